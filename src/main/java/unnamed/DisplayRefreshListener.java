/*
 * Base class for display listeners that holds a Choreographer, a DisplayManager and two volatile
 * timestamps; subclasses supply handleDisplayAdded and handleDisplayRemoved, while the
 * DisplayListener callbacks are final and do nothing.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

public abstract class DisplayRefreshListener implements DisplayManager.DisplayListener {
    public volatile long addedTimeNanos;
    public final Choreographer choreographer;
    public final DisplayManager displayManager;
    public volatile long removedTimeNanos;

    public DisplayRefreshListener(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
        // Both timestamps start at the same large negative value; volatile makes later writes
        // visible across threads.
        this.addedTimeNanos = -9223372036854775807L;
        this.removedTimeNanos = -9223372036854775807L;
    }

    public abstract void handleDisplayAdded();

    public abstract void handleDisplayRemoved();

    @Override
    public final void onDisplayAdded(int i) {
    }

    @Override
    public final void onDisplayRemoved(int i) {
    }

}
