package unnamed;

import java.io.File;

/**
 * Listener of the infodbad request: parses the answer with DbDownloader.parseDbInfo and starts the
 * radar file download, JSON when alternate was asked for, CSV otherwise, from the same server, unless
 * the installed file is as new as the server's. A
 * failed info request or download moves the request once to the other server
 * (request.alternate), and after that fails it. The task argument is not kept.
 */
public final class InfoCallback implements StringCallback, DbResultCallback, JsonResultCallback {
    public final DbDownloader downloader;
    public final DbRequest request;
    public final String country;
    public final boolean alternate;
    public final boolean fallbackServer;

    public InfoCallback(DbDownloader downloader, DbRequest request, HttpTask task, String country,
                        boolean alternate, boolean fallbackServer) {
        this.downloader = downloader;
        this.request = request;
        this.country = country;
        this.alternate = alternate;
        this.fallbackServer = fallbackServer;
    }

    @Override
    public void onResult(String text) {
        LocationInfo dbInfo;
        try {
            dbInfo = DbDownloader.parseDbInfo(text);
        } catch (Exception error) {
            LogTree.debug(new Object[0]);
            retryOrFail();
            return;
        }
        request.dbInfo = dbInfo;
        // An installed database as new as the server's is kept: the request ends without a download.
        if (new File(downloader.context.getFilesDir(), Descriptors.concat("db_file", country)).exists()
                && PrefsNames.getDefaultPreferences(downloader.context).getInt("dbversion" + country, 0) >= dbInfo.getVersion()) {
            downloader.finishRequest(request, false, false, dbInfo);
            return;
        }
        if (alternate) {
            downloader.startJsonDownload(request, dbInfo.getDbUrl(), fallbackServer, this);
        } else {
            downloader.startDbDownload(request, dbInfo.getDbUrl(), fallbackServer, this);
        }
    }

    @Override
    public void onDbFailed() {
        retryOrFail();
    }

    @Override
    public void onJsonFailed() {
        retryOrFail();
    }

    private void retryOrFail() {
        if (!fallbackServer) {
            request.alternate = true;
            downloader.processRequest(request, alternate);
        } else {
            downloader.failRequest(request);
        }
    }
}
