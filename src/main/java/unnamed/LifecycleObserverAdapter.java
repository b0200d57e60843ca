/*
 * One lifecycle listener class serves three behaviours, chosen by the mode byte, and each casts
 * the two stored objects to the types its mode expects. Mode 0 refreshes a mutable state from the
 * context on resume. Mode 1 registers a back callback on the activity's dispatcher on create. Any
 * other mode unregisters an observer on destroy. Every other event is ignored in all modes.
 */
package unnamed;

import android.content.Context;

public final class LifecycleObserverAdapter implements StateChangeListener {
    public final byte mode;
    public final Object subject;
    public final Object argument;

    /**
     * The first object becomes the subject and the second the argument, so callers must order them
     * to match the casts of the chosen mode.
     */
    public LifecycleObserverAdapter(Object obj, Object obj2, byte b) {
        this.mode = b;
        this.subject = obj;
        this.argument = obj2;
    }

    @Override
    public final void onStateChanged(Event source, LifecycleEvent event) {
        byte b = this.mode;
        Object obj = this.argument;
        Object obj2 = this.subject;
        switch (b) {
            case 0:
                Context context = (Context) obj2;
                MutableState mutableState = (MutableState) obj;
                if (event == LifecycleEvent.ON_RESUME) {
                    mutableState.setValue(Objects2.readState(context));
                    return;
                }
                return;
            case 1:
                BackCallbackRegistrar registrar = (BackCallbackRegistrar) obj2;
                BackAwareActivity activity = (BackAwareActivity) obj;
                if (event == LifecycleEvent.ON_CREATE) {
                    registrar.register(activity.getOnBackInvokedDispatcher());
                    return;
                }
                return;
            default:
                ObserverRegistry registry = (ObserverRegistry) obj2;
                RegisteredObserver observer = (RegisteredObserver) obj;
                // getClass throws a NullPointerException here if the registry is null, before the
                // event is checked.
                registry.getClass();
                if (event == LifecycleEvent.ON_DESTROY) {
                    registry.unregister(observer);
                    return;
                }
                return;
        }
    }
}
