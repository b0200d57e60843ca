/*
 * Holds a protobuf message's default instance, an info string and an object table. The constructor
 * decodes the flags integer from the leading characters of the info string.
 */
package unnamed;

public final class RawMessageInfo2 {
    public final androidx.datastore.preferences.protobuf.a defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo2(androidx.datastore.preferences.protobuf.e message, String str, Object[] objArr) {
        this.defaultInstance = message;
        this.info = str;
        this.objects = objArr;
        char first = str.charAt(0);
        // A first char below 0xD800 is the whole value: for example, a first char of 3 gives flags
        // 3.
        if (first < 55296) {
            this.flags = first;
            return;
        }
        // Values at or above 0xD800 carry 13 bits per char, continued until a lower char ends them.
        int value = first & 8191;
        int shift = 13;
        int index = 1;
        char next;
        while (true) {
            int nextIndex = index + 1;
            next = str.charAt(index);
            if (next < 55296) {
                break;
            }
            value |= (next & 8191) << shift;
            shift += 13;
            index = nextIndex;
        }
        // The ending char supplies the top bits: for example, 0xE001 followed by 2 gives 1 | (2 <<
        // 13) = 16385.
        this.flags = value | (next << shift);
    }

    public final int getKind() {
        int i = this.flags;
        // Bit 0 set gives 1; otherwise, bit 2 set gives 3, and neither gives 2. For example, flags
        // 5 give 1 and flags 4 give 3.
        return (i & 1) != 0 ? 1 : (i & 4) == 4 ? 3 : 2;
    }
}
