/*
 * Empties a prefetch cache's stored entries and pending items and resets its registry value and
 * key set, all under the registry's lock, then updates the owner's backoff state with -1.
 */
package unnamed;

import java.util.Set;

public final class ClearCacheTask extends BaseTask {
    public final PrefetchSetCache owner;

    public ClearCacheTask(PrefetchSetCache prefetchSetCache) {
        super(
                (byte) 1
        );
        this.owner = prefetchSetCache;
    }

    public final void resetState() {
        PrefetchSetCache owner = this.owner;

        CacheStore cacheData = owner.source;
        Registry partitionKeyRegistry;
        // Holding the registry lock keeps other code that synchronizes on the same registry from
        // seeing the cache half-cleared.
        synchronized (partitionKeyRegistry = cacheData.registry) {
            cacheData.entries.clear();
            cacheData.pending.clear();
            partitionKeyRegistry = cacheData.registry;
            partitionKeyRegistry.value = null;
            Set set = partitionKeyRegistry.keys;
            if (set != null) {
                set.clear();
            }
        }

        BackoffState backoff = owner.cache;
        backoff.update(
                -1
        );
    }
}
