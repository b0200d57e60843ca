/*
 * Tests the VolumeAlert screen. Its test button starts TTSService with a fixed sample alert and
 * shows a hint toast once per screen. The sound-output preference, together with a connected
 * Bluetooth SCO device, decides which audio stream the screen uses. Its SeekBar mirrors and sets
 * that stream's volume through AudioManager, and exit finishes the screen with RESULT_OK.
 */
package com.quatedor.radar.speedcam.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.widget.SeekBar;

import androidx.preference.PreferenceManager;

import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.TTSService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VolumeAlertTest {
    private Application app;
    /**
     * The AudioManager the tests configure and read, the same service the screen uses.
     */
    private AudioManager audioManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    private static VolumeAlert start() {
        return Robolectric.buildActivity(VolumeAlert.class).setup().get();
    }

    @Test
    public void testButtonStartsTheSampleAlert() {
        VolumeAlert activity = start();
        activity.findViewById(R.id.soundAlertTest).performClick();

        // Returns the intent of the last startService call, here the sample alert.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TTSService.class.getName(), started.getComponent().getClassName());
        assertEquals("Speed camera 50", started.getStringExtra("text"));
        assertEquals(1, started.getIntExtra("tipo", 0));
        assertEquals(50, started.getIntExtra("speed", 0));
        // The default values given are the opposite of the expected ones, so the extras must
        // really be set.
        assertTrue(started.getBooleanExtra("flash", false));
        assertFalse(started.getBooleanExtra("scoavailablecont", true));
        assertEquals(activity.getString(R.string.sound_alert_hint), ShadowToast.getTextOfLatestToast());

        // The hint shows once per screen.
        activity.findViewById(R.id.soundAlertTest).performClick();
        // A second click shows no new toast, so the count stays at 1.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void connectedHeadsetIsPassedToTheAlert() {
        // An SCO output device is added before the screen starts, so the screen can detect it.
        shadowOf(audioManager).addOutputDevice(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build(), false);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_sound_output), "2").apply();
        VolumeAlert activity = start();
        // Bluetooth output with a headset connected: the bar controls the call stream.
        assertEquals(AudioManager.STREAM_VOICE_CALL, activity.streamType);
        activity.findViewById(R.id.soundAlertTest).performClick();
        // The extra now carries true, where the test before got false.
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("scoavailablecont", false));
    }

    @Test
    public void barFollowsAndSetsTheAlertStreamVolume() {
        VolumeAlert activity = start();
        int stream = activity.streamType;
        SeekBar bar = activity.findViewById(R.id.volBar);
        // The bar's range is the stream's maximum volume, and its position is the current volume.
        assertEquals(audioManager.getStreamMaxVolume(stream), bar.getMax());
        assertEquals(audioManager.getStreamVolume(stream), bar.getProgress());
        // The hardware volume keys also control the alert stream.
        assertEquals(stream, activity.getVolumeControlStream());

        // Chooses a level different from the current one (for example 1 becomes 2), so setProgress
        // really changes the value and the listener runs.
        int level = bar.getProgress() == 1 ? 2 : 1;
        bar.setProgress(level);
        // The bar's listener writes the new level into the stream's volume.
        assertEquals(level, audioManager.getStreamVolume(stream));
    }

    @Test
    public void exitReturnsOk() {
        VolumeAlert activity = start();
        // exit is called with a null View, as a click handler would be called without its view.
        activity.exit(null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
