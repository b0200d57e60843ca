/*
 * Checks automatic country switching, both in detection and on the main map. setUp stores a Madrid
 * radar file for country 4 and selects that country with automatic country on. It also gives the
 * server from StandInServer.startForApp a Lisbon radar file for country 12. The tests then change
 * the network country ISO on the shadow TelephonyManager and watch the service or the map reload
 * its radars. Helpers from BgServiceTest, MainMapTest and DriveModeTest start the service, feed
 * fixes and drive the map.
 */
package com.quatedor.radar.speedcam.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.MainMapTest;
import com.quatedor.radar.speedcam.Directions.DriveModeTest;
import com.quatedor.radar.speedcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.StandInServer;
import unnamed.PrefsNames;
import unnamed.RadarMapFragment;

/** Crossing into another country while driving switches detection to that country's radars. */
@RunWith(RobolectricTestRunner.class)
public class CountryCrossingTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        MainMapTest.store(app, "4", "-3.7000,40.4300,1,50,0,0,Madrid\n");
        PrefsNames.getDefaultPreferences(app).edit().putString(app.getString(R.string.pref_country), "4")
                .putBoolean(app.getString(R.string.pref_key_automatic_country), true).apply();
        server = StandInServer.startForApp();
        server.putRadarFile("12", "-9.1400,38.7200,1,50,0,0,Lisboa\n");
        // AsyncTask work runs inline on the calling thread until tearDown restores the default
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BgService.resetFlags(false);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
        server.stop();
    }

    @Test
    public void theCountryIsCheckedEvery31stFixAndANewOneLoadsItsRadarFile() throws Exception {
        BgService service = BgServiceTest.start(app);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso("es");
        // The check comes on the 31st fix. With the network ISO set to es, country 4 stays
        // selected.
        for (int i = 0; i < 31; i++) {
            BgServiceTest.feed(service, 40.40, 20f);
        }
        // Spain's network in Spain: nothing changes.
        assertEquals("4", service.countryCode);
        shadowOf(telephony).setNetworkCountryIso("pt");
        // The next 30 fixes bring the total to 61 and reach no check, so the country stays 4 even
        // though the ISO is now pt. The 62nd fix, the second multiple of 31, triggers the switch.
        for (int i = 0; i < 30; i++) {
            BgServiceTest.feed(service, 40.40, 20f);
        }
        assertEquals("4", service.countryCode);
        BgServiceTest.feed(service, 40.40, 20f);
        // Polled until countryCode becomes 12.
        MainMapTest.waitFor(() -> "12".equals(service.countryCode));
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(app);
        // The switch saves pref_country as 12, countryname as Portugal, and sets
        // pref_directioncheck to true, then shows the changingcountry toast.
        assertEquals("12", prefs.getString(app.getString(R.string.pref_country), ""));
        assertEquals("Portugal", prefs.getString("countryname", ""));
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_directioncheck), false));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.changingcountry) + " Portugal"));
        // Portugal's radar file came from the server and is what detection now loads.
        MainMapTest.waitFor(() -> service.pendingAlerts.size() == 1
                && ((unnamed.MapItem) service.pendingAlerts.get(0)).getLongitude() == -9.14);
    }

    @Test
    public void backOnTheMapWhileDrivingInAnotherCountryTheMapSwitchesToIt() throws Exception {
        String automatic = app.getString(R.string.pref_key_automatic_country);
        // Automatic country is off while the activity starts, so the map loads only country 4's
        // single Madrid marker.
        PrefsNames.getDefaultPreferences(app).edit().putBoolean(automatic, false).apply();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        MainMapTest.waitFor(() -> MainMapTest.map(main) != null && MainMapTest.radarMarkers(main).size() == 1);
        // The country picker turns the automatic country on while the map stands (the network's country picked).
        PrefsNames.getDefaultPreferences(app).edit().putBoolean(automatic, true).apply();
        // A route through Lisbon: in Spain's radars none is on it.
        RadarMapFragment map = MainMapTest.map(main);
        // The encoded polyline runs north along -9.14 from 38.70 to 38.75, passing Lisbon's radar
        // at 38.72.
        map.showRoute(new String[]{PolyUtil.encode(List.of(new LatLng(38.70, -9.14), new LatLng(38.75, -9.14)))}, null, null, false);
        DriveModeTest.startDriving(main);
        assertTrue(map.routeCameras.isEmpty());
        // Detection runs during the trip.
        ServiceController<BgService> detection = DriveModeTest.detection(app);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso("pt");
        // Pausing and resuming the activity after the ISO changes to pt is what this test uses to
        // make the map switch to 12. The map then shows only the Lisbon marker, given as
        // longitude,latitude with three decimals.
        controller.pause().resume();
        MainMapTest.waitFor(() -> "12".equals(map.countryCode) && MainMapTest.radarMarkers(main).equals(List.of("-9.140,38.720")));
        // Portugal's radar on the route is the route's radar ahead.
        assertEquals(1, map.routeCameras.size());
        assertEquals("12", PrefsNames.getDefaultPreferences(app).getString(app.getString(R.string.pref_country), ""));
        assertEquals("12", main.countryCode);
        assertTrue(map.navigating);
        // Destroys the detection service that was started for the trip.
        detection.destroy();
    }
}
