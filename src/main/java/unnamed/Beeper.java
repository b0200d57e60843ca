package unnamed;

import android.location.Location;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * Tones while a radar is approached, when the beep preference (pref_beep) is on: BgService starts
 * it when a radar is found, the per-fix loop hands it each fix, and onRadarLost ends it through
 * pendingStop; a section's over-limit warning adds a tone (beepWarning). The loop itself is
 * ActionRunnable2 kind 2, the release TaskRunnable kind 7.
 */
public final class Beeper {
    public boolean enabled;
    public boolean approaching;
    public boolean pendingStop;
    public Location lastLocation;
    public ToneGenerator toneGenerator;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable runnable = new ActionRunnable2(this, (byte) 2);

    public void start(double distance, MapItem radar, Location location) {
        if (!enabled) return;
        approaching = true;
        pendingStop = false;
        lastLocation = location;
        if (toneGenerator == null) toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    /** The section's over-limit warning (BgService.checkCameraAlert): one tone of the loop's higher level. */
    public void beepWarning() {
        if (!enabled) return;
        if (toneGenerator == null) toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2);
    }
}
