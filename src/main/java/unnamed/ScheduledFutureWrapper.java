/*
 * Settable future that also acts as a ScheduledFuture by handing delay and ordering questions to a
 * task it schedules at construction. When this future finishes, onDone cancels that task,
 * interrupting it only if this future ended in a cancellation state marked as interrupted.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledFutureWrapper extends SettableFutureBase implements ScheduledFuture {
    public final ScheduledFuture acquire;

    public ScheduledFutureWrapper(DelayScheduler coroutineScheduler) {
        // The scheduled task is built with a reference to this wrapper.
        this.acquire = coroutineScheduler.schedule(new MutationState(this, (byte) 5));
    }

    @Override
    public final int compareTo(Object obj) {
        return this.acquire.compareTo((Delayed) obj);
    }

    @Override
    public final void onDone() {
        Object state = this.value;
        this.acquire.cancel(state instanceof CancellationState && ((CancellationState) state).interrupted);
    }

    @Override  // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        return this.acquire.getDelay(timeUnit);
    }
}
