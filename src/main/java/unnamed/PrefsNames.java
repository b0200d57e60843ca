/*
 * Gives access to the app's default preferences file and its name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's default SharedPreferences file and its name.
 */
public final class PrefsNames {
    private PrefsNames() {
    }

    /**
     * A package "a.b" gives "a.b_preferences", the name AndroidX uses for the default file.
     */
    public static String getDefaultPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
