/*
 * Drives the correction dialog the map opens for a camera, using Robolectric and a test server
 * that is started before each test and stopped after it. Each test opens the dialog with a fixed
 * GeoPoint and type 1. It then taps list rows, or the confirm button of the latest
 * SweetAlertDialog, and checks the result code, the result extras and what the server recorded.
 * Row 2 sends a "Delete" correction after one confirmation and finishes only after a second one.
 * Rows 0 and 1 finish at once without contacting the server.
 */
package com.quatedor.radar.speedcam.CorrectDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.quatedor.radar.speedcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubs.StandInServer;
import unnamed.GeoPoint;
import unnamed.HttpTaskTest;

@RunWith(RobolectricTestRunner.class)
public class CorrectDialogActivityTest {
    /**
     * A new server is created for each test, so corrections recorded in one test never appear in
     * another.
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

    /** Opened as the map opens it for a camera of type 1 (request 30). */
    private static CorrectDialogActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, CorrectDialogActivity.class);
        intent.putExtra("resultitemcode", new GeoPoint(40.41, -3.70));
        intent.putExtra("typeitemcode", 1);
        intent.putExtra("extra_dark_theme", false);
        return Robolectric.buildActivity(CorrectDialogActivity.class, intent).setup().get();
    }

    /**
     * The listener receives a null view, and the row number serves as both position and id, so
     * only the position can steer the handler.
     */
    private static void click(CorrectDialogActivity activity, int row) {
        ((ListView) activity.findViewById(R.id.ListSettingsDialog)).performItemClick(null, row, row);
    }

    /**
     * Clicks confirm on whichever dialog was shown last, so each call must come after the step
     * that shows the dialog it means to confirm.
     */
    private static void confirm() {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    @Test
    public void removalReachesTheServerAndReturnsMinus5() throws Exception {
        // Country "4" is stored before opening, so the correction carries it. The server records
        // every field as a string.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("country", "4").apply();
        CorrectDialogActivity activity = open();
        click(activity, 2);
        confirm();
        // The upload finishes asynchronously, so waitFor polls until the server holds a correction
        // before its fields are read.
        HttpTaskTest.waitFor(() -> !server.corrections().isEmpty());
        Map<String, String> correction = server.corrections().get(0);
        assertEquals("Delete", correction.get("correction"));
        assertEquals("1", correction.get("tipo"));
        assertEquals("4", correction.get("country"));
        assertEquals("40.41", correction.get("latitude"));
        // The longitude -3.70 arrives as "-3.7", the shortest string form of the double.
        assertEquals("-3.7", correction.get("longitude"));
        assertFalse(activity.isFinishing());

        // This second confirm acknowledges the dialog shown after the upload. Only then does the
        // activity finish with RESULT_OK and -5.
        confirm();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(-5, shadowOf(activity).getResultIntent().getIntExtra("resultitadfadfsemco423de", 0));
        // The default here is -1, so reading 0 shows the extra is present and set to 0.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("naspeedundle", -1));
    }

    @Test
    public void firstRowsReturnTheirCodes() {
        CorrectDialogActivity speed = open();
        click(speed, 0);
        assertTrue(speed.isFinishing());
        // Row 0 finishes with result code 1 and row 1 with 42. The check below shows neither row
        // sends a correction.
        assertEquals(1, shadowOf(speed).getResultCode());

        CorrectDialogActivity direction = open();
        click(direction, 1);
        assertTrue(direction.isFinishing());
        assertEquals(42, shadowOf(direction).getResultCode());
        assertTrue(server.corrections().isEmpty());
    }

    @Test
    public void bottomButtonSaysCloseAndCloses() {
        CorrectDialogActivity activity = open();
        android.widget.Button close = activity.findViewById(R.id.ButtonSave);
        assertEquals(activity.getString(R.string.close), close.getText().toString());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAnOkFromRequest30IsPassedOn() {
        CorrectDialogActivity activity = open();
        // A cancel for request 30 and an OK for request 31 are both ignored. Only RESULT_OK for
        // request 30 finishes the dialog, and that RESULT_OK is passed on to the caller.
        activity.onActivityResult(30, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(31, Activity.RESULT_OK, null);
        assertFalse(activity.isFinishing());
        activity.onActivityResult(30, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
