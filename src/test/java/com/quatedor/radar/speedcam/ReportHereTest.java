/*
 * Robolectric tests of reporting a radar at the driver's position. Each test runs MainActivity
 * against a StandInServer, with country "4" stored, fine location granted and GPS enabled. It
 * drives the map into drive mode, feeds simulated GPS fixes and presses newradar and then the help
 * screen's report button. It builds DialogReportAndCheck from the intent MainActivity started,
 * sends the report and hands the result back by hand. The checks cover the uploaded fields and the
 * new type-4 radar in the map's radarSet, both in a single session and across a recreation where
 * the result arrives before resume.
 */
package com.quatedor.radar.speedcam;

import static com.quatedor.radar.speedcam.MainMapTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.quatedor.radar.speedcam.Directions.DriveModeTest;
import com.quatedor.radar.speedcam.ReportAndCheck.DialogReportAndCheck;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubs.StandInServer;
import unnamed.MapItem;
import unnamed.PrefsNames;
import unnamed.RadarMapFragment;

/** Report a radar here: the map's newradar button while driving, its help screen and the report screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportHereTest {
    /**
     * A new server is started for each test in setUp and stopped in stop.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        MainMapTest.store(app, "4", MainMapTest.MADRID);
        // The stored country "4" and dbversion4 set to 1 match the data MainMapTest.store put down
        // for that country just above.
        PrefsNames.getDefaultPreferences(app).edit().putString("country", "4").putInt("dbversion4", 1).apply();
        // Grants the permission and enables the GPS provider on the shadow LocationManager, so the
        // app may request location and simulateLocation fixes have an enabled provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stop() {
        server.stop();
        // isRunning is a static field, so it outlives the activity and is cleared here before the
        // next test.
        MainActivity.isRunning = false;
    }

    @Test
    public void newradarReportsARadarAtTheUsersPositionAndAddsItToTheMap() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = MainMapTest.map(main);
        // Report is drive mode's: the map shows it while driving only.
        assertFalse(main.findViewById(R.id.newradar).isShown());
        DriveModeTest.startDriving(main);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.43);
        fix.setLongitude(-3.69);
        // Speed is 15 m/s and bearing 90; that bearing is what comes back as heading "90" in the
        // upload.
        fix.setSpeed(15f);
        fix.setBearing(90f);
        fix.setAccuracy(10f);
        // Both timestamps are taken from the current clocks rather than left at zero.
        fix.setTime(SystemClock.currentGnssTimeClock().millis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs the tasks queued on the main looper, so the fix is handled before newradar is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.newradar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.submit_help_report).isShown());
        main.findViewById(R.id.submit_help_report).performClick();
        // Robolectric records the started activity but does not launch it, so the test builds
        // DialogReportAndCheck itself from the recorded intent.
        ShadowActivity.IntentForResult toReport = shadowOf(main).getNextStartedActivityForResult();
        DialogReportAndCheck report = Robolectric.buildActivity(DialogReportAndCheck.class, toReport.intent).setup().get();
        report.findViewById(R.id.report_send).performClick();
        // Sending finishes asynchronously, so this polls until the latest SweetAlertDialog turns
        // to SUCCESS_TYPE before the uploads are read.
        waitFor(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        Map<String, String> sent = server.uploads().get(0);
        assertEquals("40.43", sent.get("latitude"));
        assertEquals("-3.69", sent.get("longitude"));
        // The uploaded tipo "4" corresponds to the type 4 the map's radarSet is checked for below.
        assertEquals("4", sent.get("tipo"));
        assertEquals("90", sent.get("heading"));
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        // Results are not routed between activities here, so the report's result code is delivered
        // to main by hand.
        shadowOf(main).receiveResult(toReport.intent, shadowOf(report).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("submithelp"));
        assertTrue(((java.util.Set<MapItem>) map.radarSet).stream()
                .anyMatch(r -> r.getLatitude() == 40.43 && r.getLongitude() == -3.69 && r.getType() == 4));
        assertTrue(main.findViewById(R.id.newradar).isShown());
    }

    /** A rotation on the help screen or the report screen: Report waits for a fix, and the sent report still joins the map. */
    @Test
    public void aReportAcrossRotationsWaitsForAFixAndStillJoinsTheMap() throws Exception {
        // The controller is kept so that this same screen can be recreated and later torn down
        // with saved state.
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> MainMapTest.map(screen.get()) != null && !MainMapTest.radarMarkers(screen.get()).isEmpty());
        DriveModeTest.startDriving(screen.get());
        feed(40.43);
        screen.get().findViewById(R.id.newradar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() rebuilds the activity, so the map must be waited for again before the help
        // screen's button is pressed.
        screen.recreate();
        waitFor(() -> MainMapTest.map(screen.get()).googleMap != null);
        // The map made anew has no fix yet: Report says so.
        screen.get().findViewById(R.id.submit_help_report).performClick();
        assertEquals(screen.get().getString(R.string.indirizzisu), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The second fix, at 40.44, is the latitude later looked for in radarSet. That shows the
        // report used the fix taken after the rotation, not the one from before it.
        feed(40.44);
        screen.get().findViewById(R.id.submit_help_report).performClick();
        ShadowActivity.IntentForResult toReport = shadowOf(screen.get()).getNextStartedActivityForResult();
        DialogReportAndCheck report = Robolectric.buildActivity(DialogReportAndCheck.class, toReport.intent).setup().get();
        report.findViewById(R.id.report_send).performClick();
        waitFor(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        android.os.Bundle saved = new android.os.Bundle();
        // Pauses, stops, saves state and destroys, as the system does before making the screen
        // anew from the saved Bundle.
        screen.pause().stop().saveInstanceState(saved).destroy();
        // As Android does, the result comes between the new screen's start and its resume, before its map.
        org.robolectric.android.controller.ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).create(saved).start();
        // onActivityResult is called directly between start and postCreate/resume. The radar must
        // still reach the map once the new map is ready.
        again.get().onActivityResult(toReport.requestCode, shadowOf(report).getResultCode(), null);
        MainActivity main = again.postCreate(saved).resume().visible().get();
        waitFor(() -> ((java.util.Set<MapItem>) MainMapTest.map(main).radarSet).stream().anyMatch(r -> r.getLatitude() == 40.44 && r.getType() == 4));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("submithelp"));
    }

    /**
     * Advances the main looper clock by 3.1 s before building the fix, so each fix is stamped
     * later than the previous one and any delayed tasks due by then run first.
     */
    private static void feed(double lat) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3100));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(-3.69);
        fix.setTime(SystemClock.currentGnssTimeClock().millis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
