package unnamed;

/**
 * Queued by ItemSet.scheduleLoad on the main thread when a country's stored radar file is
 * missing, unreadable or has neither cameras nor lights: downloads the file again with
 * DbDownloader and, when that succeeds while the load that asked is still current, loads the
 * country anew with queryType 0, so that load does not download again. The queryType argument is
 * not kept.
 */
public final class ReloadRadarsTask implements Runnable, DbCallback {
    public final ItemSet itemSet;
    public final long version;
    public final String country;

    public ReloadRadarsTask(ItemSet itemSet, long version, String country, int queryType) {
        this.itemSet = itemSet;
        this.version = version;
        this.country = country;
    }

    @Override
    public void run() {
        if (itemSet.isCurrentVersion(version)) {
            new DbDownloader(itemSet.context).requestDb(country, false, this);
        }
    }

    @Override
    public void onResult(boolean success, boolean sendReport, LocationInfo dbInfo) {
        if (success && itemSet.isCurrentVersion(version)) {
            itemSet.loadRadars(country, 0, false, true, null);
        }
    }
}
