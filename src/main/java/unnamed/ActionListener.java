/*
 * Counts start events for a session: onStart raises the tracker's request counter by one, but only
 * while the owner's isActive flag is set; every other callback does nothing.
 */
package unnamed;

public final class ActionListener implements EventCallbacks {
    public final SessionTracker controlState;
    public final SessionOwner owner;

    public ActionListener(SessionOwner sessionOwner, SessionTracker sessionTracker) {
        this.owner = sessionOwner;
        this.controlState = sessionTracker;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onEvent(ErrorInfo errorInfo, String str, String str2) {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStart() {
        if (this.owner.isActive) {
            SessionTracker sessionTracker = this.controlState;
            // The tracker's lock is taken before the counter's own lock; any code that holds both
            // should take them in the same order.
            synchronized (sessionTracker.lock) {
                RequestCounter requestCounter = sessionTracker.counter;
                synchronized (requestCounter.lock) {
                    requestCounter.count++;
                }
            }
        }
    }

    @Override
    public final void onStop() {
    }
}
