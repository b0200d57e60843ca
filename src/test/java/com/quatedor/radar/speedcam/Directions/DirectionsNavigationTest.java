/*
 * Tests that starting navigation from DirectionsActivity runs radar detection in BgService and
 * opens Google Maps towards the chosen destination. They also cover what happens when the maps
 * app, the location permission or the overlay permission is missing. Each test picks a destination
 * with the DirectionsActivityTest helpers, calls gopremium and confirms. It then reads the service
 * starts Robolectric recorded and runs the BgService start by hand, as the system would. A
 * StandInServer is started before each test and stopped after it.
 */
package com.quatedor.radar.speedcam.Directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.provider.Settings;

import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.quatedor.radar.speedcam.Widget.BgServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubs.StandInServer;
import unnamed.HttpTaskTest;
import unnamed.RadarHelper;

/** Starting navigation from the directions screen starts detection. */
@RunWith(RobolectricTestRunner.class)
public class DirectionsNavigationTest {
    private StandInServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        // Started before any activity opens and stopped after each test, so every test gets its
        // own server.
        server = StandInServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        // The overlay permission is granted by default, so only the test that turns it off meets
        // the overlay prompts.
        ShadowSettings.setCanDrawOverlays(true);
        // startRequested and serviceActive are static flags that the tests read, so they are reset
        // before each test.
        BgService.resetFlags(false);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Drains Robolectric's queue of started services until one targets the given class, and
     * returns that intent. It returns null once the queue is empty. Starts of other services met
     * on the way are consumed and cannot be read again.
     */
    private static Intent nextStarted(Application app, Class<?> type) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    @Test
    public void startingNavigationRunsDetectionWithPauseAndCloseAndTheStartPhrase() throws Exception {
        // Without these grants the flow stops at the permission dialog instead, as
        // withoutLocationPermissionTheUserIsToldAndNothingStarts shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        DirectionsActivity a = DirectionsActivityTest.open();
        DirectionsActivityTest.choose(a, R.id.addressField2, "Castilla");
        a.gopremium(null);
        DirectionsActivityTest.confirm();
        // The service start is asynchronous, so the test polls BgService's static startRequested
        // flag before reading the queue.
        HttpTaskTest.waitFor(() -> BgService.startRequested);
        Intent started = nextStarted(app, BgService.class);
        assertNotNull(started);
        // Google Maps is opened towards the destination.
        assertEquals("google.navigation:q=40.4666,-3.6891",
                shadowOf(app).getNextStartedActivity().getData().toString());

        // The system would call onCreate and onStartCommand on the recorded intent; here they run
        // by hand with flags 0 and start id 1.
        BgService service = Robolectric.buildService(BgService.class, started).create().startCommand(0, 1).get();
        assertTrue(BgService.serviceActive);
        assertNotNull(service.route);
        // Notification id 2 is the detection notification. Its title is the noradar string, and
        // its last two actions are pause and close, in that order.
        Notification n = BgServiceTest.notification(app, 2);
        assertEquals(app.getString(R.string.noradar), BgServiceTest.title(n));
        assertEquals(Arrays.asList(app.getString(R.string.widget_pause), app.getString(R.string.not_close_app)),
                Arrays.asList(n.actions[n.actions.length - 2].title.toString(), n.actions[n.actions.length - 1].title.toString()));
        // The speech request is picked out by its startspeak extra, which must be true.
        assertTrue(BgServiceTest.nextSpeech(app, "startspeak").getBooleanExtra("startspeak", false));
    }

    @Test
    public void withoutGoogleMapsTheDetectionJustStartedStopsAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent no
        // activity handles. This is how the navigation launch fails here, as on a device without
        // Google Maps.
        shadowOf(app).checkActivities(true);
        DirectionsActivity a = DirectionsActivityTest.open();
        DirectionsActivityTest.choose(a, R.id.addressField2, "Castilla");
        a.gopremium(null);
        DirectionsActivityTest.confirm();
        // The needgmaps toast marks the point where the activity has handled the failed launch.
        HttpTaskTest.waitFor(() -> app.getString(R.string.needgmaps).equals(ShadowToast.getTextOfLatestToast()));
        // The BgService start was sent before the launch failed; running it now shows the service
        // stops itself.
        BgService service = Robolectric.buildService(BgService.class, nextStarted(app, BgService.class)).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The start ends with the stop: no notification, no start speech.
        assertNull(BgServiceTest.notification(app, 2));
        assertNull(BgServiceTest.nextSpeech(app, "startspeak"));
    }

    @Test
    public void withoutLocationPermissionTheUserIsToldAndNothingStarts() throws Exception {
        // No permissions are granted in this test, so gopremium stops at the detailed permissions
        // dialog.
        DirectionsActivity a = DirectionsActivityTest.open();
        DirectionsActivityTest.choose(a, R.id.addressField2, "Castilla");
        a.gopremium(null);
        DirectionsActivityTest.confirm();
        SweetAlertDialog told = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permissions_detailed), told.getContentText());
        assertNull(nextStarted(app, BgService.class));
    }

    @Test
    public void withoutOverlayPermissionTheSecondPromptsDoneStartsDetection() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(false);
        // The prompt counter is static, so it is zeroed to make the next prompt count as the
        // first.
        RadarHelper.overlayPromptCount = 0;
        DirectionsActivity a = DirectionsActivityTest.open();
        DirectionsActivityTest.choose(a, R.id.addressField2, "Castilla");
        a.gopremium(null);
        DirectionsActivityTest.confirm();
        // The first prompt's other button opens the system's overlay permission screen.
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // The overlay settings screen is opened for a result with request code 197, and detection
        // has not started yet.
        assertEquals(197, settings.requestCode);
        assertNull(nextStarted(app, BgService.class));

        // On the second attempt the prompt's confirm text is R.string.xiaomi_done. Pressing it
        // starts detection even though the overlay permission is still off.
        a.gopremium(null);
        DirectionsActivityTest.confirm();
        SweetAlertDialog second = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.xiaomi_done), second.getConfirmText());
        second.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertNotNull(nextStarted(app, BgService.class));
    }
}
