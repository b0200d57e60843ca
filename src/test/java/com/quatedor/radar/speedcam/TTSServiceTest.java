/*
 * Robolectric tests of TTSService started with alert extras. The service speaks only after the
 * TextToSpeech engine reports init success. It builds a phrase from "tipo", "speed" and "sense",
 * or uses "custom_text", "errorspeak" or "startspeak" instead. It picks the audio stream through
 * getStreamType, and after speech ends it clears the static TTSService.speaking flag and stops
 * itself. The helpers start a service with an intent, fire the engine's init listener by hand, and
 * read the last spoken text and stream. Running the main looper delivers speech completion and the
 * SCO broadcast.
 */
package com.quatedor.radar.speedcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import unnamed.PrefsNames;

@RunWith(RobolectricTestRunner.class)
public class TTSServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The static flag would otherwise carry over from the previous test.
        TTSService.speaking = false;
    }

    /** The extras of VolumeAlert's test button. */
    private Intent sampleAlert() {
        // "text" is the fallback phrase: for type 12 it is spoken unchanged.
        return new Intent(app, TTSService.class).putExtra("text", "Speed camera 50").putExtra("tipo", 1)
                .putExtra("speed", 50).putExtra("flash", true).putExtra("scoavailablecont", false);
    }

    private ServiceController<TTSService> start(Intent intent) {
        // Creates the service and delivers the intent as start id 1.
        return Robolectric.buildService(TTSService.class, intent).create().startCommand(0, 1);
    }

    private static ShadowTextToSpeech engine() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private static ShadowTextToSpeech startEngine() {
        ShadowTextToSpeech engine = engine();
        // Reports init success by hand; before this call nothing is spoken, as the first test
        // checks.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    private static int spokenStream() {
        // Reads the stream from the parameters of the most recent speak call.
        return ShadowTextToSpeech.getLastParams().getInt(TextToSpeech.Engine.KEY_PARAM_STREAM);
    }

    private String spokenFor(Intent intent) {
        start(intent);
        return startEngine().getLastSpokenText();
    }

    @Test
    public void sampleAlertIsSpokenOnTheMediaStreamThenTheServiceStops() {
        ServiceController<TTSService> controller = start(sampleAlert());
        assertNull(engine().getLastSpokenText());

        ShadowTextToSpeech engine = startEngine();
        // Type 1 with speed 50 gives "Speed camera ahead, limit 50" instead of the "text" extra.
        assertEquals("Speed camera ahead, limit 50", engine.getLastSpokenText());
        assertEquals(AudioManager.STREAM_MUSIC, spokenStream());
        // QUEUE_FLUSH while nothing else is being spoken.
        assertEquals(TextToSpeech.QUEUE_FLUSH, engine.getQueueMode());
        assertTrue(TTSService.speaking);

        // Idling the main looper runs the completion, which clears speaking and stops the service.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TTSService.speaking);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void phraseFollowsTypeSpeedAndSense() {
        Intent mobile = sampleAlert().putExtra("tipo", 2).putExtra("speed", 0);
        assertEquals("Mobile radar ahead", spokenFor(mobile));
        // Type -1 gives the section-start phrase with no limit, even with a speed of 47.
        Intent oddLimit = sampleAlert().putExtra("tipo", -1).putExtra("speed", 47);
        assertEquals("Average speed section starts", spokenFor(oddLimit));
        // "sense" false appends the opposite-direction clause after the limit.
        Intent otherWay = sampleAlert().putExtra("tipo", 3).putExtra("speed", 50).putExtra("sense", false);
        assertEquals("Red light camera ahead, limit 50, in the opposite direction", spokenFor(otherWay));
        assertEquals("Speed camera 50", spokenFor(sampleAlert().putExtra("tipo", 12)));
        assertEquals("Turn left", spokenFor(new Intent(app, TTSService.class).putExtra("custom_text", "Turn left")));
        assertEquals("GPS signal lost", spokenFor(new Intent(app, TTSService.class).putExtra("errorspeak", true)));
    }

    @Test
    public void streamFollowsTheSoundOutput() {
        // Traced: output 0 follows the key_sound_output preference, which gives the media stream
        // before it is set; output 2 uses the voice-call stream only when the third argument is
        // true; output 1 stays on the media stream even with the preference at "2".
        assertEquals(AudioManager.STREAM_MUSIC, TTSService.getStreamType(app, 0, true));
        assertEquals(AudioManager.STREAM_MUSIC, TTSService.getStreamType(app, 2, false));
        assertEquals(AudioManager.STREAM_VOICE_CALL, TTSService.getStreamType(app, 2, true));
        PrefsNames.getDefaultPreferences(app).edit()
                .putString(app.getString(R.string.key_sound_output), "2").commit();
        assertEquals(AudioManager.STREAM_VOICE_CALL, TTSService.getStreamType(app, 0, true));
        assertEquals(AudioManager.STREAM_MUSIC, TTSService.getStreamType(app, 1, true));
    }

    @Test
    public void bluetoothAlertWaitsForTheScoLink() {
        // Output 2 with SCO available: after init, the alert is held until the SCO link reports
        // itself connected.
        start(sampleAlert().putExtra("audio_output", 2).putExtra("scoavailablecont", true));
        ShadowTextToSpeech engine = startEngine();
        assertNull(engine.getLastSpokenText());

        // The CONNECTED state broadcast releases the held alert once the looper delivers it, and
        // it is spoken on the voice-call stream.
        app.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Speed camera ahead, limit 50", engine.getSpokenTextList().get(0));
        assertEquals(AudioManager.STREAM_VOICE_CALL, spokenStream());
    }

    @Test
    public void androidAutoKeepsBluetoothAlertsOnTheMediaStream() {
        // "isandroidaut" keeps the media stream despite output 2 and an available SCO link.
        start(sampleAlert().putExtra("audio_output", 2).putExtra("scoavailablecont", true)
                .putExtra("isandroidaut", true));
        startEngine();
        assertEquals(AudioManager.STREAM_MUSIC, spokenStream());
    }

    @Test
    public void alertWhileSpeakingIsQueuedBehindIt() {
        // "startspeak" makes the service say "Radar alerts are on".
        ServiceController<TTSService> controller = start(new Intent(app, TTSService.class).putExtra("startspeak", true));
        ShadowTextToSpeech engine = startEngine();
        // A second command goes to the same service as start id 2 while the first phrase is still
        // being spoken.
        controller.withIntent(sampleAlert().putExtra("flash", false)).startCommand(0, 2);

        // The alert is added with QUEUE_ADD behind the first phrase instead of cutting it off,
        // giving two spoken texts.
        assertEquals(TextToSpeech.QUEUE_ADD, engine.getQueueMode());
        assertEquals(2, engine.getSpokenTextList().size());
        assertEquals("Radar alerts are on", engine.getSpokenTextList().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TTSService.speaking);
        // The service stops itself only after both utterances have completed.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void voiceOffSpeaksNothing() {
        // With "audio_voice" false, init speaks nothing, leaves speaking false and stops the
        // service at once.
        ServiceController<TTSService> controller = start(sampleAlert().putExtra("audio_voice", false));
        ShadowTextToSpeech engine = startEngine();
        assertNull(engine.getLastSpokenText());
        assertFalse(TTSService.speaking);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
