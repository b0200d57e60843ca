/*
 * Watches a player for a stall while it is actively playing. Each call to checkPlaybackState
 * snapshots the current period uid, the ad indices and the content position. On the first call, or
 * when anything has changed, it records the snapshot with the time and re-posts delayed message 2
 * on the shared handler. A snapshot left unchanged for the limit is reported to the listener as a
 * player error, and leaving the playing state cancels message 2 and clears scheduled.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.zzfi;
import com.google.android.gms.internal.ads.zzjr;

import java.util.Objects;

public final class PlaybackTracker {
    public final PlaybackContext owner;
    public boolean scheduled;
    public long lastTimeMillis;
    public Object lastItem;
    public int lastState;
    public int lastIndex;
    public long lastPosition;

    public PlaybackTracker(PlaybackContext owner) {
        this.owner = owner;
    }

    public final void checkPlaybackState() {
        PlaybackContext container = this.owner;
        PlayerEngine playable = (PlayerEngine) container.player;
        MessageHandler handler = (MessageHandler) container.handler;

        // Playing means state 3, play-when-ready set and no suppression reason; a stall is only
        // checked for in that state.
        if (playable.getPlaybackState() == 3 && playable.getPlayWhenReady()
                && playable.getPlaybackSuppressionReason() == 0) {
            MediaTimeline timeline = playable.getCurrentTimeline();
            Object window;
            if (timeline.isEmpty()) {
                window = null;
            } else {
                int windowIndex = playable.getCurrentPeriodIndex();
                window = timeline.getUidOfPeriod(windowIndex);
            }

            int state = playable.getCurrentAdGroupIndex();
            int index = playable.getCurrentAdIndexInAdGroup();
            long position = playable.getContentPosition();

            // Outside an ad (group index -1) and with a known period, the period is loaded into
            // the shared TimelinePeriod and the position is shifted by Tags.toMillis(0L).
            if (window != null && state == -1) {
                TimelinePeriod property = (TimelinePeriod) container.period;
                timeline.getPeriodByUid(window, property);
                position -= Tags.toMillis(0L);
                state = -1;
            }

            long currentTimeMillis = SystemClock.elapsedRealtime();

            if (!this.scheduled || !Objects.equals(window, this.lastItem) || state != this.lastState
                    || index != this.lastIndex || position != this.lastPosition) {
                this.scheduled = true;
                this.lastTimeMillis = currentTimeMillis;
                this.lastItem = window;
                this.lastState = state;
                this.lastIndex = index;
                this.lastPosition = position;
                // Any pending message 2 is removed before the new one is sent, so this path leaves
                // only one queued.
                handler.removeMessages(2);
                handler.handler.sendEmptyMessageDelayed(2, 2147483647L);
                return;
            }

            // Position has not moved since the last check: report a timeout once the limit passes
            if (currentTimeMillis - this.lastTimeMillis >= 2147483647L) {
                ErrorListenerHolder player = (ErrorListenerHolder) container.listener;
                zzfi exception = new zzfi(2, Integer.MAX_VALUE);
                player.target.onPlayerError(zzjr.a(exception, 1003));
            }
            return;
        } else if (this.scheduled) {
            handler.removeMessages(2);
        }

        this.scheduled = false;
    }
}
