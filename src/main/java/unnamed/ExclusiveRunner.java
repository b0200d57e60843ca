/*
 * Holds an atomic reference and a mutex lock; run wraps the runner and action in an
 * ExclusiveRunBlock and executes it through ContextSwitcher.runScoped with the caller's
 * continuation.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ExclusiveRunner {
    public final AtomicReference current = new AtomicReference((Object) null);
    public final MutexLock mutex = new MutexLock();

    public static Object run(ExclusiveRunner runner, SuspendAction action, Continuation3 continuation) {
        return ContextSwitcher.runScoped(new ExclusiveRunBlock(runner, action, (Continuation3) null, (byte) 2), continuation);
    }
}
