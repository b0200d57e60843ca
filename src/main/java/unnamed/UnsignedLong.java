/*
 * Wraps a long read as an unsigned 64-bit value, giving unsigned ordering, bitwise equality and
 * unsigned decimal text.
 */
package unnamed;

public final class UnsignedLong implements Comparable {
    public final long data;

    public UnsignedLong(long l) {
        this.data = l;
    }

    public static final boolean valuesEqual(long l, long l1) {
        return l == l1;
    }

    @Override
    public final int compareTo(Object o) {
        // Throws ClassCastException for a non-UnsignedLong; example: -1, the unsigned maximum,
        // flips to Long.MAX_VALUE and sorts above 1, which flips to Long.MIN_VALUE + 1.
        final long other = ((UnsignedLong) o).data;
        // flipping the sign bit lets a signed comparison order unsigned values
        return Objects2.compare(this.data ^ 0x8000000000000000L, other ^ 0x8000000000000000L);
    }

    @Override
    public final boolean equals(Object uInt) {
        return uInt instanceof UnsignedLong && this.data == ((UnsignedLong) uInt).data;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.data);
    }

    @Override
    public final String toString() {
        final long data = this.data;
        if (data >= 0L) {
            RadarUtils.checkRadix(10);
            final String string = Long.toString(data, 10);
            string.getClass();
            return string;
        }
        else {
            // unsigned division by 10: halve first so the value fits in a signed long
            final long data2 = this.data;
            // Example: for data -1, (data>>>1)/10 is 922337203685477580, doubled to
            // 1844674407370955160; the remainder 15 is at least 10, so the quotient becomes
            // 1844674407370955161 with remainder 5, printing 18446744073709551615.
            final long uLong = (data2 >>> 1) / 10L << 1;
            long divideremainder = data2 - uLong * 10L;
            long n = uLong;
            // The halved estimate leaves a remainder below 20, so one correction step is enough.
            if (divideremainder >= 10L) {
                n = uLong + 1L;
                divideremainder -= 10L;
            }
            RadarUtils.checkRadix(10);
            final String string2 = Long.toString(n, 10);
            string2.getClass();
            RadarUtils.checkRadix(10);
            final String string3 = Long.toString(divideremainder, 10);
            string3.getClass();
            return string2.concat(string3);
        }
    }
}
