/*
 * Entry screen with two buttons. The first opens LocationLayout only when the device has an
 * internet connection and the GPS provider is enabled; the second opens LocationView with no
 * checks. Each failed condition shows its own short toast instead of navigating.
 */
package com.evlato.locationdesco;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

    Button location_layout,location_view;
    ConnectionDetector con;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        con = new ConnectionDetector(this);

        location_layout = findViewById(R.id.location_layout);
        location_view = findViewById(R.id.location_view);

        location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked before GPS, so with neither available only the internet
                // message appears.
                if(con.isConnectingToInternet()){
                    LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
                    // Only the GPS provider counts; network-based location being on does not pass
                    // this check.
                    boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    if(enabled){
                        Intent i = new Intent(MainActivity.this,LocationLayout.class);
                        startActivity(i);
                    }else{
                        Toast.makeText(getApplicationContext(),"Please Enable GPS",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"Please Connect to the Internet",Toast.LENGTH_SHORT).show();
                }

            }
        });

        // LocationView makes its own request and shows its maintenance toast if the load fails, so
        // no connectivity check is done here.
        location_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, LocationView.class);
                startActivity(i);

            }
        });

    }
}
