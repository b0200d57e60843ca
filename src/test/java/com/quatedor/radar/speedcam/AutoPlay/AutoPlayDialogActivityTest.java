/*
 * Tests AutoPlayDialogActivity. It lists navigation apps that are installed, saves the checked
 * ones as display names and as a package list in preferences, and returns the names in the "text"
 * result extra. Apps are installed through the shadow PackageManager before the screen is built,
 * and each row is read through the list adapter.
 */
package com.quatedor.radar.speedcam.AutoPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.quatedor.radar.speedcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoPlayDialogActivityTest {

    /**
     * A PackageInfo holding only the package name is enough for the app to count as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Binds a fresh row view from the adapter at this position, so clicks go through the listener
     * the adapter sets on that row.
     */
    private static CheckBox row(AutoPlayDialogActivity activity, int position) {
        ListView list = activity.findViewById(R.id.correct_list);
        return list.getAdapter().getView(position, null, list).findViewById(R.id.autoplay_app_check);
    }

    @Test
    public void checkedAppIsSavedAndReturned() {
        install("com.waze");
        AutoPlayDialogActivity activity = Robolectric.buildActivity(AutoPlayDialogActivity.class).setup().get();
        // Only installed apps are listed.
        assertEquals(1, ((ListView) activity.findViewById(R.id.correct_list)).getAdapter().getCount());
        CheckBox waze = row(activity, 0);
        // The package com.waze is shown with the label "Waze".
        assertEquals("Waze", waze.getText().toString());
        waze.performClick();
        // The angry_btn button saves the choice and closes the screen.
        activity.findViewById(R.id.angry_btn).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Waze", shadowOf(activity).getResultIntent().getStringExtra("text"));
        // The display names are stored under one key.
        assertEquals("Waze", prefs().getString(activity.getString(R.string.pref_widget_autoplay_key), null));
        // The package names are stored in list toString form, in brackets and separated by comma
        // and space.
        assertEquals("[com.waze]", prefs().getString(activity.getString(R.string.pref_widget_autoplay_key_packages), null));
    }

    @Test
    public void savedAppsStartCheckedAndAreJoinedInTargetOrder() {
        install("com.waze");
        install("com.google.android.apps.maps");
        String key = RuntimeEnvironment.getApplication().getString(R.string.pref_widget_autoplay_key);
        // The saved value is "Waze, Google Maps", with comma and space between the names.
        prefs().edit().putString(key, "Waze, Google Maps").apply();
        AutoPlayDialogActivity activity = Robolectric.buildActivity(AutoPlayDialogActivity.class).setup().get();
        // Both rows start checked because their names appear in the saved string.
        assertTrue(row(activity, 0).isChecked());
        assertTrue(row(activity, 1).isChecked());
        activity.findViewById(R.id.angry_btn).performClick();

        // The saved value was "Waze, Google Maps", but the result is "Google Maps, Waze", so the
        // join follows the list's order and not the saved string.
        assertEquals("Google Maps, Waze", shadowOf(activity).getResultIntent().getStringExtra("text"));
        assertEquals("[com.google.android.apps.maps, com.waze]",
                prefs().getString(activity.getString(R.string.pref_widget_autoplay_key_packages), null));
    }
}
