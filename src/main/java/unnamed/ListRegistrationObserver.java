/*
 * Keeps the observer's membership in a shared list in step with lifecycle events: it is added on
 * ON_START and removed on ON_STOP, and contains checks prevent duplicates.
 */
package unnamed;

import java.util.List;

public final class ListRegistrationObserver implements StateChangeListener {
    public final boolean alwaysRegistered;
    public final List list;
    public final LifecycleObserver listener;

    public ListRegistrationObserver(LifecycleObserver lifecycleObserver, List list, boolean z) {
        this.alwaysRegistered = z;
        this.list = list;
        this.listener = lifecycleObserver;
    }

    @Override
    public final void onStateChanged(Event owner, LifecycleEvent event) {
        boolean z = this.alwaysRegistered;
        List list = this.list;
        LifecycleObserver lifecycleObserver = this.listener;
        // With alwaysRegistered true, the observer is re-added on every event. ON_STOP still
        // removes it afterwards, so after ON_STOP it is absent until the next event.
        if (z && !list.contains(lifecycleObserver)) {
            list.add(lifecycleObserver);
        }
        if (event == LifecycleEvent.ON_START && !list.contains(lifecycleObserver)) {
            list.add(lifecycleObserver);
        }
        if (event == LifecycleEvent.ON_STOP) {
            list.remove(lifecycleObserver);
        }
    }
}
