/*
 * Treats a range of a byte array as an ls8 byte string without copying it, shifting every index by
 * offset. Sub-slices from d() share the same array. g() compares bytes directly when the other
 * value is a ws8 or another slice, and hands any other type back to that value's own g().
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzfv;

public final class ByteArraySlice extends ls8 {
    public final byte[] bytes;
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] bytes, int offset, int length) {
        // Passes the range offset to offset + length and the array size to ls8.h before any field
        // is stored.
        ls8.h(offset, offset + length, bytes.length);
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte a(int i) {
        // Indexes are relative to the slice: with offset 3, a(2) reads bytes[5].
        return this.bytes[this.offset + i];
    }

    @Override
    public final int b(int i, int i2) {
        return o99.a(i, this.bytes, this.offset, i2);
    }

    @Override
    public final int c() {
        return this.length;
    }

    @Override
    public final ls8 d(int beginIndex, int endIndex) {
        // The length returned by ls8.h becomes the new slice's size, and a zero length returns the
        // shared ls8.b instead of a new slice.
        int length = ls8.h(beginIndex, endIndex, this.length);
        if (length == 0) {
            return ls8.b;
        }
        return new ByteArraySlice(this.bytes, this.offset + beginIndex, length);
    }

    @Override
    public final void e(int i, byte[] target) {
        // Copies the first i bytes of the slice to the start of target.
        System.arraycopy(this.bytes, this.offset, target, 0, i);
    }

    @Override
    public final void f(yl output) throws zzfv {
        output.t(this.bytes, this.offset, this.length);
    }

    @Override
    public final boolean g(ls8 other) {
        // Any type other than ws8 or ByteArraySlice is asked to compare itself against this slice
        // instead.
        boolean isArrayBacked = other instanceof ws8;
        if (!isArrayBacked && !(other instanceof ByteArraySlice)) {
            return other.g(this);
        }
        int otherSize = other.c();
        int length = this.length;
        // If this slice is longer than other, ov5.c is called and false is returned; otherwise
        // this slice's length of bytes is compared.
        if (length <= otherSize) {
            if (length <= other.c()) {
                byte[] bytes = this.bytes;
                int offset = this.offset;
                if (isArrayBacked) {
                    return ls8.j(offset, 0, length, bytes, ((ws8) other).c);
                }
                if (other instanceof ByteArraySlice) {
                    ByteArraySlice slice = (ByteArraySlice) other;
                    return ls8.j(offset, slice.offset, length, bytes, slice.bytes);
                }
                return other.d(0, length).equals(d(offset, length + offset));
            }
            w1.j(td0.j("Ran off end of other: 0, ", length, other.c(), ", "));
            return false;
        }
        ov5.c(length);
        return false;
    }
}
