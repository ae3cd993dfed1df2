/*
 * Robolectric tests that run MainActivity, LocationLayout and LocationView against a
 * LocationServer started on a fresh port before each test and stopped after it, with Constant's
 * links rewritten to reach it. Helpers store rows directly through JsonPostClient, click a view
 * and read the newest toast, pump the main looper until a progress dialog closes, and read the
 * stub map's text lines back as markers. One path runs from a simulated GPS fix through
 * LocationLayout to the server and back out through LocationView.
 */
package com.evlato.locationdesco;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.sun.net.httpserver.HttpServer;

import locationserver.LocationServer;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationAppTest {

    Context context = RuntimeEnvironment.getApplication();
    LocationManager gps = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    HttpServer server;

    @Before
    public void pointLinksAtStandIn() throws Exception {
        server = LocationServer.start();
        // Port 0 in start lets the system pick a free port, which is read back here. The server
        // routes by how the query ends, so SEND_LINK must end in Addlocation, and any other link
        // is served as a lookup.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php?r=locationApps/";
        Constant.SEND_LINK = base + "Addlocation";
        Constant.GET_LINK = base + "Locationview";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Longitude is fixed at 90.5 and type comes from the same resource LocationLayout sends, so a
     * lookup with the app's type finds the row.
     */
    void add(String acc, String address, String lat) throws Exception {
        JsonPostClient.SendHttpPost(Constant.SEND_LINK, new JSONObject().put("acc_no", acc).put("address", address)
                .put("lat", lat).put("lon", "90.5").put("type", context.getString(R.string.type)));
    }

    static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitFor(ProgressDialog dialog) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 s, each idling the main looper so onPostExecute can
        // run; on timeout it just returns, and the next assertions fail instead.
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static LocationView loaded() throws InterruptedException {
        LocationView view = Robolectric.setupActivity(LocationView.class);
        waitFor(view.pDialog);
        return view;
    }

    static GoogleMap map(LocationView view) {
        return ((SupportMapFragment) view.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    static String markers(LocationView view) {
        String text = "";
        // Joins each child's text with ; and strips the Latitude: and Longitude: labels, so one
        // marker titled A reads A\n23.5,90.5;.
        for (int i = 0; i < map(view).getChildCount(); i++) text += ((TextView) map(view).getChildAt(i)).getText() + ";";
        return text.replace("Latitude:", "").replace("Longitude:", "");
    }

    @Test
    public void addLocationNeedsGpsAndNetwork() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals("Please Enable GPS", click(main, R.id.location_layout));
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(main, R.id.location_layout);
        assertEquals(LocationLayout.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A null active network is what isConnectingToInternet treats as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("Please Connect to the Internet", click(main, R.id.location_layout));
    }

    @Test
    public void viewLocationOpensLocationView() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.location_view);
        assertEquals(LocationView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadViewAllSearchAndUpArrow() throws Exception {
        add("100", "A", "23.5");
        add("200", "B", "24.0");
        LocationView view = loaded();
        assertEquals("A\n23.5,90.5;B\n24.0,90.5;", markers(view));
        assertEquals(24.0, map(view).getCameraPosition().target.latitude, 0);
        click(view, R.id.all_view);
        // Only showInfoWindow adds children, at most one per Marker, so 4 children for 2 rows
        // means both were shown again without a clear.
        assertEquals(4, map(view).getChildCount());

        assertEquals("Account Number must be Filled", click(view, R.id.send));
        view.input.setText("300");
        assertEquals("Account Number doesn't exist", click(view, R.id.send));
        // "300" matches no stored row, while " 100 " must find row A once trimmed.
        view.input.setText(" 100 ");
        click(view, R.id.send);
        assertEquals("A\n23.5,90.5;", markers(view));
        assertEquals(23.5, map(view).getCameraPosition().target.latitude, 0);
        view.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(view.isFinishing());
        // With the server gone the load request fails, which must end in the maintenance toast.
        server.stop(0);
        loaded();
        assertEquals("Server is under maintanence", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coordinateThatIsNoNumberShowsMaintenance() throws Exception {
        // The server stores any latitude text as given, so the failure tested arises while the
        // view handles the loaded reply.
        add("100", "A", "north");
        loaded();
        assertEquals("Server is under maintanence", ShadowToast.getTextOfLatestToast());
    }

    static LocationLayout capture() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.location_layout);
        return Robolectric.buildActivity(LocationLayout.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void capturedFixIsSentAndShownOnTheMap() throws Exception {
        LocationLayout layout = capture();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.75);
        fix.setLongitude(90.5);
        // The fix is delivered when the main looper idles, so location is set before the fields
        // are filled and send is clicked.
        shadowOf(gps).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        layout.acc_no.setText("100");
        layout.address.setText("A");
        click(layout, R.id.send);
        waitFor(layout.pDialog);
        assertEquals("Location Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("A\n23.75,90.5;", markers(loaded()));
    }

    @Test
    public void emptyFieldOrNoFixSendsNothing() {
        LocationLayout layout = capture();
        layout.acc_no.setText("100");
        assertEquals("Account Number and Address must be Filled", click(layout, R.id.send));
        layout.address.setText("A");
        assertEquals("Waiting for GPS location", click(layout, R.id.send));
        // pDialog is assigned only in onPreExecute, so null shows that no SendLocation ever
        // started.
        assertNull(layout.pDialog);
    }
}
