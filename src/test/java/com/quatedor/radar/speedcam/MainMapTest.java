/*
 * Tests for the main map, RadarMapFragment tagged "map" in MainActivity, loaded from a Madrid
 * radar file that setUp stores as country 4. start builds the activity and waitFor polls,
 * advancing the main looper, until the map is ready and shows individual markers. radarMarkers
 * turns the markers outside clusters into sorted "longitude,latitude" strings, so tests compare
 * what is shown as plain string lists. The tests drive the map through activity results (7 from
 * search, 8 for routes), the result from RadarsActivity, clicks, prefs and StandInServer, and
 * check markers, clusters, circles, the camera and the info panel, including after recreate().
 */
package com.quatedor.radar.speedcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.PolyUtil;
import com.quatedor.radar.speedcam.Radars.RadarsActivity;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import places.SavedLocation;
import stubs.StandInServer;
import unnamed.LocationInfo;
import unnamed.MapItem;
import unnamed.PrefsNames;
import unnamed.RadarMapFragment;
import unnamed.RouteCandidate;

/** The main map's jobs, from MainActivity as the program starts it with a chosen country. */
@RunWith(RobolectricTestRunner.class)
public class MainMapTest {
    /** Madrid: four fixed cameras, two red-light cameras, a mobile radar and a section control. */
    public static final String MADRID = "-3.700,40.420,1,50,0,90,Gran Vía\n"
            + "-3.690,40.410,1,60,0,0,Atocha\n"
            + "-3.680,40.430,4,80,0,0,Castellana\n"
            + "-3.710,40.440,1,90,0,0,Moncloa\n"
            + "-3.720,40.400,3,0,0,0,Alcalá\n"
            + "-3.730,40.415,2,0,0,0,Princesa\n"
            + "-3.740,40.425,5,60,0,180,A-6\n"
            + "-3.660,40.450,-1,100,0,0,M-30 start\n"
            + "-3.650,40.460,-2,100,0,0,M-30 end\n";

    /**
     * The Robolectric application, used for files, prefs, permissions and started activities.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // start() runs no server, so for most tests the markers come only from this stored file
        // and the chosen country.
        store(app, "4", MADRID);
        PrefsNames.getDefaultPreferences(app).edit().putString("country", "4").putInt("dbversion4", 1).apply();
    }

    /** Stores a country's radar file as DbDownloader leaves it. */
    public static void store(Context context, String country, String csv) throws Exception {
        // The file name is "db_file" plus the country code, and UTF-8 keeps names such as "Alcalá"
        // and "Gran Vía" intact.
        try (FileOutputStream out = context.openFileOutput("db_file" + country, Context.MODE_PRIVATE)) {
            out.write(csv.getBytes(StandardCharsets.UTF_8));
        }
        // The country's "enc" flag is written false, to go with the plain bytes written above.
        PrefsNames.getDefaultPreferences(context).edit().putBoolean("dbversion" + country + "enc", false).apply();
    }

