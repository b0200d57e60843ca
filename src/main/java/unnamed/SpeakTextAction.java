/*
 * Action that, when invoked, starts TTSService with an Intent describing what to speak and how,
 * then shows a Toast with message. Its options come from three places: the stored
 * SharedPreferences keys, the current OutputSelector index mapped through audioOutputValues, and
 * the voiceEnabled state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.widget.Toast;

import com.quatedor.radar.speedcam.Bluetooth.ConBlueReceiver;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.TTSService;

public final class SpeakTextAction implements Finalizer {
    public final SharedPreferences prefs;
    public final Context context;
    public final String message;
    public final MainActivity activity;
    public final String text;

    public final String[] audioOutputValues;


    public final String vibrateKey;
    public final String voiceTypeKey;

    public final String soundKey;
    public final OutputSelector outputSelector;
    public final State voiceEnabled;

    public SpeakTextAction(SharedPreferences prefs, Context context, String message, MainActivity activity, String text, String[] audioOutputValues, String vibrateKey, String voiceTypeKey, String soundKey, OutputSelector outputSelector, State voiceEnabled) {
        this.prefs = prefs;
        this.context = context;
        this.message = message;
        this.activity = activity;
        this.text = text;

        this.audioOutputValues = audioOutputValues;


        this.vibrateKey = vibrateKey;
        this.voiceTypeKey = voiceTypeKey;

        this.soundKey = soundKey;
        this.outputSelector = outputSelector;
        this.voiceEnabled = voiceEnabled;
    }

    @Override
    public final Object invoke() {
        SharedPreferences sharedPreferences = this.prefs;
        sharedPreferences.edit().commit();
        Context context = this.context;
        Intent intent = new Intent(context, TTSService.class);
        MainActivity mainActivity = this.activity;
        boolean isAndroidAuto = false;
        // With no activity, the Android Auto extra defaults to false.
        if (mainActivity != null) {
            isAndroidAuto = mainActivity.isAndroidAuto;
        }
        intent.putExtra("isandroidaut", isAndroidAuto);
        intent.putExtra("text", this.text);
        // The "tipo" and "speed" extras are fixed at 1 and 50 on every call.
        intent.putExtra("tipo", 1);
        intent.putExtra("speed", 50);
        
        // The selected index must be a valid position in audioOutputValues, and that entry must be
        // a decimal integer string. Otherwise an ArrayIndexOutOfBoundsException or
        // NumberFormatException stops the call before the service starts.
        int value = this.outputSelector.getSelectedIndex();
        int audioOutputId = Integer.parseInt(this.audioOutputValues[value]);
        intent.putExtra("audio_output", audioOutputId);
        // voiceEnabled must hold a non-null Boolean, since its value is cast and unboxed directly.
        intent.putExtra("audio_voice", ((Boolean) this.voiceEnabled.getValue()).booleanValue());


        // Vibration defaults to off, and the voice type to null, when their keys are unset.
        intent.putExtra("audio_vibrate", sharedPreferences.getBoolean(this.vibrateKey, false));
        intent.putExtra("scoavailablecont", ConBlueReceiver.isScoAvailable(context));
        intent.putExtra("voice_type_tts", sharedPreferences.getString(this.voiceTypeKey, null));

        // When no sound is stored under soundKey, the system default URI of the requested type is
        // sent as a string instead.
        String edits = RingtoneManager.getDefaultUri(2).toString();
        intent.putExtra("audio_sound", sharedPreferences.getString(this.soundKey, edits));
        context.startService(intent);
        Toast.makeText(context, this.message, 0).show();
        return Unit.INSTANCE;
    }
}
