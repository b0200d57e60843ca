package unnamed;

import android.os.Handler;

/**
 * ItemSet.loadRadars' work on its executor: loads the country (loadAndNotify), then posts the
 * callback to handler (the main thread), which runs it only while the load is still current.
 */
public final class LoadRadarsTask implements Runnable {
    public final ItemSet itemSet;
    public final String country;
    public final int queryType;
    public final boolean loadFlagged;
    public final long version;
    public final RadarLoadCallback callback;
    public final Handler handler;

    public LoadRadarsTask(ItemSet itemSet, String country, int queryType, boolean loadFlagged, long version,
            RadarLoadCallback callback, Handler handler) {
        this.itemSet = itemSet;
        this.country = country;
        this.queryType = queryType;
        this.loadFlagged = loadFlagged;
        this.version = version;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        itemSet.loadAndNotify(queryType, version, country, loadFlagged);
        if (callback != null) {
            handler.post(() -> {
                if (itemSet.isCurrentVersion(version)) {
                    callback.onComplete();
                }
            });
        }
    }
}
