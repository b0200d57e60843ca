/*
 * Starts a text-to-speech voice preview each time it is invoked with a VoiceRequest. It increments
 * a shared request counter and wraps the new id, the request, the preferences and both listeners
 * in a TtsVoiceReceiver bound to a main-looper Handler. It then sends that receiver inside an
 * Intent to TTSService, along with the custom text, the voice type, the chosen audio output and an
 * Android Auto flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.TTSService;

public final class VoicePreviewCallback implements Callback1 {
    public final SharedPreferences prefs;
    public final String voiceKey;
    public final Context context;
    public final OutputSelector requestCounter;
    public final String voiceName;
    public final ValueState playbackListener;
    public final ValueState errorListener;
    public final String customText;
    public final String[] outputValues;
    public final MainActivity activity;
    public final OutputSelector outputIndex;

    public VoicePreviewCallback(SharedPreferences prefs, String voiceKey, Context context,
                                OutputSelector requestCounter, String voiceName,
                                ValueState playbackListener, ValueState errorListener,
                                String customText, String[] outputValues,
                                MainActivity activity, OutputSelector outputIndex) {
        this.prefs = prefs;
        this.voiceKey = voiceKey;
        this.context = context;
        this.requestCounter = requestCounter;
        this.voiceName = voiceName;
        this.playbackListener = playbackListener;
        this.errorListener = errorListener;
        this.customText = customText;
        this.outputValues = outputValues;
        this.activity = activity;
        this.outputIndex = outputIndex;
    }

    @Override
    public final Object invoke(Object request) {
        VoiceRequest voiceRequest = (VoiceRequest) request;
        // Calling getClass dereferences the request, so a null argument throws
        // NullPointerException before the counter changes.
        voiceRequest.getClass();

        // Increment request counter and get current request ID
        requestCounter.set(requestCounter.get() + 1);
        // The id is read back after the increment; for example, a counter at 4 yields request id
        // 5. The receiver gets both this id and the counter object itself.
        int currentRequestId = requestCounter.get();

        // The voice value stored in preferences is captured before the service runs, with null
        // when the key is absent, and handed to the receiver.
        String currentVoiceForLog = prefs.getString(voiceKey, null);

        // Create handler and result receiver for async callback
        Handler mainHandler = new Handler(Looper.getMainLooper());
        TtsVoiceReceiver voiceReceiver = new TtsVoiceReceiver(
                currentRequestId, voiceRequest, prefs, context, voiceName,
                voiceKey, requestCounter, playbackListener, errorListener,
                currentVoiceForLog, mainHandler);

        // Create intent to start TTS service
        Intent intent = new Intent(context, TTSService.class);
        intent.putExtra("custom_text", customText);
        intent.putExtra("voice_preview", true);
        intent.putExtra("voice_preview_result", voiceReceiver);
        intent.putExtra("audio_voice", true);
        intent.putExtra("voice_type_tts", voiceRequest.voiceType);
        
        // Get audio output value from current index
        int currentIndex = outputIndex.get();
        // The selected entry must parse as an integer: outputValues {"0","3"} with index 1 sends
        // 3. A non-numeric entry throws NumberFormatException, and an index outside the array
        // throws before the service starts.
        intent.putExtra("audio_output", Integer.parseInt(outputValues[currentIndex]));
        
        // Check if Android Auto is enabled
        boolean isAndroidAuto = activity != null && activity.autoEnabled;
        intent.putExtra("isandroidaut", isAndroidAuto);
        
        context.startService(intent);
        
        return VoidResult.INSTANCE;
    }
}
