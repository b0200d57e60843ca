/*
 * Orders byte arrays lexicographically, reading each byte as unsigned. Example: byte -128 compares
 * as 128 and so sorts after 1; when one array is a prefix of the other, the shorter one comes
 * first.
 */
package unnamed;

import java.util.Comparator;

public enum UnsignedBytesComparator implements Comparator {
    INSTANCE;

    @Override
    public final int compare(Object obj, Object other) {
        byte[] bytes = (byte[]) obj;
        byte[] otherBytes = (byte[]) other;
        int min = Math.min(bytes.length, otherBytes.length);
        for (int i = 0; i < min; i++) {
            int diff = (bytes[i] & 255) - (otherBytes[i] & 255);
            if (diff != 0) {
                return diff;
            }
        }
        return bytes.length - otherBytes.length;
    }

    @Override
    public final String toString() {
        return "UnsignedBytes.lexicographicalComparator() (pure Java version)";
    }
}
