package unnamed;

/**
 * Runs DbDownloader.processRequest on the main thread for a request made elsewhere. The kind byte
 * is not kept.
 */
public final class ProcessRunnable implements Runnable {
    public final DbDownloader downloader;
    public final DbRequest request;
    public final boolean alternate;

    public ProcessRunnable(DbDownloader downloader, DbRequest request, boolean alternate, byte kind) {
        this.downloader = downloader;
        this.request = request;
        this.alternate = alternate;
    }

    @Override
    public void run() {
        downloader.processRequest(request, alternate);
    }
}
