/*
 * A single callback class whose kind picks one of three handlers over six shared slots. Kind 0
 * places each placeable with w30.d. Kind 1 stores a chosen option in SharedPreferences and applies
 * it with Card.applySetting. Any other kind stores a chosen voice, stops TTSService and stops the
 * current TextToSpeech. Kinds 1 and up update the selected-index state before saving, and every
 * kind returns bn5.a.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;

import com.quatedor.radar.speedcam.TTSService;

import java.util.List;

public final class TtsVoiceSelectionListener implements tv1 {

    public final byte kind;
    public final Object values;
    public final Object preferences;
    public final Object context;
    public final Object activity;
    public final Object dialogState;
    public final Object preferenceKey;

    /**
     * The six slots carry different types per kind; the field names fit kind 1 only, so for kind 0
     * values holds the placeables and for the default kind it holds the SharedPreferences.
     */
    public TtsVoiceSelectionListener(Object values, Object preferences, Object context, Object activity, Object dialogState, Object preferenceKey, byte kind) {
        this.kind = kind;
        this.values = values;
        this.preferences = preferences;
        this.context = context;
        this.activity = activity;
        this.dialogState = dialogState;
        this.preferenceKey = preferenceKey;
    }

    @Override
    public final Object invoke(Object p) {
        bn5 unit = bn5.a;
        switch (kind) {
            case 0: {
                xr3[] placeables = (xr3[]) this.values;
                List measurables = (List) this.preferences;
                vb2 measureScope = (d13) this.context;
                z64 widthRef = (z64) this.activity;
                z64 heightRef = (z64) this.dialogState;
                z30 policy = (z30) this.preferenceKey;
                wr3 scope = (wr3) p;
                // i walks measurables in step with placeables, so measurables needs at least as
                // many entries; the layout direction and the three .a values are read again on
                // each pass.
                int i = 0;
                for (xr3 placeable : placeables) {
                    w30.d(scope, placeable, (x03) measurables.get(i), measureScope.getLayoutDirection(), widthRef.a, heightRef.a, policy.a);
                    i++;
                }

                return unit;
            }

            case 1: {
                String[] options = (String[]) this.values;
                SharedPreferences sharedPreferences = (SharedPreferences) this.preferences;
                Context context = (Context) this.context;
                Activity activity = (Activity) this.activity;
                wo3 selectedIndex = (wo3) this.dialogState;
                String prefKey = (String) this.preferenceKey;
                int intValue = (Integer) p;
                // The index is stored before the array read, so an index outside options updates
                // the state and then throws ArrayIndexOutOfBoundsException before anything is
                // saved.
                selectedIndex.h(intValue);
                String value = options[intValue];
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(prefKey, value);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so Card.applySetting runs without waiting for the write.
                editor.apply();
                Card.applySetting(context, activity, value);
                return unit;
            }

            default: {
                SharedPreferences sharedPreferences = (SharedPreferences) this.values;
                Context context = (Context) this.preferences;
                wo3 selectedIndex = (wo3) this.context;
                String prefKey = (String) this.activity;
                String[] options = (String[]) this.dialogState;
                y05 state = (z93) this.preferenceKey;
                int outputIndex = (Integer) p;
                selectedIndex.h(outputIndex);
                String selectedVoice = options[outputIndex];
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(prefKey, selectedVoice);
                editor.apply();
                // The engine is read only after the choice is saved; a null value just skips
                // tts.stop.
                TextToSpeech tts = (TextToSpeech) state.getValue();
                Intent serviceIntent = new Intent(context, TTSService.class);
                // Both the service and the engine are stopped after saving; any Throwable from
                // tts.stop is swallowed so the handler still returns unit.
                context.stopService(serviceIntent);
                if (tts != null) {
                    try {
                        tts.stop();
                    } catch (Throwable ignored) {
                    }
                }

                return unit;
            }
        }
    }
}
