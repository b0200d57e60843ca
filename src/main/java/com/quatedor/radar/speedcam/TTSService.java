package com.quatedor.radar.speedcam;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.PrefsNames;
import unnamed.RadarHelper;

/**
 * Speaks alerts with TextToSpeech on the stream of the sound output setting. Each start intent is
 * one message: a radar ("tipo", "speed", "sense", with "text" for types without a phrase),
 * "custom_text", or the start, GPS error and GPS recovery phrases. Messages arriving while one is
 * spoken are queued behind it; "flash" ones (the test alert) replace it. The service stops itself
 * once everything is said.
 */
public class TTSService extends Service implements TextToSpeech.OnInitListener {

    /** True from the moment a message goes to the engine until the last one has been said. */
    public static volatile boolean speaking;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Start intents not yet spoken: the engine, or the Bluetooth SCO link, is not ready yet. */
    private final ArrayList<Intent> pending = new ArrayList<>();
    private TextToSpeech tts;
    private boolean initialized;
    private int startId;
    private int utteranceCount;
    private String lastUtteranceId;
    private BroadcastReceiver scoReceiver;
    private boolean scoConnected;
    /** Set when the SCO link fails or drops; the call channel is then no longer used. */
    private boolean scoFailed;

    /**
     * The stream for a sound output setting: 2 is Bluetooth, spoken on the call channel while a
     * SCO headset is available and on the media stream otherwise; other outputs use the media
     * stream. Output 0 means the one stored under key_sound_output (1 when none is stored).
     */
    public static int getStreamType(Context context, int audioOutput, boolean scoAvailable) {
        if (audioOutput == 0) {
            try {
                audioOutput = Integer.parseInt(PrefsNames.getDefaultPreferences(context)
                        .getString(context.getString(R.string.key_sound_output), "1"));
            } catch (NumberFormatException e) {
                audioOutput = 1;
            }
        }
        if (audioOutput == 2 && scoAvailable) {
            return AudioManager.STREAM_VOICE_CALL;
        }
        return AudioManager.STREAM_MUSIC;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(this, this);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                handler.post(() -> finished(utteranceId));
            }

            @Override
            public void onError(String utteranceId) {
                handler.post(() -> finished(utteranceId));
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                handler.post(() -> finished(utteranceId));
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        pending.add(intent);
        speakPending();
        return START_NOT_STICKY;
    }

    /**
     * Rates are relative to 1.0, the normal speed: 0.9 for French or Spanish, 0.96 for the rest.
     */
    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            stopSelf();
            return;
        }
        initialized = true;
        String language = Locale.getDefault().getLanguage();
        tts.setSpeechRate(language.equals("fr") || language.equals("es") ? 0.9f : 0.96f);
        speakPending();
    }

    /**
     * Speaks the pending messages in order. One for the call channel waits, with those behind
     * it, until the SCO link is up.
     */
    private void speakPending() {
        if (!initialized) {
            return;
        }
        while (!pending.isEmpty()) {
            Intent intent = pending.get(0);
            int stream = getStreamType(this, intent.getIntExtra("audio_output", 0),
                    intent.getBooleanExtra("scoavailablecont", false)
                            && !intent.getBooleanExtra("isandroidaut", false) && !scoFailed);
            if (stream == AudioManager.STREAM_VOICE_CALL && !scoConnected) {
                startSco();
                return;
            }
            pending.remove(0);
            play(intent, stream);
        }
        if (!speaking) {
            stopSelfResult(startId);
        }
    }

    /**
     * audio_voice off plays the audio_sound ringtone instead of the voice; audio_vibrate adds a
     * vibration.
     */
    private void play(Intent intent, int stream) {
        if (intent.getBooleanExtra("audio_vibrate", false)) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
        }
        if (!intent.getBooleanExtra("audio_voice", true)) {
            String sound = intent.getStringExtra("audio_sound");
            Ringtone ringtone = sound == null ? null : RingtoneManager.getRingtone(this, Uri.parse(sound));
            if (ringtone != null) {
                ringtone.setStreamType(stream);
                ringtone.play();
            }
            return;
        }
        String voiceName = intent.getStringExtra("voice_type_tts");
        if (voiceName != null && tts.getVoices() != null) {
            for (Voice voice : tts.getVoices()) {
                if (voice.getName().equals(voiceName)) {
                    tts.setVoice(voice);
                }
            }
        }
        Bundle params = new Bundle();
        params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, stream);
        utteranceCount++;
        lastUtteranceId = String.valueOf(utteranceCount);
        speaking = true;
        tts.speak(textFor(intent), intent.getBooleanExtra("flash", false)
                ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, params, lastUtteranceId);
    }

    /**
     * "sense" false means the radar faces the other way. The limit is said only when it is a
     * posted limit (RadarHelper.isValidSpeedLimit).
     */
    private String textFor(Intent intent) {
        if (intent.getStringExtra("custom_text") != null) {
            return intent.getStringExtra("custom_text");
        }
        if (intent.getBooleanExtra("startspeak", false)) {
            return getString(R.string.tts_start);
        }
        if (intent.getBooleanExtra("errorspeak", false)) {
            return getString(R.string.tts_gps_error);
        }
        if (intent.getBooleanExtra("recoverspeak", false)) {
            return getString(R.string.tts_gps_recovered);
        }
        String text;
        switch (intent.getIntExtra("tipo", 0)) {
            case 1:
                text = getString(R.string.tts_speed_camera);
                break;
            case 2:
                text = getString(R.string.tts_mobile_radar);
                break;
            case 3:
                text = getString(R.string.tts_red_light);
                break;
            case -1:
                text = getString(R.string.tts_section_start);
                break;
            case -2:
                text = getString(R.string.tts_section_end);
                break;
            default:
                return intent.getStringExtra("text");
        }
        int speed = intent.getIntExtra("speed", 0);
        if (RadarHelper.isValidSpeedLimit(speed)) {
            text = getString(R.string.tts_with_limit, text, speed);
        }
        if (!intent.getBooleanExtra("sense", true)) {
            text = getString(R.string.tts_other_direction, text);
        }
        return text;
    }

    /** Only the last message given to the engine ends the speaking. */
    private void finished(String utteranceId) {
        if (utteranceId.equals(lastUtteranceId) && speaking) {
            speaking = false;
            if (pending.isEmpty()) {
                stopSelfResult(startId);
            }
        }
    }

    /**
     * Connects the Bluetooth SCO link. An error, or a drop that is not the sticky state sent on
     * registering, makes the waiting messages go to the media stream.
     */
    private void startSco() {
        if (scoReceiver != null) {
            return;
        }
        scoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    scoConnected = true;
                    speakPending();
                } else if (state == AudioManager.SCO_AUDIO_STATE_ERROR
                        || (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED && !isInitialStickyBroadcast())) {
                    scoConnected = false;
                    scoFailed = true;
                    speakPending();
                }
            }
        };
        ContextCompat.registerReceiver(this, scoReceiver,
                new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED), ContextCompat.RECEIVER_EXPORTED);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        speaking = false;
        tts.stop();
        tts.shutdown();
        if (scoReceiver != null) {
            unregisterReceiver(scoReceiver);
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
