/*
 * Immutable record of a label, an active flag and a long timestamp, all set once in the
 * constructor.
 */
package unnamed;

public final class TimestampedLabel {
    public final String label;
    public final boolean active;
    public final long timestamp;

    public TimestampedLabel(long timestamp, String label, boolean active) {
        this.label = label;
        this.active = active;
        this.timestamp = timestamp;
    }
}
