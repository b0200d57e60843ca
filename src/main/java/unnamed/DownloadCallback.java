package unnamed;

/**
 * Listener of a radar file download; kind 1 is the CSV file, kind 0 the JSON file. A valid file is
 * stored encrypted as db_file&lt;country&gt;, "dbversion&lt;country&gt;enc" and
 * "dbversion&lt;country&gt;" (the server's version) are set and the request finishes with
 * success. Otherwise the callback (DbResultCallback for kind 1, JsonResultCallback for kind 0) is
 * told. The task, alternate and dbUrl arguments are not kept.
 */
public final class DownloadCallback implements StringCallback {
    public final DbDownloader downloader;
    public final DbRequest request;
    public final String country;
    public final Object callback;
    public final byte kind;

    public DownloadCallback(DbDownloader downloader, DbRequest request, HttpTask task, String country,
                            Object callback, boolean alternate, String dbUrl, byte kind) {
        this.downloader = downloader;
        this.request = request;
        this.country = country;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResult(String text) {
        boolean valid = kind == 1 ? DbDownloader.isCoordinateList(text) : DbDownloader.isRadarJson(text);
        // writeEncryptedFile returns true when the file could not be written.
        if (!valid || downloader.writeEncryptedFile(text, country)) {
            if (kind == 1) {
                ((DbResultCallback) callback).onDbFailed();
            } else {
                ((JsonResultCallback) callback).onJsonFailed();
            }
            return;
        }
        PrefsNames.getDefaultPreferences(downloader.context).edit()
                .putBoolean("dbversion" + country + "enc", true)
                .putInt("dbversion" + country, request.dbInfo.getVersion())
                .apply();
        downloader.finishRequest(request, true, false, request.dbInfo);
    }
}