    public static MainActivity start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the fragment, its GoogleMap and at least one individual marker, in that order
        // of null checks.
        waitFor(() -> map(main) != null && map(main).googleMap != null && !radarMarkers(main).isEmpty());
        return main;
    }

    public static RadarMapFragment map(MainActivity main) {
        return (RadarMapFragment) main.getSupportFragmentManager().findFragmentByTag("map");
    }

    /** Where the radars shown one by one (not in a cluster) stand, as "longitude,latitude". */
    public static List<String> radarMarkers(MainActivity main) {
        List<String> places = new ArrayList<>();
        // Only the collection of single markers is read, not the cluster markers, so a zoomed-out
        // map gives an empty list.
        for (Marker marker : map(main).cameraLayer.getMarkerCollection().getMarkers()) {
            // Locale.US keeps the decimal point, and three decimals match the file's coordinates,
            // so -3.700/40.420 becomes "-3.700,40.420".
            places.add(String.format(Locale.US, "%.3f,%.3f", marker.getPosition().longitude, marker.getPosition().latitude));
        }
        // Natural string order, which is why "-3.650,…" comes before "-3.660,…" in the expected
        // lists.
        places.sort(null);
        return places;
    }

    /** Like HttpTaskTest.waitFor, but the main looper's clock moves on, so marker animations end. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time: 30 s of real time, whatever the looper's clock says.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advancing the looper clock by 50 ms runs due tasks and animation frames, and the
            // short sleep gives background loading time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked once more, so a timeout fails with "timed out" instead of
        // passing.
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void opensOnTheCountrysRadarsAsIconsZoomedInAndClustersZoomedOut() throws Exception {
        StandInServer server = StandInServer.startForApp();
        server.putRadarFile("4", MADRID);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        // The intent the splash screen started is reused, so its extras reach MainActivity as they
        // would in the app.
        Intent toMain = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        waitFor(() -> map(main) != null && map(main).googleMap != null && !radarMarkers(main).isEmpty());
        server.stop();
        RadarMapFragment map = map(main);
        // The splash screen's description of the radar file reaches the map.
        assertEquals(((LocationInfo) toMain.getParcelableExtra("")).getVersion(), map.reviewPrompt.getVersion());
        // Shown by default: fixed cameras, red-light cameras and sections; mobile radars are off.
        waitFor(() -> radarMarkers(main).size() == 8);
        // All nine rows except the one at -3.740 (type 5, A-6): 8 markers.
        assertEquals(Arrays.asList("-3.650,40.460", "-3.660,40.450", "-3.680,40.430", "-3.690,40.410",
                "-3.700,40.420", "-3.710,40.440", "-3.720,40.400", "-3.730,40.415"), radarMarkers(main));
        // The only limit-50 row is Gran Vía, and its marker title carries that limit.
        assertEquals("Speed camera 50", map.cameraState.getMarker((MapItem) map.radarRepository.speedCameras.get(0)).getTitle());

        // At zoom 4 all the Madrid radars fall into one cluster, and no single marker remains.
        map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.43, -3.70), 4f));
        waitFor(() -> radarMarkers(main).isEmpty()
                && map.cameraLayer.getClusterMarkerCollection().getMarkers().size() == 1);
    }

    @Test
    public void locationCentresOnTheFixAndShowsThePosition() throws Exception {
        MainActivity main = start();
        RadarMapFragment map = map(main);
        // The permission is granted after the map has started, and the fix is simulated before the
        // location button is pressed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.4168);
        fix.setLongitude(-3.7038);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        main.findViewById(R.id.location).performClick();
        waitFor(() -> map.markerHolder != null);
        assertEquals(new LatLng(40.4168, -3.7038), map.markerHolder.getPosition());
        assertTrue(map.markerHolder.isVisible());
        assertEquals(40.4168, map.googleMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(-3.7038, map.googleMap.getCameraPosition().target.longitude, 1e-6);
    }

    @Test
    public void fixesAloneMoveThePositionWithItsCircleAndTheFirstCentresTheMap() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Permission and GPS are set up before the map starts.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RadarMapFragment map = map(start());
        for (double lat : new double[]{40.4168, 40.4268}) {
            // Each fix is preceded by 3 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(-3.7038);
            fix.setAccuracy(10f);
            // The time comes from the GNSS clock and the elapsed-realtime nanos from the same boot
            // clock.
            fix.setTime(SystemClock.currentGnssTimeClock().millis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new LatLng(lat, -3.7038), map.markerHolder.getPosition());
            // The second fix, about 1.1 km north, moves the same single circle; it does not add
            // another.
            assertEquals(1, map.googleMap.getCircles().size());
            assertEquals(new LatLng(lat, -3.7038), map.googleMap.getCircles().get(0).getCenter());
            // The first commit adds the accuracy circle hidden: only the position marker shows.
            assertFalse(map.googleMap.getCircles().get(0).isVisible());
            // The camera stays on the first fix.
            assertEquals(40.4168, map.googleMap.getCameraPosition().target.latitude, 1e-6);
        }
    }

    @Test
    public void aTypeSwitchedOffInRadarsActivityIsHiddenOnReturn() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.nav_map).performClick();
        ShadowActivity.IntentForResult toRadars = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RadarsActivity.class.getName(), toRadars.intent.getComponent().getClassName());
        // The map opens RadarsActivity with "route" false.
        assertFalse(toRadars.intent.getBooleanExtra("route", true));

        RadarsActivity radars = Robolectric.buildActivity(RadarsActivity.class, toRadars.intent).setup().get();
        ListView list = radars.findViewById(R.id.main_listview);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.radar_type_check)).performClick();
        radars.findViewById(R.id.ok_button).performClick();
        // The result is delivered by hand, as the shadow does not pass it back on its own.
        shadowOf(main).receiveResult(toRadars.intent, shadowOf(radars).getResultCode(), shadowOf(radars).getResultIntent());

        // The four fixed cameras are gone; lights and sections stay.
        waitFor(() -> radarMarkers(main).equals(Arrays.asList("-3.650,40.460", "-3.660,40.450", "-3.720,40.400",
                "-3.730,40.415")));
    }

    @Test
    public void aTypeSwitchedOffInRadarsActivityIsNoLongerCountedOnTheDrawnRoute() throws Exception {
        MainActivity main = start();
        // A route past Gran Vía's fixed camera counts it on its sheet.
        main.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("line",
                new String[]{PolyUtil.encode(Arrays.asList(new LatLng(40.42, -3.71), new LatLng(40.42, -3.69)))}));
        // The line runs along 40.42 from -3.71 to -3.69, past Gran Vía at (-3.700, 40.420), and
        // one camera is counted.
        assertEquals(1, ((RouteCandidate) map(main).infoPanel.candidates.get(0)).radarCount);
        main.findViewById(R.id.nav_map).performClick();
        ShadowActivity.IntentForResult toRadars = shadowOf(main).getNextStartedActivityForResult();
        RadarsActivity radars = Robolectric.buildActivity(RadarsActivity.class, toRadars.intent).setup().get();
        ListView list = radars.findViewById(R.id.main_listview);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.radar_type_check)).performClick();
        radars.findViewById(R.id.ok_button).performClick();
        shadowOf(main).receiveResult(toRadars.intent, shadowOf(radars).getResultCode(), shadowOf(radars).getResultIntent());
        // Once fixed cameras are switched off, the route's camera list is recomputed as empty and
        // the sheet's count drops to 0.
        assertTrue(map(main).routeCameras.isEmpty());
        assertEquals(0, ((RouteCandidate) map(main).infoPanel.candidates.get(0)).radarCount);
    }

    @Test
    public void longPressDropsASelectedLocationMarkerThatHomeCanSave() throws Exception {
        MainActivity main = start();
        RadarMapFragment map = map(main);
        // A long press drops a marker tagged "search" and moves the camera onto it.
        map.googleMap.performMapLongClick(new LatLng(40.45, -3.69));
        Marker selected = map.activeRoute;
        assertEquals("search", selected.getTag());
        assertEquals(main.getString(R.string.selected_location), selected.getTitle());
        assertEquals(new LatLng(40.45, -3.69), map.googleMap.getCameraPosition().target);

        main.findViewById(R.id.homebutton).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        SavedLocation home = SavedLocation.load(app);
        assertEquals(40.45, home.getLatitude(), 0);
        assertEquals(main.getString(R.string.selected_location), map.carMarkerHolder.getSnippet());
        assertFalse(map.googleMap.getMarkers().contains(selected));
    }

    @Test
    public void theSavedHomeGetsItsMarker() throws Exception {
        // The home is saved before the map starts, so the first load gives it its marker.
        new SavedLocation(40.47, -3.68, "Calle Mayor 1").save(app);
        MainActivity main = start();
        RadarMapFragment map = map(main);
        assertEquals("Calle Mayor 1", map.carMarkerHolder.getSnippet());
        main.findViewById(R.id.homebutton).performClick();
        waitFor(() -> new LatLng(40.47, -3.68).equals(map.googleMap.getCameraPosition().target));
        // After the home button, the home marker is the one marked active.
        assertEquals(map.carMarkerHolder, map.activeRoute);
    }

    @Test
    public void aParkedCarShowsItsMarkerAndDeletecarRemovesIt() throws Exception {
        // The car's coordinates are stored as strings, with a zero time.
        PrefsNames.getDefaultPreferences(app).edit().putString("carlatitude", "40.41")
                .putString("carlongitude", "-3.71").putLong("cardtime", 0L).apply();
        // The parked car's notification opens the map on the car, with its panel.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("movetowcar", true)).setup().get();
        waitFor(() -> map(main) != null && map(main).destinationMarker != null);
        RadarMapFragment map = map(main);
        Marker car = map.destinationMarker;
        assertEquals(new LatLng(40.41, -3.71), car.getPosition());
        assertEquals(main.getString(R.string.mycar), car.getTitle());

        // The delete button shows only while a car is parked, and pressing it removes the marker
        // and the "carlatitude" pref.
        assertTrue(main.findViewById(R.id.deletecar).isShown());
        main.findViewById(R.id.deletecar).performClick();
        assertFalse(main.findViewById(R.id.deletecar).isShown());
        assertNull(map.destinationMarker);
        assertFalse(map.googleMap.getMarkers().contains(car));
        assertFalse(PrefsNames.getDefaultPreferences(app).contains("carlatitude"));
    }

    @Test
    public void aPlaceFromSearchActivityGetsASearchMarker() throws Exception {
        MainActivity main = start();
        Intent result = new Intent().putExtra("search", true).putExtra("lat", 40.4153).putExtra("lng", -3.6845)
                .putExtra("name", "Retiro");
        // Request code 7 with "search" true gives a search marker named and placed from the
        // extras.
        main.onActivityResult(7, Activity.RESULT_OK, result);
        RadarMapFragment map = map(main);
        assertEquals("search", map.activeRoute.getTag());
        assertEquals("Retiro", map.activeRoute.getTitle());
        assertEquals(new LatLng(40.4153, -3.6845), map.activeRoute.getPosition());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aRouteFromDirectionsActivityIsDrawnAndFitted() throws Exception {
        MainActivity main = start();
        List<LatLng> points = Arrays.asList(new LatLng(40.0, -3.0), new LatLng(41.0, -4.0));
        Intent result = new Intent().putExtra("lat1", 40.0).putExtra("lng1", -3.0).putExtra("lat2", 41.0)
                .putExtra("lng2", -4.0).putExtra("line", new String[]{PolyUtil.encode(points)});
        // Request code 8 draws the route; the fitted camera centres on its midpoint, (40.5, -3.5).
        main.onActivityResult(8, Activity.RESULT_OK, result);
        RadarMapFragment map = map(main);
        // The fit waits for the map's layout.
        waitFor(() -> Math.abs(map.googleMap.getCameraPosition().target.latitude - 40.5) < 0.05);
        // Two lines are drawn, and index 1 holds the route's points.
        assertEquals(2, map.routeLines.size());
        // The points are compared after an encode-decode round trip, because polyline encoding
        // rounds coordinates.
        assertEquals(PolyUtil.decode(PolyUtil.encode(points)), map.routeLines.get(1).getPoints());
        LatLngBounds shown = map.googleMap.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(shown.contains(points.get(0)) && shown.contains(points.get(1)));
        assertEquals(-3.5, map.googleMap.getCameraPosition().target.longitude, 0.05);
    }

    @Test
    public void choosingAnotherCountrySwapsTheMarkers() throws Exception {
        // Country 12's file has two cameras, both in Barcelona.
        store(app, "12", "2.170,41.387,1,30,0,0,Barcelona\n2.180,41.390,1,40,0,0,Barcelona\n");
        MainActivity main = start();
        RadarMapFragment map = map(main);
        main.applyCountry("12", "Catalonia", null);
        // The camera is still over Madrid, so once country 12 is loaded no markers show.
        waitFor(() -> radarMarkers(main).isEmpty() && map.radarRepository.speedCameras.size() == 2);
        // The chosen country code is kept on the fragment.
        assertEquals("12", map.countryCode);
        // The camera stays where it was; over the new country its radars show.
        map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.388, 2.175), 13f));
        waitFor(() -> radarMarkers(main).equals(Arrays.asList("2.170,41.387", "2.180,41.390")));
    }

    @Test
    public void theServersLiveReportsShowOnceTheCountryLoadsWithTheirTypeShown() throws Exception {
        StandInServer server = StandInServer.startForApp();
        server.putRadarFile("4", MADRID);
        // The user has ticked "others" (slot 3) in the radar types.
        PrefsNames.getDefaultPreferences(app).edit().putBoolean("3", true).apply();
        MainActivity main = start();
        RadarMapFragment map = map(main);
        // The live reports come from the server, so it is stopped only after both have arrived.
        waitFor(() -> map.radarRepository.otherRadars.size() == 2);
        server.stop();
        // Both live reports (types 5 and 6) stand among the map's radars; the first has its own marker.
        waitFor(() -> map.radarSet.containsAll(map.radarRepository.otherRadars));
        MapItem report = (MapItem) map.radarRepository.otherRadars.get(0);
        assertEquals(5, report.getType());
        // The first report is type 5 and gets its own marker.
        waitFor(() -> map.cameraState.getMarker(report) != null);
    }

    @Test
    public void theLiveReportsShowOnceTheirTypeIsSwitchedOnInRadarsActivity() throws Exception {
        StandInServer server = StandInServer.startForApp();
        MainActivity main = start();
        RadarMapFragment map = map(main);
        main.findViewById(R.id.nav_map).performClick();
        ShadowActivity.IntentForResult toRadars = shadowOf(main).getNextStartedActivityForResult();
        RadarsActivity radars = Robolectric.buildActivity(RadarsActivity.class, toRadars.intent).setup().get();
        ListView list = radars.findViewById(R.id.main_listview);
        ((CheckBox) list.getAdapter().getView(3, null, list).findViewById(R.id.radar_type_check)).performClick();
        radars.findViewById(R.id.ok_button).performClick();
        shadowOf(main).receiveResult(toRadars.intent, shadowOf(radars).getResultCode(), shadowOf(radars).getResultIntent());
        // With the type switched on, the server's two reports load and join radarSet.
        waitFor(() -> map.radarRepository.otherRadars.size() == 2 && map.radarSet.containsAll(map.radarRepository.otherRadars));
        server.stop();
    }

    @Test
    public void aRadarTappedWhileTheRouteSheetShowsKeepsItsVoteButtonsWhenBackClosesTheSheet() throws Exception {
        MainActivity main = start();
        main.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("line",
                new String[]{PolyUtil.encode(Arrays.asList(new LatLng(40.40, -3.72), new LatLng(40.44, -3.66)))}));
        // Tapping Gran Vía over the route sheet shows its vote buttons.
        RadarActionsTest.tap(map(main), 40.420, -3.700);
        main.getOnBackPressedDispatcher().onBackPressed();
        // Back hides the sheet only; the vote buttons "up" and "correct" stay.
        assertEquals(View.GONE, map(main).infoPanel.getVisibility());
        assertTrue(main.findViewById(R.id.up).isShown() && main.findViewById(R.id.correct).isShown());
    }

    @Test
    public void aMapRotatedBehindAScreenShowsItsRadarsBackOnTheMap() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> map(controller.get()) != null && !radarMarkers(controller.get()).isEmpty());
        // The settings entry is open when the activity is recreated.
        controller.get().openDrawerEntry(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        waitFor(() -> map(controller.get()).googleMap != null);
        // Back from settings must show the map's radars again on the recreated map.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> !radarMarkers(controller.get()).isEmpty());
    }

    @Test
    public void aRotatedMapKeepsItsCameraRouteAndSheet() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> map(controller.get()) != null && map(controller.get()).googleMap != null
                && !radarMarkers(controller.get()).isEmpty());
        List<LatLng> points = Arrays.asList(new LatLng(40.40, -3.72), new LatLng(40.44, -3.66));
        // This route result includes both endpoints as well as the line.
        controller.get().onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("lat1", 40.40)
                .putExtra("lng1", -3.72).putExtra("lat2", 40.44).putExtra("lng2", -3.66)
                .putExtra("line", new String[]{PolyUtil.encode(points)}));
        waitFor(() -> map(controller.get()).infoPanel != null && map(controller.get()).routeCameras.size() > 0);
        // A camera distinct from the route fit, which the test expects back after recreate().
        map(controller.get()).googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.43, -3.70), 13f));

        controller.recreate();
        // The map is fetched again, because recreate() builds a new activity and fragment.
        RadarMapFragment map = map(controller.get());
        waitFor(() -> map.googleMap != null && map.routeLines.size() == 2);
        // The camera comes back exactly, at zoom 13 and (40.43, -3.70), and the route's sheet
        // stays visible.
        assertEquals(new LatLng(40.43, -3.70), map.googleMap.getCameraPosition().target);
        assertEquals(13f, map.googleMap.getCameraPosition().zoom, 0f);
        assertEquals(PolyUtil.decode(PolyUtil.encode(points)), map.routeLines.get(1).getPoints());
        assertEquals(View.VISIBLE, map.infoPanel.getVisibility());
    }
}
