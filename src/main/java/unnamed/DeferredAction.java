/*
 * Cleanup action that holds one of two undo steps, chosen by a kind byte, until runAction is
 * called. The target and argument are untyped and are cast only when the action runs, so their
 * real types must match the kind passed to the constructor.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class DeferredAction implements CleanupAction {
    public final byte kind;
    public final Object target;
    public final Object argument;

    public DeferredAction(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void runAction() {
        // kind 0 removes a pending callback; any other kind unregisters a path watch listener
        switch (this.kind) {
            case 0:
                ((HandlerHolder) this.target).handler.removeCallbacks((Runnable) this.argument);
                break;
            default:
                String str = (String) this.target;
                WatchListener listener = (WatchListener) this.argument;
                // The lookup, the listener removal and the emptiness check all happen under
                // PathWatcher's lock, so other code holding that lock sees them as a single step.
                synchronized (PathWatcher.lock) {
                    LinkedHashMap watchers = PathWatcher.watchers;
                    PathWatcher watcher = (PathWatcher) watchers.get(str);
                    if (watcher != null) {
                        watcher.listeners.remove(listener);
                        // When the last listener for a path is removed, its watcher is dropped
                        // from the map and stopped; a path with no watcher entry is left alone.
                        if (watcher.listeners.isEmpty()) {
                            watchers.remove(str);
                            watcher.stopWatching();
                        }
                    }
                }
                break;
        }
    }
}
