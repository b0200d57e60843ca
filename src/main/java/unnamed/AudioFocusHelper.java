/*
 * Holds transient music-stream audio focus only while playback is wanted, not ducked and audible,
 * and tells its owner after every focus attempt or change.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public boolean hasFocus;
    public boolean isDucking;
    public final AudioFocusOwner listener;
    public boolean wantsPlayback;
    public float volume = 1.0f;
    public final AudioManager audioManager;

    public AudioFocusHelper(Context context, AudioFocusOwner listener) {
        // "audio" is the Context.AUDIO_SERVICE name; a null manager leaves hasFocus unchanged, but
        // the owner is still notified.
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.listener = listener;
    }

    public final void updateFocus() {
        if (this.wantsPlayback && !this.isDucking && this.volume > 0.0f) {
            if (!this.hasFocus) {
                AudioManager audioManager = this.audioManager;
                if (audioManager != null) {
                    // Stream 3 is STREAM_MUSIC, 2 asks for AUDIOFOCUS_GAIN_TRANSIENT, and a result
                    // of 1 means the request was granted.
                    this.hasFocus = audioManager.requestAudioFocus(this, 3, 2) == 1;
                }
                this.listener.onFocusChanged();
                return;
            }
            return;
        }
        if (this.hasFocus) {
            AudioManager audioManager2 = this.audioManager;
            if (audioManager2 != null) {
                // Focus is kept if releasing it fails.
                this.hasFocus = audioManager2.abandonAudioFocus(this) == 0;
            }
            this.listener.onFocusChanged();
        }
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        // Gain codes are positive and loss codes negative, so any loss clears hasFocus.
        this.hasFocus = focusChange > 0;
        this.listener.onFocusChanged();
    }
}
