/*
 * Fetches location records of one type from the server, stores them in the shared Constant.list,
 * and plots them as markers on a Google map. onCreate starts LoadLocations, which posts the type
 * in the background and parses the reply into Item objects; when it finishes, the progress dialog
 * closes and all records are drawn. After that, the all_view button redraws every stored record,
 * and the send button shows only records whose account number matches the typed text. Both buttons
 * use whatever Constant.list holds at the moment of the click.
 */
package com.evlato.locationdesco;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationView extends AppCompatActivity {

    Button all_view,send;
    EditText input;
    /**
     * Filled on the background thread, then published through Constant.viewList.
     */
    ArrayList<Item> items = new ArrayList<Item>();
    GoogleMap maps;
    ArrayList<Item> map_list = new ArrayList<Item>();

    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_view);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        all_view = findViewById(R.id.all_view);
        send = findViewById(R.id.send);
        input = findViewById(R.id.input);

        // The resource string is the only filter the request carries; drawing waits for
        // onPostExecute.
        new LoadLocations().execute(getString(R.string.type));

        all_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawMap();

            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimmed so that surrounding spaces do not defeat the exact match in check; for
                // example, " 123 " is looked up as "123".
                String in = input.getText().toString().trim();

                // Empty input and unknown numbers each get their own toast; only a number that
                // check finds in Constant.list reaches drawMapSingle.
                if(in.isEmpty()){
                    Toast.makeText(getApplicationContext(),"Account Number must be Filled",Toast.LENGTH_LONG).show();
                }else if(!check(in)){
                    Toast.makeText(getApplicationContext(),"Account Number doesn't exist", Toast.LENGTH_LONG).show();
                }else{
                    drawMapSingle(in);
                }

            }
        });

    }

    /**
     * Adds one marker per stored record, titled with its address and with the coordinates in the
     * snippet, on top of any markers already shown.
     */
    public void drawMap(){
        // A null map here is turned into a toast instead of drawing.
        maps = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

        if(maps==null){
            Toast.makeText(getApplicationContext(),"Google Map not available",Toast.LENGTH_LONG).show();
            return;
        }

        map_list = Constant.list;

        for(int i=0;i<map_list.size();i++){

            // Coordinates arrive as strings, so a value that is not numeric makes parseDouble
            // throw.
            double latitude = Double.parseDouble(map_list.get(i).getLat());
            double longitude = Double.parseDouble(map_list.get(i).getLon());

            LatLng latLng = new LatLng(latitude, longitude);

            Marker  marker = maps.addMarker(new MarkerOptions().position(latLng).title(map_list.get(i).getAddress()).snippet("Latitude:" +latitude+
                    "," +
                    "Longitude:"+longitude));

            // The map shows one info window at a time, so only the last marker's window stays
            // open.
            marker.showInfoWindow();

            // Every record animates the camera to itself at zoom 10, so the camera settles on the
            // last record in the list.
            CameraPosition cameraPosition = new CameraPosition.Builder().target( new LatLng(latitude, longitude)).zoom(10).build();
            maps.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

    }

    /**
     * Draws like drawMap, but clears the map first and keeps only records whose acc_no equals acc
     * exactly; two records sharing a number both get markers.
     */
    public void drawMapSingle(String acc){
        maps = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

        if(maps==null){
            Toast.makeText(getApplicationContext(),"Google Map not available",Toast.LENGTH_LONG).show();
            return;
        }

        maps.clear();
        map_list = Constant.list;

        for(int i=0;i<map_list.size();i++){

            String acc_no = map_list.get(i).getAcc_no();

            if(acc.equals(acc_no)){

                double latitude = Double.parseDouble(map_list.get(i).getLat());
                double longitude = Double.parseDouble(map_list.get(i).getLon());

                LatLng latLng = new LatLng(latitude, longitude);

                Marker  marker = maps.addMarker(new MarkerOptions().position(latLng).title(map_list.get(i).getAddress()).snippet("Latitude:" +latitude+
                        "," +
                        "Longitude:"+longitude));

                marker.showInfoWindow();

                CameraPosition cameraPosition = new CameraPosition.Builder().target( new LatLng(latitude, longitude)).zoom(10).build();
                maps.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    /**
     * Linear, case-sensitive scan that returns true on the first match and false for an empty
     * list.
     */
    public boolean check(String inp){

        for(int i=0;i<Constant.list.size();i++){
            if(Constant.list.get(i).getAcc_no().equals(inp)){
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs the fetch off the main thread. The String result is null on success or the exception
     * text on failure, and onPostExecute uses it to choose between drawing and the maintenance
     * toast.
     */
    class LoadLocations extends AsyncTask<String, String, String> {


        JSONObject jsonObjSend;
        JSONObject jsonObjRecv;
        String message;
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(LocationView.this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Loading Please wait.");
            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setIndeterminate(false);
            // Not cancelable, so the spinner blocks the screen until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... data) {

            try {
                jsonObjSend = new JSONObject();
                // The request body is a single type field taken from the first execute argument.
                jsonObjSend.put("type", data[0]);

                jsonObjRecv = JsonPostClient.SendHttpPost(Constant.GET_LINK, jsonObjSend);

                // A reply without a Success array throws here and takes the error path.
                JSONArray jsonArray = jsonObjRecv.getJSONArray("Success");

                for(int i=0;i<jsonArray.length();i++){
                    JSONObject json = jsonArray.getJSONObject(i);

                    Item item = new Item();
                    // getString throws when a field is missing, so one bad record aborts the whole
                    // load before anything is published.
                    item.setAcc_no(json.getString("acc_no"));
                    item.setAddress(json.getString("address"));
                    item.setLat(json.getString("lat"));
                    item.setLon(json.getString("lon"));
                    item.setType(json.getString("type"));

                    items.add(item);
                }

                // Reached only after every record has parsed.
                Constant.viewList(items);


            }catch (Exception e){e.printStackTrace(); return e.toString();}

            return null;
        }

        @Override
        protected void onPostExecute(String error) {
            // The dialog is dismissed before either outcome is handled.
            pDialog.dismiss();

            try{
                // A failed fetch, or an exception here such as an unparsable coordinate, shows the
                // maintenance toast instead of the map.
                if(error!=null) throw new Exception(error);
                drawMap();
            }catch (Exception e){e.printStackTrace();

                Toast.makeText(getApplicationContext(),"Server is under maintanence",Toast.LENGTH_LONG).show();
            }


        }

    }

}
