/*
 * Pairs a DelegatingExecutorService with a ScheduledExecutorService and carries an active flag,
 * true at start and volatile so other threads see changes; the callback argument is not kept.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledTaskHolder {
    public final DelegatingExecutorService config;
    public final ScheduledExecutorService scheduler;
    public volatile boolean active = true;

    public ScheduledTaskHolder(DelegatingExecutorService delegatingExecutorService, ScheduledExecutorService scheduledExecutorService, TaskCallback callback) {
        this.config = delegatingExecutorService;
        this.scheduler = scheduledExecutorService;
    }
}
