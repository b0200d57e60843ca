/*
 * Runs a three-stage timeout cancellation for an HttpTask, and kind selects the stage. Stage 0
 * marks the task delivered and cancelled under its lock, then cancels it. Stage 1 runs once the
 * active request's cancellation completes and posts stage 2 to the owner's handler. Stage 2 passes
 * a null result to the listener. The notified flag is set in stage 0 and cleared in stage 2 under
 * the same lock, so each timeout reaches the listener at most once.
 */
package unnamed;

public final class DelayedCancelTask implements Runnable {
    public final byte kind;
    public final HttpTask owner;

    @Override
    public final void run() {
        byte kind = this.kind;
        HttpTask owner = this.owner;
        switch (kind) {
            case 0:
                {
                Object lock;
                lock = owner.lock;
                synchronized (lock) {
                    // Returns unless a deadline is armed and nothing has been delivered or
                    // cancelled, so a timeout that fires after delivery does nothing.
                    if (!owner.deadlineArmed || owner.delivered || owner.cancelled || owner.isCancelled()) {
                        return;
                    }
                    owner.cancelTimeout();
                    owner.delivered = true;
                    owner.cancelled = true;
                    // Stage 2 calls the listener only if this flag is still set when it runs.
                    owner.notified = true;
                }
                Object[] args = {owner.initialTimeout};
                LogTree.forest.getClass();
                LogTree.debug(args);
                owner.cancel(true);
                // Notify the listener once the active future has finished.
                owner.cancelActiveRequest().thenRun(new DelayedCancelTask(owner, (byte)1));
                return;
                }
            case 1:
                {
                // Posts stage 2 through the owner's handler instead of running it on the thread
                // that completed the future.
                owner.handler.post(new DelayedCancelTask(owner, (byte)2));
                return;
                }
            default:
                {
                Object lock;
                lock = owner.lock;
                synchronized (lock) {
                    if (!owner.notified) {
                        return;
                    }
                    // Clearing the flag under the lock means a duplicate stage 2 finds it false
                    // and returns without calling the listener.
                    owner.notified = false;
                }
                StringCallback listener = owner.listener;
                if (listener != null) {
                    listener.onResult(null);
                }
                return;
                }
        }
    }

    public DelayedCancelTask(HttpTask owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
