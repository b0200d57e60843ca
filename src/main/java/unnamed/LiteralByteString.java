/*
 * Byte string over one whole byte array; substring, comparison, hashing, copying, writing and
 * coded reading all work on that array from offset 0.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class LiteralByteString extends ByteStringBase {
    public final byte[] bytes;

    public LiteralByteString(byte[] data) {
        // getClass() throws NullPointerException on null data; the array is kept as given, not
        // copied, so later writes to it show through this string.
        data.getClass();
        this.bytes = data;
    }

    @Override
    public final ByteStringBase substring(int beginIndex, int endIndex) {
        byte[] bArr = this.bytes;
        // A zero result from checkRange gives the shared EMPTY; otherwise the SubByteString shares
        // this array.
        int end = AbstractByteString.checkRange(beginIndex, endIndex, bArr.length);
        if (end == 0) {
            return AbstractByteString.EMPTY;
        }
        return new SubByteString(bArr, beginIndex, end);
    }

    /**
     * Another LiteralByteString is compared by whole-array equality. A SubByteString is compared
     * over this string's length, starting at the sub's offset in its own array; for example, 4
     * bytes at offset 10 are checked against sub.bytes[10..13]. Any other type is asked to compare
     * itself with this.
     */
    @Override
    public final boolean equalsBytes(AbstractByteString other) {
        if (other instanceof LiteralByteString) {
            return Arrays.equals(this.bytes, ((LiteralByteString) other).bytes);
        }
        if (other instanceof SubByteString) {
            SubByteString sub = (SubByteString) other;
            int otherSize = sub.length;
            int thisSize = this.bytes.length;
            // A sub shorter than this string goes to Log2.throwOutOfBounds with this size.
            if (thisSize > otherSize) {
                Log2.throwOutOfBounds(thisSize);
                return false;
            } else if (thisSize <= otherSize) {
                if (other instanceof LiteralByteString) {
                    byte[] bArr = this.bytes;
                    return AbstractByteString.rangeEquals(0, 0, thisSize, bArr, ((LiteralByteString) other).bytes);
                } else if (other instanceof SubByteString) {
                    byte[] bArr2 = sub.bytes;
                    int i = sub.offset;
                    return AbstractByteString.rangeEquals(0, i, thisSize, this.bytes, bArr2);
                } else {
                    return other.substring(0, thisSize).equals(substring(0, thisSize));
                }
            } else {
                TypeSwitchAdapter.throwIllegalArgument(TextJoiner.join("Ran off end of other: 0, ", thisSize, otherSize, ", "));
                return false;
            }
        }
        return other.equalsBytes(this);
    }

    @Override
    public final void writeTo(BaseTask output) throws IOException {
        byte[] bArr = this.bytes;
        output.write(bArr, 0, bArr.length);
    }

    /**
     * Copies the first position bytes into dst from index 0, so both arrays must hold at least
     * that many.
     */
    @Override
    public final void copyTo(int position, byte[] dst) {
        System.arraycopy(this.bytes, 0, dst, 0, position);
    }

    /**
     * Folds bytes 0 through length-1 into the running hash h.
     */
    @Override
    public final int partialHash(int h, int length) {
        byte[] bArr = this.bytes;
        return HashUtil.partialHash(h, bArr, 0, length);
    }

    @Override
    public final int size() {
        return this.bytes.length;
    }

    @Override
    public final byte byteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public final CodedReader newCodedInput() {
        byte[] bArr = this.bytes;
        return CodedInputStreams.newInstance(bArr, 0, bArr.length);
    }
}
