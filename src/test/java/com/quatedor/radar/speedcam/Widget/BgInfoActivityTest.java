/*
 * Opens BgInfoActivity through Robolectric with an int "type" extra, then checks each page's
 * toolbar, text and hidden buttons, and what tapping "got it" writes to the default shared
 * preferences. The open helper builds the launch intent and runs the activity through create,
 * start and resume with setup(). Each test then looks up views by id and reads the preferences
 * that the tap stored.
 */
package com.quatedor.radar.speedcam.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.quatedor.radar.speedcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BgInfoActivityTest {

    /**
     * Type 1 opens the background page and type 2 opens the notification page, as the two tests
     * check. Because setup() drives the whole start-up lifecycle, the views exist by the time
     * get() returns.
     */
    private static BgInfoActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BgInfoActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(BgInfoActivity.class, intent).setup().get();
    }

    @Test
    public void backgroundPageStoresDontAskAgain() {
        BgInfoActivity activity = open(1);
        assertEquals(activity.getString(R.string.bg_activity_title), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.info_up_btn).getVisibility());
        ((CheckBox) activity.findViewById(R.id.dont_ask)).setChecked(true);
        activity.findViewById(R.id.got_it_btn).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The default of true means only a stored false can pass, so the ticked box must have
        // saved show_again_sp as false.
        assertFalse(prefs.getBoolean("show_again_sp", true));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationPageKeepsAskingUnlessTicked() {
        BgInfoActivity activity = open(2);
        assertEquals(activity.getString(R.string.notif_faq), ((TextView) activity.findViewById(R.id.info_action_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.info_back_btn).getVisibility());
        activity.findViewById(R.id.got_it_btn).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The default of false means the box left unticked must have stored true under
        // show_again_sp2, while the background page's key stays unset.
        assertTrue(prefs.getBoolean("show_again_sp2", false));
        assertFalse(prefs.contains("show_again_sp"));
    }
}
