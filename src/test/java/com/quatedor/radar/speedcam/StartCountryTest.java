/*
 * End-to-end Robolectric test of a first start. SplashActivity, with no country set, hands over to
 * MainActivity, which starts CountrycodeActivity for a result with REQUEST_COUNTRY. Picking
 * country "1" and feeding the picker's result back makes the main screen load that country's radar
 * file from the StandInServer and sort the rows by type into the itemSet lists. It also stores the
 * country, its database version and the speed units. A second test calls applyCountry directly to
 * check the units and direction-check preferences each country sets.
 */
package com.quatedor.radar.speedcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.quatedor.radar.speedcam.CountrySelector.CountrycodeActivity;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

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

import cn.pedant.SweetAlert.SweetAlertDialog;

import stubs.StandInServer;
import unnamed.DbDownloaderTest;
import unnamed.HttpTaskTest;
import unnamed.PrefsNames;

/** From the start with no database: the picker appears, and the picked country's radars load. */
@RunWith(RobolectricTestRunner.class)
public class StartCountryTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startForApp();
        // Two speed cameras (types 1 and 4), a red-light camera, a mobile radar and a section control.
        server.putRadarFile("1", "151.2093,-33.8688,1,60,0,90,George St\n"
                + "151.2100,-33.8700,4,50,0,0,Pitt St\n"
                + "151.2150,-33.8650,3,0,0,0,Macquarie St\n"
                + "151.2200,-33.8600,5,80,0,180,Cahill Expy\n"
                + "151.2250,-33.8550,-1,80,0,0,Eastern Dist start\n"
                + "151.2300,-33.8500,-2,80,0,0,Eastern Dist end\n");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pickingACountryAtTheStartLoadsItsRadarsByType() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HttpTaskTest.waitFor(splash::isFinishing);
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built from the splash's intent; with no country, it starts the picker for a result.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        ShadowActivity.IntentForResult toPicker = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(CountrycodeActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        assertEquals(MainActivity.REQUEST_COUNTRY, toPicker.requestCode);
        // Rotated behind the picker, the main screen opens no second one.
        MainActivity main = controller.recreate().get();
        // Drains every for-result start made after the recreate; any carrying REQUEST_COUNTRY
        // fails the test.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MainActivity.REQUEST_COUNTRY, next.requestCode);
        }

        // The picker is built from the same intent the main screen sent, so it gets the same
        // extras.
        CountrycodeActivity picker = Robolectric.buildActivity(CountrycodeActivity.class, toPicker.intent).setup().get();
        ListView list = picker.findViewById(R.id.countryListView);
        for (int i = 0; i < list.getCount(); i++) {
            if (((CountrycodeActivity.CountryEntry) list.getItemAtPosition(i)).getId().equals("1")) {
                // Clicks each row whose id is "1", passing the adapter's view for that row.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // The first choice differs from the country the phone reports: the picker asks first.
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // The picker and main screen are built separately, so the picker's result is handed to the
        // main screen by hand through receiveResult.
        HttpTaskTest.waitFor(picker::isFinishing);
        shadowOf(main).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The radars load in the background; the test waits for both the speed-camera and section
        // counts before checking the rest.
        HttpTaskTest.waitFor(() -> main.itemSet.speedCameras.size() == 2 && main.itemSet.tutorRadars.size() == 2);
        assertEquals(1, main.itemSet.trafficLights.size());
        assertEquals(1, main.itemSet.mobileRadars.size());
        assertEquals(2, main.itemSet.tutorRadars.size());
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(main);
        assertEquals("1", prefs.getString("country", null));
        assertTrue(prefs.getInt("dbversion1", 0) > 0);
        // Choosing country "1" also set the units preference to "1".
        assertEquals("1", prefs.getString("units_speedmeter", null));
        assertEquals("1", main.countryCode);

        // A rotation keeps them: the map restored in the new screen's onCreate takes its ItemSet.
        MainActivity rotated = controller.recreate().get();
        HttpTaskTest.waitFor(() -> rotated.itemSet.speedCameras.size() == 2);
    }

    @Test
    public void milesAndDirectionCheckFollowTheCountry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Country "5" sets the units to "-1" and turns the direction check off; calling with "4"
        // next sets them back, so each call overwrites both preferences.
        main.applyCountry("5", "United States", null);
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(main);
        assertEquals("-1", prefs.getString("units_speedmeter", null));
        assertEquals(false, prefs.getBoolean("pref_directioncheck", true));
        main.applyCountry("4", "Spain", null);
        assertEquals("1", prefs.getString("units_speedmeter", null));
        assertEquals(true, prefs.getBoolean("pref_directioncheck", false));
    }
}
