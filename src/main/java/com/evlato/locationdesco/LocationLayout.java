/*
 * Activity that receives every GPS fix from creation until destruction, keeps the newest in
 * location and prints it, and on a button press checks both text fields and the fix before
 * starting SendLocation. The click handler and onLocationChanged run on the main thread and share
 * location. SendLocation shares pDialog with the activity, showing it before the request and
 * dismissing it once the reply or failure arrives.
 */
package com.evlato.locationdesco;

import android.app.ProgressDialog;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Shows the latest GPS fix and sends it, with an account number and address, to SEND_LINK.
 */
public class LocationLayout extends AppCompatActivity implements LocationListener {

    EditText acc_no,address;
    TextView position;
    Button send;
    /**
     * Null until the first fix, and the click handler refuses to send while it is null.
     */
    Location location;
    LocationManager service;

    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_layout);

        acc_no = findViewById(R.id.acc_no);
        address = findViewById(R.id.address);
        position = findViewById(R.id.position);
        send = findViewById(R.id.send);

        service = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Zero minimum time and distance request every fix the provider reports; onDestroy removes
        // this listener again.
        service.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming makes a field of only spaces count as empty.
                String acc = acc_no.getText().toString().trim();
                String addr = address.getText().toString().trim();

                if(acc.isEmpty() || addr.isEmpty()){
                    Toast.makeText(getApplicationContext(),"Account Number and Address must be Filled",Toast.LENGTH_LONG).show();
                }else if(location==null){
                    Toast.makeText(getApplicationContext(),"Waiting for GPS location",Toast.LENGTH_LONG).show();
                }else{
                    // The argument order is what doInBackground reads as data[0] to data[3]; a fix
                    // of 23.75 is sent as the string "23.75".
                    new SendLocation().execute(acc, addr, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                }

            }
        });

    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        position.setText("Latitude:" + location.getLatitude() + "," + "Longitude:" + location.getLongitude());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        service.removeUpdates(this);
    }

    /** Posts the location to SEND_LINK; a reply holding "Success" means it was saved. */
    class SendLocation extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so it stays up until onPostExecute dismisses it.
            pDialog = ProgressDialog.show(LocationLayout.this, null, "Loading Please wait.", false, false);
        }

        @Override
        protected Boolean doInBackground(String... data) {

            try {
                JSONObject jsonObjSend = new JSONObject().put("acc_no", data[0]).put("address", data[1])
                        .put("lat", data[2]).put("lon", data[3]).put("type", getString(R.string.type));

                // The value under Success is never read; any exception, from the network or from
                // JSON parsing, falls through to false.
                return JsonPostClient.SendHttpPost(Constant.SEND_LINK, jsonObjSend).has("Success");
            }catch (Exception e){e.printStackTrace();}

            return false;
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            pDialog.dismiss();

            // false covers both a reply without Success and any failure, so both show the same
            // message.
            Toast.makeText(getApplicationContext(),saved ? "Location Saved" : "Server is under maintanence",Toast.LENGTH_LONG).show();
        }

    }

}
