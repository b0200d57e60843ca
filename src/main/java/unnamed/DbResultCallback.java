package unnamed;

/**
 * Told by DownloadCallback when the CSV radar file could not be downloaded, validated or stored.
 */
public interface DbResultCallback {
    void onDbFailed();
}
