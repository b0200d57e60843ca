package unnamed;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.quatedor.radar.speedcam.R;

/**
 * The settings screen (tag "settings"): the preferences that the app's code reads, under their keys and
 * with the defaults that code falls back to, in the default preferences file.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName(PrefsNames.getDefaultPreferencesName(requireContext()));
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
