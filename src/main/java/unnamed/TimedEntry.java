/*
 * Holds one keyed string value with an expiry, a size limit and a maximum age; every field is
 * fixed at construction except closed.
 */
package unnamed;

public final class TimedEntry {
    public final String key;
    public final String value;
    public final long expiresAt;
    /**
     * Volatile, so other threads see changes to closed promptly.
     */
    public volatile boolean closed;
    public final boolean enabled;
    public final long sizeLimit;
    public final long maxAge;

    public TimedEntry(final String key, final String value, final long expiresAt, final boolean enabled, final long sizeLimit, final long maxAge) {
        this.key = key;
        this.value = value;
        this.expiresAt = expiresAt;
        this.closed = false;
        this.enabled = enabled;
        this.sizeLimit = sizeLimit;
        this.maxAge = maxAge;
    }
}
