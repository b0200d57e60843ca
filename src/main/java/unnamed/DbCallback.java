package unnamed;

/**
 * Told once when a DbDownloader request ends: success after the radar file was downloaded and
 * stored (neither flag when the installed file was already current), sendReport when the request
 * failed, dbInfo the server's description of the file (on failure one made by failRequest, with a
 * null dbUrl).
 */
public interface DbCallback {
    void onResult(boolean success, boolean sendReport, LocationInfo dbInfo);
}
