/*
 * Checks that tapping the toolbar's navigation icon finishes each of seven screens. For each
 * activity, closes builds it through Robolectric with the extras that screen is opened with, finds
 * the first Toolbar in the window's view tree with find, clicks the toolbar's ImageButton children
 * whose drawable is the navigation icon, and then asserts that the activity is finishing.
 */
package com.quatedor.radar.speedcam;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.model.LatLng;
import com.quatedor.radar.speedcam.AppUtils.VolumeAlert;
import com.quatedor.radar.speedcam.Bluetooth.BluetoothDialogActivity;
import com.quatedor.radar.speedcam.CorrectDialog.CorrectDialogActivity;
import com.quatedor.radar.speedcam.Dialog.SendPointDialogActivity;
import com.quatedor.radar.speedcam.Radars.RadarsActivity;
import com.quatedor.radar.speedcam.SpeedDialog.SpeedDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GeoPoint;

/** The close icon on each screen's toolbar leaves that screen. */
@RunWith(RobolectricTestRunner.class)
public class CloseIconTest {

    /**
     * The intent's target class is set here, so callers pass only extras. setup() runs the
     * lifecycle up to resume, so the toolbar exists before the search. If find returns null, the
     * loop throws a NullPointerException and the test fails.
     */
    private static void closes(Class<? extends Activity> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Toolbar toolbar = find((ViewGroup) activity.getWindow().getDecorView());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The navigation button is found by drawable identity rather than by id. If no child
            // matches, nothing is clicked and the assertion below fails.
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
            }
        }
        // The screen's simple class name is the failure message, so a failure names the screen
        // that stayed open.
        assertTrue(type.getSimpleName(), activity.isFinishing());
    }

    /**
     * Depth-first search that returns the first Toolbar in child order and descends into nested
     * groups. It returns null when the subtree has none. A subtree that holds a Toolbar is
     * searched twice: once in the test and once for the return.
     */
    private static Toolbar find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Toolbar) {
                return (Toolbar) child;
            } else if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void closeIconLeavesTheScreen() {
        // Each screen gets the extras its own tests open it with. For example, the correction and
        // speed dialogs get a GeoPoint under "resultitemcode" plus an int, the send-point dialog
        // gets a LatLng, and RadarsActivity gets a five-element boolean array under "isSelected".
        closes(ShareActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, "Speed camera"));
        closes(VolumeAlert.class, new Intent());
        closes(BluetoothDialogActivity.class, new Intent());
        closes(CorrectDialogActivity.class, new Intent().putExtra("resultitemcode", new GeoPoint(40.41, -3.70))
                .putExtra("typeitemcode", 1));
        closes(SpeedDialogActivity.class, new Intent().putExtra("resultitemcode", new GeoPoint(40.41, -3.70))
                .putExtra("reasultiteadfasdmcode", 2));
        closes(SendPointDialogActivity.class, new Intent().putExtra("resultitemcode", new LatLng(40.41, -3.70)));
        closes(RadarsActivity.class, new Intent().putExtra("isSelected", new boolean[]{true, true, true, true, true}));
    }
}
