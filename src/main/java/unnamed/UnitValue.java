/*
 * Wraps a raw long; equality, hash and text all come straight from that value.
 */
package unnamed;

public final class UnitValue {
    public final long rawValue;

    public UnitValue(long j) {
        this.rawValue = j;
    }

    public static final boolean rawEquals(long j, long j2) {
        return j == j2;
    }

    /**
     * Gives "Unspecified" for 0 and "Invalid" for any value other than 0, 0x100000000 and
     * 0x200000000.
     */
    public static String describe(long j) {
        return rawEquals(j, 0L) ? "Unspecified" : rawEquals(j, 0x100000000L) ? "" : rawEquals(j, 0x200000000L) ? "" : "Invalid";
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof UnitValue ? this.rawValue == ((UnitValue) obj).rawValue : false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(rawValue);
    }

    @Override
    public final String toString() {
        return describe(this.rawValue);
    }
}
