package unnamed;

/** A handle on the detector session: its id, the map that opened it and the version it was issued at. */
public final class SessionToken {
    public final Object sessionId;
    public final Object source;
    public final long version;

    public SessionToken(String sessionId, MapSource source, long version) {
        this.sessionId = sessionId;
        this.source = source;
        this.version = version;
    }
}
