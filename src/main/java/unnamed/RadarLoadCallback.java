package unnamed;

/**
 * Told on the main thread when ItemSet.loadRadars has filled the lists, if that load is still the
 * current one.
 */
public interface RadarLoadCallback {
    void onComplete();
}
