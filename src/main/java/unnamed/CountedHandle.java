/*
 * Holds a tracked handle with a count and an expiry time, all fixed at construction.
 */
package unnamed;

public final class CountedHandle {

    public final TrackedHandle handle;
    public final int count;
    public final long expiresAt;

    public CountedHandle(TrackedHandle handle, int count, long expiresAt) {
        this.handle = handle;
        this.count = count;
        this.expiresAt = expiresAt;
    }

}
