/*
 * Immutable pair of long x and y values with value equality and a hash built with 31; ZERO holds
 * zero for both.
 */
package unnamed;

public final class Offset {
    public static final Offset ZERO = new Offset(0, 0);
    public final long offsetX;
    public final long offsetY;

    public Offset(long j, long j2) {
        this.offsetX = j;
        this.offsetY = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // The x values are compared through PackedLongs.equal, while the y values use plain
            // ==.
            return (obj instanceof Offset) && PackedLongs.equal(this.offsetX, ((Offset) obj).offsetX) && this.offsetY == ((Offset) obj).offsetY;
        }
        return true;
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        // For example, x = 1 and y = 2 give 1*31 + 2 = 33.
        return Long.hashCode(this.offsetY) + (Long.hashCode(this.offsetX) * 31);
    }
}
