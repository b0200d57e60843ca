package unnamed;

/**
 * Told by DownloadCallback when the JSON radar file could not be downloaded, validated or stored.
 */
public interface JsonResultCallback {
    void onJsonFailed();
}
