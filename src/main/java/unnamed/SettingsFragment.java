package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.PreferenceFragmentCompat;

import com.quatedor.radar.speedcam.R;

/**
 * The settings screen (tag "settings"): the preferences that the app's code reads, under their keys and
 * with the defaults that code falls back to, in the default preferences file.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    /** The alert sound row's ringtone picker (BlueprintTask kind 9); the pick ("" for silent) goes under pref_ringtone. */
    private final ActivityResultLauncher<Intent> ringtoneLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Uri picked = result.getData().getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    getPreferenceManager().getSharedPreferences().edit()
                            .putString(getString(R.string.pref_ringtone), picked == null ? "" : picked.toString()).apply();
                }
            });

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName(PrefsNames.getDefaultPreferencesName(requireContext()));
        setPreferencesFromResource(R.xml.preferences, rootKey);
        findPreference(getString(R.string.pref_ringtone)).setOnPreferenceClickListener(row -> {
            new BlueprintTask(getPreferenceManager().getSharedPreferences(), row.getKey(), ringtoneLauncher,
                    requireContext(), getString(R.string.ringtone_picker_missing), (byte) 9).invoke();
            return true;
        });
        // Turning news off leaves the news topic at once (the country's topics follow the switch on their next update).
        findPreference(getString(R.string.pref_notifi_news)).setOnPreferenceChangeListener((row, on) -> {
            if (!(Boolean) on) {
                TopicSubscriber.unsubscribeNewsTopic(requireContext());
            }
            return true;
        });
    }
}
