/*
 * Callbacks for when a CachedEntry is created, updated or destroyed.
 */
package unnamed;

public interface SessionListener3 {

    void onCreated(CachedEntry cachedEntry);

    void onUpdated(CachedEntry cachedEntry);

    void onDestroyed(CachedEntry cachedEntry);
}
