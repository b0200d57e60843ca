/*
 * Turns incoming rollout assignments into stored records, cutting each value to at most 256
 * characters. Under the holder's lock, it schedules a TimeoutTask with a snapshot of the held list
 * when c(list) returns true. Afterwards it writes a debug log line.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class RolloutStateUpdater {
    public final ok1 rolloutStore;

    public RolloutStateUpdater(ok1 rolloutStore) {
        this.rolloutStore = rolloutStore;
    }

    public final void updateRolloutState(vu assignments) {
        ok1 store = this.rolloutStore;
        Iterable iterable = assignments.a;
        ArrayList list = new ArrayList(fe0.f0(iterable, 10));
        for (yb4 assignment : (Iterable<yb4>) iterable) {
            String id = ((tu) assignment).b;
            String label = ((tu) assignment).d;
            tu entry = (tu) assignment;
            String value = entry.e;
            String extra = entry.c;
            long serial = entry.f;
            pc4 defaults = zb4.a;
            // A 300-character value keeps only its first 256 characters; shorter values pass
            // through unchanged.
            if (value.length() > 256) {
                value = value.substring(0, 256);
            }
            list.add(new uu(id, label, value, extra, serial));
        }
        // Holding the lock makes the check, the snapshot and the scheduling one step, so the
        // snapshot handed on matches the list that was just accepted.
        synchronized (((ac4) store.f)) {
            if (((ac4) store.f).c(list)) {
                List snapshot = ((ac4) store.f).a();
                ((gt0) ((at8) store.c).c).a(new TimeoutTask(store, snapshot, (byte) 22));
            }
        }
        // Level 3 is Log.DEBUG, so the line is written only when debug logging for this tag is
        // enabled.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null);
        }
    }
}
