/*
 * Robolectric tests for RadarsActivity. Each test starts the screen with the same extras the map
 * sends: a five-entry toggle array and flags saying which radar lists are empty. They then build
 * the CheckBox rows from the list adapter and click them. The assertions check that each click
 * writes a default preference keyed by the radar's type index, and that OK finishes the screen
 * with RESULT_OK.
 */
package com.quatedor.radar.speedcam.Radars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ListView;

import com.quatedor.radar.speedcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsNames;

@RunWith(RobolectricTestRunner.class)
public class RadarsActivityTest {

    /** Starts the screen as the map does: the current toggles and which radar lists are empty. */
    private static RadarsActivity start(boolean mobileEmpty, boolean tramoEmpty) {
        // isSelected holds one toggle per type index 0..4, and true at 0, 2 and 4 is why the fixed
        // row starts checked and the mobile row unchecked. Only "mobile" and "tramo" vary,
        // carrying the empty flags passed in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadarsActivity.class)
                .putExtra("isSelected", new boolean[]{true, false, true, false, true})
                .putExtra("fixed", false)
                .putExtra("mobile", mobileEmpty)
                .putExtra("tl", false)
                .putExtra("tramo", tramoEmpty)
                .putExtra("showonlynew", false);
        // setup() runs create, start and resume, so the list and its adapter exist before any row
        // is read.
        return Robolectric.buildActivity(RadarsActivity.class, intent).setup().get();
    }

    private static CheckBox row(RadarsActivity activity, int position) {
        ListView list = activity.findViewById(R.id.main_listview);
        // Passing a null convertView makes the adapter build a new row view for the position, and
        // the CheckBox is taken from that new view.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.radar_type_check);
    }

    private static SharedPreferences prefs() {
        return PrefsNames.getDefaultPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void togglesAreSavedForTheMapAndOkCloses() {
        RadarsActivity activity = start(false, false);
        CheckBox fixed = row(activity, 0);
        CheckBox mobile = row(activity, 1);
        assertEquals("Fixed speed cameras", fixed.getText().toString());
        assertTrue(fixed.isChecked());
        assertFalse(mobile.isChecked());
        fixed.performClick();
        mobile.performClick();
        // Each default given to getBoolean is the opposite of the expected value, so these asserts
        // pass only if the click actually stored the key.
        assertFalse(prefs().getBoolean("0", true));
        assertTrue(prefs().getBoolean("1", false));

        activity.findViewById(R.id.ok_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void hiddenTypesLeaveTheKeysOnTheTypeIndex() {
        RadarsActivity activity = start(true, true);
        // Mobile radars and section controls are empty, so the rows are fixed, lights and the fourth type.
        assertEquals(3, ((ListView) activity.findViewById(R.id.main_listview)).getAdapter().getCount());
        // With two types hidden, position 1 is the lights row, whose type index is 2. So the click
        // writes key "2" while key "1" stays absent, even though the row sits at position 1.
        CheckBox lights = row(activity, 1);
        assertEquals("Red light cameras", lights.getText().toString());
        lights.performClick();
        assertFalse(prefs().getBoolean("2", true));
        assertFalse(prefs().contains("1"));
    }
}
