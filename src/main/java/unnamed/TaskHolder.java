/*
 * Keeps three value providers, one of them a fallback, an executor and one mutable pending query.
 * The synchronized getSession returns that query.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class TaskHolder {
    public PendingQuery pending = null;
    public final ValueProvider2 primary;
    public final ValueProvider2 secondary;
    public final ValueProvider2 fallback;
    public final ExecutorService executor;

    public TaskHolder(ValueProvider2 primary, ValueProvider2 secondary, ExecutorService executor, ValueProvider2 fallback) {
        this.primary = primary;
        this.secondary = secondary;
        this.executor = executor;
        this.fallback = fallback;
    }

    public final synchronized Query getSession() {
        PendingQuery current = pending;
        if (current == null) {
            // throw null raises NullPointerException to the caller when no query is pending.
            throw null;
        }
        return current;
    }
}
