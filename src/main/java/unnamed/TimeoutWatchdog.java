/*
 * Background thread, started by its own constructor, that waits up to the timeout on a one-count
 * latch. It closes the watched client if the latch is not released in time or the wait is
 * interrupted. The client is held only through a weak reference, so a client that has already been
 * collected is skipped and timedOut stays false.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {
    public final WeakReference ownerRef;
    public final long timeoutMillis;
    public final CountDownLatch startedLatch;
    public boolean timedOut;

    public TimeoutWatchdog(WatchedClient client, long timeoutMillis) {
        this.ownerRef = new WeakReference(client);
        this.timeoutMillis = timeoutMillis;
        this.startedLatch = new CountDownLatch(1);
        this.timedOut = false;
        start();
    }

    @Override
    public final void run() {
        try {
            if (!this.startedLatch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                WatchedClient owner = (WatchedClient) this.ownerRef.get();
                if (owner != null) {
                    owner.close();
                    // timedOut is set only after a close has actually been called.
                    this.timedOut = true;
                }
            }
        } catch (InterruptedException unused) {
            WatchedClient owner2 = (WatchedClient) this.ownerRef.get();
            if (owner2 != null) {
                owner2.close();
                this.timedOut = true;
            }
        }
    }
}
