/*
 * Tests the directions screen against the test server: address suggestions, the route it returns,
 * home and recent destinations, and the map receiving that route. controller and open start the
 * screen at a fixed position given in "lat" and "lng". choose types into a field, calls search1 or
 * search2, waits for a new non-empty suggestion adapter and taps its first row. ir followed by
 * confirm starts the route search, and the result is read from the finished activity. mapAtSol and
 * the MainMapTest helpers build a MainActivity so that results can be fed back to its
 * RadarMapFragment.
 */
package com.quatedor.radar.speedcam.Directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.location.Address;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.MainMapTest;
import com.quatedor.radar.speedcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubs.StandInServer;
import unnamed.PrefsNames;
import unnamed.RadarMapFragment;
import unnamed.HttpTaskTest;

@RunWith(RobolectricTestRunner.class)
public class DirectionsActivityTest {
    /**
     * Started fresh for each test; the cancel test stops it part-way through.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.startForApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The screen as the map starts it: the current position in "lat" and "lng". */
    static DirectionsActivity open() {
        return controller().get();
    }

    static ActivityController<DirectionsActivity> controller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectionsActivity.class)
                .putExtra("lat", 40.4200).putExtra("lng", -3.7000);
        // setup() runs through resume, so the fields and the suggestion list exist when the
        // helpers use them.
        return Robolectric.buildActivity(DirectionsActivity.class, intent).setup();
    }

    /** Types the text into the field, searches it and taps the first suggestion. */
    static void choose(DirectionsActivity a, int field, String text) throws Exception {
        ListView list = a.findViewById(R.id.listsugg);
        // The old adapter is kept so the wait below can tell when the search has installed a new
        // one. The wait needs a different adapter object, not just new contents.
        ListAdapter before = list.getAdapter();
        ((EditText) a.findViewById(field)).setText(text);
        if (field == R.id.addressField) {
            a.search1(null);
        } else {
            a.search2(null);
        }
        HttpTaskTest.waitFor(() -> list.getAdapter() != before && list.getAdapter().getCount() > 0);
        // Taps row 0, the first suggestion for the field just searched.
        list.performItemClick(null, 0, 0);
    }

    static void confirm() {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    @Test
    public void typedPlacesGiveTheRouteBackToTheCaller() throws Exception {
        ActivityController<DirectionsActivity> controller = controller();
        choose(controller.get(), R.id.addressField, "Puerta del Sol");
        choose(controller.get(), R.id.addressField2, "Castilla");
        // Both places stay chosen through a rotation.
        DirectionsActivity a = controller.recreate().get();
        a.ir(null);
        confirm();
        HttpTaskTest.waitFor(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // "lat1"/"lng1" is the origin, Puerta del Sol, and "lat2"/"lng2" is the destination, both
        // taken from the server's answers to the searches.
        assertEquals(40.4169, result.getDoubleExtra("lat1", 0), 1e-9);
        assertEquals(-3.7035, result.getDoubleExtra("lng1", 0), 1e-9);
        assertEquals(40.4666, result.getDoubleExtra("lat2", 0), 1e-9);
        assertEquals(-3.6891, result.getDoubleExtra("lng2", 0), 1e-9);
        assertTrue(result.getBooleanExtra("tolls", false));
        assertTrue(result.getBooleanExtra("highway", false));
        assertEquals("Plaza de Castilla", result.getStringExtra("address"));
        assertFalse(result.getBooleanExtra("home", true));
        assertFalse(result.getBooleanExtra("clickedhome", true));
        // The line is the routing service's polyline from the origin to the destination.
        List<LatLng> line = PolyUtil.decode(result.getStringArrayExtra("line")[0]);
        assertEquals(40.4169, line.get(0).latitude, 1e-5);
        assertEquals(-3.6891, line.get(line.size() - 1).longitude, 1e-5);
        // The routing request lists longitude before latitude for each point, origin first.
        assertTrue(server.requests().stream().anyMatch(
                r -> r.get("path").equals("/route/v1/driving/-3.7035,40.4169;-3.6891,40.4666")));
    }

    @Test
    public void cancellingTheWaitDuringARetryStopsTheRouteSearch() throws Exception {
        DirectionsActivity a = open();
        choose(a, R.id.addressField, "Puerta del Sol");
        choose(a, R.id.addressField2, "Castilla");
        // With the server stopped and "speedcam.server" pointed at this socket, later requests go
        // to the socket.
        server.stop();
        // A routing server that drops the first attempt and leaves the next one waiting.
        java.net.ServerSocket routing = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        System.setProperty("speedcam.server", "https://127.0.0.1:" + routing.getLocalPort());
        // A copy-on-write list, because the accepter thread adds sockets while the test thread
        // polls the size.
        List<java.net.Socket> waiting = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread accepter = new Thread(() -> {
            try {
                while (true) {
                    java.net.Socket s = routing.accept();
                    waiting.add(s);
                    // The first connection is closed at once, so the first attempt fails. Later
                    // connections are kept open and never answered, so the retry waits.
                    if (waiting.size() == 1) {
                        s.close();
                    }
                }
            } catch (java.io.IOException closed) {
            }
        });
        accepter.start();
        a.ir(null);
        confirm();
        android.app.Dialog wait = ShadowDialog.getLatestDialog();
        // A second connection means the retry has begun and is waiting for an answer.
        HttpTaskTest.waitFor(() -> waiting.size() == 2);
        // The retry has the wait dialog now: cancelling it (the dialog's closing animation does not
        // run here) ends the search.
        shadowOf(wait).getOnCancelListener().onCancel(wait);
        routing.close();
        for (java.net.Socket s : waiting) {
            s.close();
        }
        // 40 steps of 50 ms give about two seconds, both in real time for background work and on
        // the main looper for posted callbacks.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // No later attempt runs on to the route error.
        assertEquals(wait, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeAndRecentDestinationsSurviveARestart() throws Exception {
        DirectionsActivity a = open();
        choose(a, R.id.addressField2, "Atocha");
        ListView list = a.findViewById(R.id.listsugg);
        // A long press on the first suggestion offers it as home, and confirm saves it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirm();
        // Pressing Up leaves the screen with result code 333.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(333, shadowOf(a).getResultCode());

        // The saved home is offered on the next start; tapping it routes there.
        DirectionsActivity b = open();
        assertEquals(View.VISIBLE, b.findViewById(R.id.homeRow).getVisibility());
        assertEquals("Estación de Atocha", ((TextView) b.findViewById(R.id.txthomeaddress)).getText().toString());
        b.findViewById(R.id.homeRow).performClick();
        HttpTaskTest.waitFor(b::isFinishing);
        Intent result = shadowOf(b).getResultIntent();
        assertTrue(result.getBooleanExtra("clickedhome", false));
        assertEquals(40.4066, result.getDoubleExtra("lat2", 0), 1e-9);
        // The home route starts at the position given in the intent, latitude 40.4200, rather than
        // at a chosen origin.
        assertEquals(40.4200, result.getDoubleExtra("lat1", 0), 1e-9);

        // The destination is now first among the recent ones.
        DirectionsActivity c = open();
        ListAdapter recent = ((ListView) c.findViewById(R.id.listsugg)).getAdapter();
        // On a third start, the destination just used heads the recent suggestions.
        assertEquals("Estación de Atocha", ((Address) recent.getItem(0)).getAddressLine(0));
    }

    /** The map of country 4 with its last fix at Puerta del Sol. */
    static MainActivity mapAtSol() throws Exception {
        // Stores country "4"'s radar data and selects that country so the map can start.
        MainMapTest.store(RuntimeEnvironment.getApplication(), "4", MainMapTest.MADRID);
        PrefsNames.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit().putString("country", "4").apply();
        MainActivity main = MainMapTest.start();
        Location fix = new Location("gps");
        fix.setLatitude(40.4169);
        fix.setLongitude(-3.7035);
        // The last fix is set directly, so Directions opens at Puerta del Sol.
        MainMapTest.map(main).lastLocation = fix;
        return main;
    }

    /** From the map: Directions opens this screen at the last fix, and the route it returns is drawn. */
    @Test
    public void theMapsDirectionsButtonOpensItAndItsRouteIsDrawn() throws Exception {
        MainActivity main = mapAtSol();
        main.findViewById(R.id.map_directions).performClick();
        // The map starts Directions for a result, and that same intent is used to build the screen
        // here.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        DirectionsActivity a = Robolectric.buildActivity(DirectionsActivity.class, started.intent).setup().get();
        choose(a, R.id.addressField2, "Castilla");
        a.ir(null);
        confirm();
        HttpTaskTest.waitFor(a::isFinishing);
        // receiveResult hands the code and data back to the map as if Directions had returned to
        // it.
        shadowOf(main).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        RadarMapFragment map = MainMapTest.map(main);
        assertEquals(40.4169, map.routeOrigin.latitude, 1e-9);
        assertEquals(40.4666, map.routeDestination.latitude, 1e-9);
        assertFalse(map.routeLines.isEmpty());
    }

    /**
     * MainActivity recreated while Directions and then Search were in front (a rotation there) gets
     * their answers before its new map is ready: the route and the place show once it loads.
     */
    @Test
    public void aRouteAndAPlaceReturnedToTheRecreatedMapShowOnceItLoads() throws Exception {
        MainMapTest.store(RuntimeEnvironment.getApplication(), "4", MainMapTest.MADRID);
        PrefsNames.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit().putString("country", "4").apply();
        ActivityController<MainActivity> old = Robolectric.buildActivity(MainActivity.class).setup();
        Bundle saved = new Bundle();
        // The old activity goes through pause, stop, save and destroy, as in a rotation; saved
        // holds its state.
        old.pause().stop().saveInstanceState(saved).destroy();
        // The new activity is only created and started, so its map is not ready when the results
        // arrive.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create(saved).start();
        String[] line = {PolyUtil.encode(java.util.Arrays.asList(new LatLng(40.4169, -3.7035), new LatLng(40.4666, -3.6891)))};
        // Request 4 carries the route line and destination latitude, and request 3 carries a
        // searched place. Both arrive before postCreate and resume.
        main.get().onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("line", line).putExtra("lat2", 40.4666));
        main.get().onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("search", true).putExtra("lat", 40.4153)
                .putExtra("lng", -3.6845).putExtra("name", "Retiro"));
        main.postCreate(saved).resume().visible();
        RadarMapFragment map = MainMapTest.map(main.get());
        // The results must be held until the map loads. The wait ends once a place is shown, and
        // the route is then expected at index 1 of routeLines.
        MainMapTest.waitFor(() -> map.activeRoute != null);
        assertEquals(PolyUtil.decode(line[0]), map.routeLines.get(1).getPoints());
        assertEquals(new LatLng(40.4153, -3.6845), map.activeRoute.getPosition());
    }
}
