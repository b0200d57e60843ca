package unnamed;

/**
 * One DbDownloader request for a country's radar file. active turns false once it is finished or
 * cancelled; task is the HttpTask running for it; alternate is set when it moved to the other
 * server; dbInfo is the server's description of the file, once known.
 */
public final class DbRequest {
    public final String country;
    public final DbCallback callback;
    public boolean active = true;
    public HttpTask task;
    public boolean alternate;
    public LocationInfo dbInfo;

    public DbRequest(String country, DbCallback callback) {
        this.country = country;
        this.callback = callback;
    }
}
