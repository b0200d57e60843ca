/*
 * Tests two map rules on a MainActivity started through MainMapTest with a Madrid database stored
 * for country 4. The first test checks when SpeedCamMarkerMapper draws a group of radars as a
 * cluster: against a fixed size, or against the camera zoom when the size is -1. The second
 * switches countries through applyCountry and checks the alertEnabled array together with the
 * preferences it writes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.algo.StaticCluster;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.MainMapTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the map's jobs rest on: when radars form a cluster, and what a country switch resets. */
@RunWith(RobolectricTestRunner.class)
public class RadarMapRulesTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        MainMapTest.store(RuntimeEnvironment.getApplication(), "4", MainMapTest.MADRID);
        prefs = PrefsNames.getDefaultPreferences(RuntimeEnvironment.getApplication());
        // The country and its database version are set before each test starts MainActivity.
        prefs.edit().putString("country", "4").putInt("dbversion4", 1).apply();
    }

    /**
     * Builds a cluster of size items spaced 0.001 degrees of latitude apart, each a type 1 item
     * with limit 50.
     */
    private static StaticCluster<MapItem> cluster(int size) {
        StaticCluster<MapItem> cluster = new StaticCluster<>(new LatLng(40.4, -3.7));
        for (int i = 0; i < size; i++) {
            cluster.add(new MapItem(40.4 + i / 1000.0, -3.7, "" + i, 1, 50, 0));
        }
        return cluster;
    }

    @Test
    public void aClusterNeedsMoreRadarsThanTheSettingOrWithoutOneAZoomOfSixAtMost() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = MainMapTest.map(main);
        SpeedCamMarkerMapper fixed = new SpeedCamMarkerMapper(main, map.googleMap, map.cameraLayer, 6);
        // With the setting 6, a cluster of 6 is drawn item by item and one of 7 as a cluster.
        assertFalse(fixed.shouldRenderAsCluster(cluster(6)));
        assertTrue(fixed.shouldRenderAsCluster(cluster(7)));

        // With -1 the decision rests on zoom: at zoom 6 a cluster of 6 qualifies and one of 5
        // doesn't, and at zoom 7 even 6 doesn't.
        SpeedCamMarkerMapper byZoom = new SpeedCamMarkerMapper(main, map.googleMap, map.cameraLayer, -1);
        map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.4, -3.7), 6f));
        assertTrue(byZoom.shouldRenderAsCluster(cluster(6)));
        assertFalse(byZoom.shouldRenderAsCluster(cluster(5)));
        map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.4, -3.7), 7f));
        assertFalse(byZoom.shouldRenderAsCluster(cluster(6)));
    }

    @Test
    public void aCountrySwitchTurnsTheMainTypesBackOnAndSomeCountriesTheFourth() throws Exception {
        // The keys "0" and "2" are turned off before the activity starts.
        prefs.edit().putBoolean("0", false).putBoolean("2", false).apply();
        MainMapTest.store(RuntimeEnvironment.getApplication(), "70", "2.17,41.38,1,30,0,0,\n");
        MainMapTest.store(RuntimeEnvironment.getApplication(), "12", "2.17,41.38,1,30,0,0,\n");
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = MainMapTest.map(main);
        // Only index 4 starts out enabled.
        assertArrayEquals(new boolean[]{false, false, false, false, true}, map.alertEnabled);

        // Switching to 12 turns indices 0 and 2 back on and doesn't write key "3".
        main.applyCountry("12", "", null);
        assertArrayEquals(new boolean[]{true, false, true, false, true}, map.alertEnabled);
        assertFalse(prefs.contains("3"));
        // Switching to 70 also turns on index 3 and stores it, and stores "0" as true.
        main.applyCountry("70", "", null);
        assertArrayEquals(new boolean[]{true, false, true, true, true}, map.alertEnabled);
        assertTrue(prefs.getBoolean("3", false));
        assertTrue(prefs.getBoolean("0", false));
        assertEquals("70", map.countryCode);
    }
}
