/*
 * Pairs a timestamp with an int array, keeping the given array reference without copying it.
 */
package unnamed;

public final class TimestampedInts {

    public final long timestamp;
    public final int[] values;

    public TimestampedInts(long timestamp, int[] values) {
        this.timestamp = timestamp;
        this.values = values;
    }

}
