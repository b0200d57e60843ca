/*
 * Exposes a fixed coroutine context as a CoroutineScope, returns it unchanged and shows it in
 * toString as CoroutineScope(coroutineContext=...).
 */
package unnamed;

public final class ContextScope implements CoroutineScope {

    public final CoroutineContext context;

    public ContextScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public final String toString() {
        return ("CoroutineScope(coroutineContext=" + this.context + ")");
    }
}
