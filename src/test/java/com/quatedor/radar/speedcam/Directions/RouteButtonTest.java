/*
 * Robolectric tests for the map's Route button, run against a StandInServer started for each test.
 * fix() gives a GPS fix, and either a searched place or a parked car stored in prefs gives the
 * destination. A click on directionscar then sends a routing request and fills the map fragment's
 * routeData, routeCandidates and route sheet. The requests the server recorded are checked for the
 * start and end coordinates and for the alternatives flag.
 */
package com.quatedor.radar.speedcam.Directions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.MainMapTest;
import com.quatedor.radar.speedcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.StandInServer;
import unnamed.PrefsNames;
import unnamed.RadarMapFragment;
import unnamed.RouteCandidate;

/** The map's Route button: a route from the last fix to the selected place (RouteLookupCallback). */
@RunWith(RobolectricTestRunner.class)
public class RouteButtonTest {
    private StandInServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainMapTest.store(app, "4", DriveModeTest.RADARS);
        PrefsNames.getDefaultPreferences(app).edit().putString("country", "4").putInt("dbversion4", 1).apply();
        server = StandInServer.startForApp();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stop() {
        server.stop();
    }

    private void fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.4169);
        fix.setLongitude(-3.7035);
        // The simulated fix is the start of each route; the request path lists it longitude first,
        // as -3.7035,40.4169.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private static RouteCandidate card(RadarMapFragment map, int index) {
        // Sheet candidates are cast to RouteCandidate to read each card's radar count and icons.
        return (RouteCandidate) map.infoPanel.candidates.get(index);
    }

    @Test
    public void routeDrivesToTheSearchedPlaceWithItsAlternativesOnTheSheet() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = MainMapTest.map(main);
        fix();
        map.showSearchResult(40.4666, -3.6891, "Castilla", false);
        main.findViewById(R.id.directionscar).performClick();
        MainMapTest.waitFor(() -> map.routeData != null);
        // Idling the main looper lets UI work posted around the arrival of routeData finish before
        // the sheet is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The path is start;end with longitude before latitude, and alternatives=true goes with
        // the two candidates checked next.
        assertTrue(server.requests().stream().anyMatch(r -> r.get("path").startsWith("/route/v1/driving/-3.7035,40.4169;-3.6891,40.4666")
                && "true".equals(r.get("alternatives"))));
        assertEquals(2, map.routeCandidates.size());
        assertEquals(40.4666, map.routeDestination.latitude, 1e-6);
        assertEquals(2, map.infoPanel.candidates.size());
        assertEquals(View.VISIBLE, map.infoPanel.getVisibility());
        // Each card counts its own route's radars: Castellana is on the straight route, not on the bent one.
        MainMapTest.waitFor(() -> card(map, 1).radarCount >= 0);
        assertEquals(1, card(map, 0).radarCount);
        assertEquals(1, card(map, 0).radarIcons.length);
        assertEquals(0, card(map, 1).radarCount);
    }

    @Test
    public void withoutASelectedPlaceRouteWalksToTheParkedCar() throws Exception {
        // Stored as the strings "40.4200" and "-3.6900", the car's position shows up in the
        // request as -3.69,40.42: longitude first, with the trailing zeros gone.
        PrefsNames.getDefaultPreferences(app).edit().putString("carlatitude", "40.4200").putString("carlongitude", "-3.6900").apply();
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = MainMapTest.map(main);
        fix();
        main.findViewById(R.id.directionscar).performClick();
        MainMapTest.waitFor(() -> map.routeData != null);
        // Walking asks for no alternatives (OSRM, the service in use, routes by car either way).
        assertTrue(server.requests().stream().anyMatch(r -> r.get("path").startsWith("/route/v1/driving/-3.7035,40.4169;-3.69,40.42")
                && "false".equals(r.get("alternatives"))));
        // With alternatives off, a single candidate comes back.
        assertEquals(1, map.routeCandidates.size());

        // A route from DirectionsActivity then stands alone on the sheet: a tap on its card keeps it drawn.
        String[] line = {PolyUtil.encode(Arrays.asList(new LatLng(40.4169, -3.7035), new LatLng(40.4066, -3.6910)))};
        // Only lat2 is given here, with no lng2, and the route is the single encoded line.
        main.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("line", line).putExtra("lat2", 40.4066));
        map.infoPanel.listener.onCandidateSelected(0);
        // Selecting candidate 0 leaves routeData equal, element by element, to the delivered line.
        assertArrayEquals(line, map.routeData);
    }
}
