package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.quatedor.radar.speedcam.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /** The speech engine asked once for its voices, the alert voice row's choices. */
    private TextToSpeech voiceEngine;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName(PrefsNames.getDefaultPreferencesName(requireContext()));
        setPreferencesFromResource(R.xml.preferences, rootKey);
        findPreference(getString(R.string.pref_ringtone)).setOnPreferenceClickListener(row -> {
            new BlueprintTask(getPreferenceManager().getSharedPreferences(), row.getKey(), ringtoneLauncher,
                    requireContext(), getString(R.string.ringtone_picker_missing), (byte) 9).invoke();
            return true;
        });
        // Direction control where detection checks directions, as the car's settings row.
        findPreference(getString(R.string.pref_directioncheck)).setVisible(RadarHelper.supportsDirectionCheck(requireContext(),
                getPreferenceManager().getSharedPreferences().getString(getString(R.string.pref_country), "0")));
        // The alert voice (pref_voice_type, by name; TTSService speaks with it): the engine's voices.
        ListPreference voices = findPreference(getString(R.string.pref_voice_type));
        voiceEngine = new TextToSpeech(requireContext(), status -> {
            if (status == TextToSpeech.SUCCESS && voiceEngine.getVoices() != null) {
                List<String> names = new ArrayList<>();
                for (Voice voice : voiceEngine.getVoices()) {
                    names.add(voice.getName());
                }
                Collections.sort(names);
                voices.setEntries(names.toArray(new String[0]));
                voices.setEntryValues(names.toArray(new String[0]));
            }
            voiceEngine.shutdown();
        });
        // Turning news off leaves the news topic at once (the country's topics follow the switch on their next update).
        findPreference(getString(R.string.pref_notifi_news)).setOnPreferenceChangeListener((row, on) -> {
            if (!(Boolean) on) {
                TopicSubscriber.unsubscribeNewsTopic(requireContext());
            }
            return true;
        });
        // Either notification row sends both rows to the server (update_notif.php: rating = vote, cameras = updates).
        String vote = getString(R.string.pref_notifi_vote), updates = getString(R.string.pref_notifi_updates);
        Preference.OnPreferenceChangeListener notifications = (row, on) -> {
            SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
            new HttpTask(requireContext().getApplicationContext()).updateNotifications(
                    row.getKey().equals(vote) ? (Boolean) on : prefs.getBoolean(vote, true),
                    row.getKey().equals(updates) ? (Boolean) on : prefs.getBoolean(updates, true));
            return true;
        };
        findPreference(vote).setOnPreferenceChangeListener(notifications);
        findPreference(updates).setOnPreferenceChangeListener(notifications);
    }
}
