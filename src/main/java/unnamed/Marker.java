/*
 * Immutable record of a count, a timestamp and an active flag; the constructor takes count first
 * and timestamp second.
 */
package unnamed;

public final class Marker {
    public final long timestampMillis;
    public final boolean isActive;
    public final int count;

    public Marker(int count, long timestampMillis, boolean isActive) {
        this.timestampMillis = timestampMillis;
        this.isActive = isActive;
        this.count = count;
    }
}
