/*
 * A scheduled thread pool usable in try-with-resources: close() shuts it down and blocks until it
 * terminates.
 */
package unnamed;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class ShutdownAwaitingExecutor extends ScheduledThreadPoolExecutor implements AutoCloseable {
    @Override
    public final void close() {
        // A pool that has already terminated skips all of this, so calling close() a second time
        // returns at once.
        if ((Object) this != ForkJoinPool.commonPool() && !isTerminated()) {
            shutdown();
            boolean interrupted = false;
            boolean terminated = false;
            // Keep waiting until terminated; the first interrupt forces shutdownNow().
            while (!terminated) {
                try {
                    // Waiting in one-day slices repeats until termination, so close() never
                    // returns on a timeout.
                    terminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }
            // The interrupt consumed by awaitTermination is set again on the current thread, so
            // callers can still see it.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Core pool size and thread factory go straight to ScheduledThreadPoolExecutor.
     */
    public ShutdownAwaitingExecutor(int i, ThreadFactory threadFactory) {
        super(i, threadFactory);
    }
}
