/*
 * Tests the dialog opened at a map point. Row 2 returns a point with a type, row 1 returns a speed
 * camera point, and row 0 opens Street View after a confirmation. open passes a LatLng under
 * "resultitemcode", and click taps a row by position. A returned point comes back as MarkerOptions
 * whose title is a label followed by text matching DATED.
 */
package com.quatedor.radar.speedcam.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quatedor.radar.speedcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SendPointDialogActivityTest {
    /**
     * Matches a dash, two digits, a colon, two digits, a colon, four digits, a dash, two digits, a
     * colon and two digits. Because matches() must cover the whole title, this text must end it.
     */
    private static final String DATED = "-\\d\\d:\\d\\d:\\d{4}-\\d\\d:\\d\\d";

    /** Opened as the user-points screen opens it at a point of the map (request 12). */
    private static SendPointDialogActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, SendPointDialogActivity.class);
        intent.putExtra("resultitemcode", new LatLng(40.41, -3.70));
        return Robolectric.buildActivity(SendPointDialogActivity.class, intent).setup().get();
    }

    private static void click(SendPointDialogActivity activity, int row) {
        ((ListView) activity.findViewById(R.id.ListSettingsDialog)).performItemClick(null, row, row);
    }

    @Test
    public void categoryRowReturnsThePointWithItsType() {
        SendPointDialogActivity activity = open();
        click(activity, 2);
        assertTrue(activity.isFinishing());
        // Row 2 finishes with code 232 and type 5 under "result21itemcode", and the title begins
        // "Mobile radar".
        assertEquals(232, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(5, data.getIntExtra("result21itemcode", 0));
        MarkerOptions point = data.getParcelableExtra("resultitemcode");
        assertEquals(new LatLng(40.41, -3.70), point.getPosition());
        assertTrue(point.getTitle(), point.getTitle().matches("Mobile radar" + DATED));
    }

    @Test
    public void speedCameraRowReturns2232WithoutType() {
        SendPointDialogActivity activity = open();
        click(activity, 1);
        assertTrue(activity.isFinishing());
        assertEquals(2232, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        // Row 1 finishes with code 2232 and sets no type extra, so callers tell the two rows apart
        // by result code.
        assertFalse(data.hasExtra("result21itemcode"));
        MarkerOptions point = data.getParcelableExtra("resultitemcode");
        assertTrue(point.getTitle(), point.getTitle().matches("Speed camera" + DATED));
    }

    @Test
    public void streetViewRowOpensMapsOnceConfirmedAndStaysOpen() {
        SendPointDialogActivity activity = open();
        click(activity, 0);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming stores true under "svgmpw3" and starts a Street View intent for the Maps app
        // at the point. The longitude -3.70 appears as -3.7.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("svgmpw3", false));
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals("google.streetview:cbll=40.41,-3.7", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        // After the intent starts, the dialog stays open.
        assertFalse(activity.isFinishing());
    }
}
