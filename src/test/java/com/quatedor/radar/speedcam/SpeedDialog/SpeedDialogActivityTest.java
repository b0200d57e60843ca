/*
 * Robolectric tests of SpeedDialogActivity in the three modes chosen by the
 * "reasultiteadfasdmcode" extra. Mode 1 uploads the picked row to the StandInServer and returns it
 * after a second confirmation. Mode 2 stores a new camera in the local database and returns its
 * marker. Mode 3 returns the picked speed with the given type and uploads nothing. The helpers
 * work in order: open builds the intent and brings the activity to the resumed state, pick clicks
 * a row by its label, confirm presses the newest SweetAlertDialog's confirm button, and result
 * checks that the activity is finishing with RESULT_OK before returning its result intent.
 */
package com.quatedor.radar.speedcam.SpeedDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.model.MarkerOptions;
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
import database.DatabaseHelper;
import stubs.StandInServer;
import unnamed.GeoPoint;
import unnamed.HttpTaskTest;

@RunWith(RobolectricTestRunner.class)
public class SpeedDialogActivityTest {
    private StandInServer server;
    private Context context;

    @Before
    public void start() throws Exception {
        server = StandInServer.startForApp();
        context = RuntimeEnvironment.getApplication();
        // Country "4" comes back in the upload's "country" field in the correction test.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("country", "4").apply();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the dialog for the point 40.41,-3.70 with the extras its callers put. */
    private SpeedDialogActivity open(int mode, Integer type) {
        Intent intent = new Intent(context, SpeedDialogActivity.class);
        intent.putExtra("resultitemcode", new GeoPoint(40.41, -3.70));
        // The type extra is put only when one is given, so mode 2 is opened without it.
        if (type != null) {
            intent.putExtra("resultitadfadfsemco423de", type);
        }
        intent.putExtra("reasultiteadfasdmcode", mode);
        // setup() runs create, start and resume, so the list is filled before pick reads it.
        return Robolectric.buildActivity(SpeedDialogActivity.class, intent).setup().get();
    }

    private static void pick(SpeedDialogActivity activity, String label) {
        ListView list = activity.findViewById(R.id.main_listview);
        // Rows are found by label rather than by position because the labels depend on the units
        // setting; a label found in no row fails the test and names it.
        for (int i = 0; i < list.getCount(); i++) {
            if (((SpeedDialogActivity.SpeedItem) list.getItemAtPosition(i)).getLabel().equals(label)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Assumes a SweetAlertDialog is the latest dialog; any other dialog fails the cast.
     */
    private static void confirm() {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    private static Intent result(Activity activity) {
        // isFinishing is checked rather than a destroyed state because the result is set when
        // finish() is called.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** As the map opens it for a camera to correct (mode 1, request 30). */
    @Test
    public void correctionModeReportsTheSpeedAndReturnsItOnceThanked() throws Exception {
        // Mode 1 with type 1, as the map opens it for a correction.
        SpeedDialogActivity activity = open(1, 1);
        pick(activity, "50 km/h");
        confirm();
        // The upload is sent in the background, so the test polls the server until it is recorded.
        HttpTaskTest.waitFor(() -> !server.uploads().isEmpty());
        Map<String, String> upload = server.uploads().get(0);
        assertEquals("50 km/h", upload.get("name"));
        // "tipo" carries the type extra 1, and "latitude" carries the 40.41 set in open.
        assertEquals("1", upload.get("tipo"));
        assertEquals("4", upload.get("country"));
        assertEquals("40.41", upload.get("latitude"));
        // The first confirm only sends the upload; the activity stays open behind the thank-you
        // dialog.
        assertFalse(activity.isFinishing());

        // The second confirm dismisses the thanks and finishes with the result.
        confirm();
        Intent data = result(activity);
        assertEquals(1, data.getIntExtra("resultitadfadfsemco423de", 0));
        assertEquals(50, data.getIntExtra("naspeedundle", 0));
    }

    @Test
    public void correctionRowWithoutSpeedIsReturnedAsType3() {
        SpeedDialogActivity activity = open(1, 1);
        pick(activity, "Red light camera");
        confirm();
        // Two confirms, as in mode 1: one sends the report and one closes the thanks.
        confirm();
        Intent data = result(activity);
        // A row without a speed is returned as type 3, not as the type 1 it was opened with.
        assertEquals(3, data.getIntExtra("resultitadfadfsemco423de", 0));
        // The default of -1 shows that the speed extra is present and set to 0, not missing.
        assertEquals(0, data.getIntExtra("naspeedundle", -1));
    }

    /** As the user-points screen opens it after a new speed camera (mode 2, request 1322). */
    @Test
    public void newPointModeStoresTheCameraAndReturnsItsMarker() {
        // Mode 2 without a type extra: picking a row finishes the activity at once, with no
        // confirmation.
        SpeedDialogActivity activity = open(2, null);
        pick(activity, "60 km/h");
        Intent data = result(activity);
        MarkerOptions marker = data.getParcelableExtra("namebundle");
        // The marker title is "Speed camera-" followed by the digit groups the regex requires.
        assertTrue(marker.getTitle(), marker.getTitle().matches("Speed camera-\\d\\d:\\d\\d:\\d{4}-\\d\\d:\\d\\d"));
        assertEquals(40.41, marker.getPosition().latitude, 1e-9);
        assertEquals(60, data.getIntExtra("naspeedundle", 0));
        // Opens the app's database at version 6 directly to read the row the activity inserted;
        // try-with-resources closes the cursor.
        try (Cursor row = new DatabaseHelper(context, null, null, 6).getReadableDatabase()
                .rawQuery("SELECT name, type, speed FROM cameras", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(marker.getTitle(), row.getString(0));
            // The stored type is 4 although no type extra was given, and the speed is the picked
            // 60.
            assertEquals(4, row.getInt(1));
            assertEquals(60, row.getInt(2));
        }
    }

    @Test
    public void pickModeReturnsTheSpeedWithTheGivenType() {
        // Mode 3 with type 7: the type is passed through unchanged beside the picked speed.
        SpeedDialogActivity activity = open(3, 7);
        pick(activity, "30 km/h");
        Intent data = result(activity);
        assertEquals(7, data.getIntExtra("resultitadfadfsemco423de", 0));
        assertEquals(30, data.getIntExtra("naspeedundle", 0));
        // No upload in pick mode.
        assertTrue(server.uploads().isEmpty());
    }

    /** The units chosen in Settings (or set by the country) name the rows; in mph the list ends at 90. */
    @Test
    public void milesChosenInSettingsListMphUpTo90() {
        // "-1" in the units preference selects miles; the list is built when the activity opens,
        // so the preference must be written before open.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.pref_units), "-1").apply();
        SpeedDialogActivity activity = open(3, 7);
        ListView list = activity.findViewById(R.id.main_listview);
        // Reads the last row; in mph it is "90 mph".
        SpeedDialogActivity.SpeedItem last = (SpeedDialogActivity.SpeedItem) list.getItemAtPosition(list.getCount() - 1);
        assertEquals("90 mph", last.getLabel());
    }
}
