/*
 * Handles the result of a TTS voice request and keeps the stored voice preference consistent.
 * Results whose requestId differs from engine.g() are ignored. On result code 0 the voice becomes
 * selected and is saved under prefKey; on any other code it is added to unavailableVoices, the
 * stored voice is swapped for fallbackVoice if it was the failed one, selectedVoice is reloaded
 * from prefs and a long toast reports the voice as unavailable.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.Toast;

import com.quatedor.radar.speedcam.R;

import java.util.Set;

public final class TtsVoiceReceiver extends ResultReceiver {
    public final int requestId;
    public final TtsVoice voice;
    public final SharedPreferences prefs;
    public final Context context;
    public final String voiceName;
    public final String prefKey;
    public final wo3 engine;
    public final z93 selectedVoice;
    public final z93 unavailableVoices;
    public final String fallbackVoice;

    public TtsVoiceReceiver(int requestId, TtsVoice voice, SharedPreferences prefs, Context context, String voiceName,
            String prefKey, wo3 engine, z93 selectedVoice, z93 unavailableVoices,
            String fallbackVoice, Handler handler) {
        super(handler);
        this.requestId = requestId;
        this.voice = voice;
        this.prefs = prefs;
        this.context = context;
        this.voiceName = voiceName;
        this.prefKey = prefKey;
        this.engine = engine;
        this.selectedVoice = selectedVoice;
        this.unavailableVoices = unavailableVoices;
        this.fallbackVoice = fallbackVoice;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        String voiceId = voice.name;
        int engineId = engine.g();

        // Drops results from any request other than the engine's current one, so they cannot
        // change the selection.
        if (requestId != engineId) {
            return;
        }

        Context context = this.context;
        z93 selectedVoice = this.selectedVoice;
        String prefKey = this.prefKey;
        SharedPreferences prefs = this.prefs;

        if (resultCode == 0) {
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, so later reads see voiceId.
            selectedVoice.setValue(voiceId);

            // These getClass() calls only null-check prefs, editor, context and voiceName.
            prefs.getClass();
            SharedPreferences.Editor editor = prefs.edit();
            editor.getClass();
            editor.putString(prefKey, voiceId);
            editor.apply();

            context.getClass();
            voiceName.getClass();
            return;
        }

        // Remember the voice that could not be used
        if (voiceId != null) {
            z93 unavailableVoices = this.unavailableVoices;
            Set current = (Set) unavailableVoices.getValue();
            // sp4.r is given the current set and the voice id, and its result replaces the stored
            // set.
            unavailableVoices.setValue(sp4.r(current, voiceId));
        }

        // Fall back when the failed voice is the stored one
        String storedVoice = prefs.getString(prefKey, null);
        if (dc2.m(storedVoice, voiceId)) {
            SharedPreferences.Editor fallbackEditor = prefs.edit();
            fallbackEditor.getClass();
            fallbackEditor.putString(prefKey, fallbackVoice);
            fallbackEditor.apply();
        }

        // apply() has already updated memory, so this reads the fallback when it was just written,
        // otherwise the unchanged stored voice, or null when nothing is stored.
        String result = prefs.getString(prefKey, null);
        selectedVoice.setValue(result);

        int toastMessage = R.string.tts_voice_not_available;
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, toastMessage, 1).show();
    }
}
