/*
 * Event listener whose kind decides what one event does. Kinds 0, 1 and 2 unregister this listener
 * from the EventRegistry held as target, and kind 1 first calls PlatformInit.ensureInitialized().
 * Any other kind removes the target Observer from the static ActionRunner.listeners collection.
 */
package unnamed;

public final class CallbackDispatcher implements EventListener {
    public final Object target;
    public final byte kind;

    @Override
    public final void onEvent(Event event) {
        byte b = kind;
        Object obj = target;
        switch (b) {
            case 0:
                ((EventRegistry) obj).removeListener(this);
                return;
            case 1:
                PlatformInit.ensureInitialized();
                ((EventRegistry) obj).removeListener(this);
                return;
            case 2:
                ((EventRegistry) obj).removeListener(this);
                return;
            default:
                Observer observer = (Observer) obj;
                ActionRunner.listeners.remove(observer);
                return;
        }
    }

    public CallbackDispatcher(Object obj, byte b) {
        kind = b;
        target = obj;
    }

    /**
     * Always builds a kind 1 dispatcher bound to registry.
     */
    public CallbackDispatcher(androidx.car.app.navigation.b builder, EventRegistry registry) {
        kind = 1;
        target = registry;
    }
}
