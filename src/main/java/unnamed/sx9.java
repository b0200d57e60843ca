/*
 * Growable output stream that collects written bytes into a list of rx9 chunks and turns them into
 * a tx9 through k. Bytes go into the current array c at position d. When c fills, o seals it as a
 * chunk, adds its length to b and allocates the next array. Writes, k and the size read in
 * toString all synchronize on this instance, so b + d is the total written.
 */
package unnamed;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class sx9 extends OutputStream {
    public static final byte[] e;
    public final ArrayList a;
    public int b;
    public byte[] c;
    public int d;

    public final void o(int minimumCapacity) {
        rx9 dataChunk = new rx9(this.c);
        this.a.add(dataChunk);
        this.b += this.c.length;
        // The new array size is the largest of 128, the pending overflow and half the sealed
        // total; for example, with b = 1024 and an overflow of 10, the new array holds 512 bytes.
        this.c = new byte[Math.max(128, Math.max(minimumCapacity, this.b >>> 1))];
        this.d = 0;
    }

    public sx9() {
        this.a = new ArrayList();
        this.c = new byte[128];
    }

    @Override
    public final String toString() {
        Locale locale = Locale.ROOT;
        String identityHash = Integer.toHexString(System.identityHashCode(this));
        int size;
        synchronized (this) {
            size = this.b + this.d;
        }

        return "<ByteString.Output@" + identityHash + " size=" + size + ">";
    }

    @Override
    public final synchronized void write(byte[] b, int off, int len) {
        byte[] localBuffer = this.c;
        int localBufferLength = localBuffer.length;
        int position = this.d;
        int bufferLengthMinusLen = localBufferLength - position;
        if (len <= bufferLengthMinusLen) {
            System.arraycopy(b, off, localBuffer, position, len);
            this.d += len;
            return;
        }

        // The remaining room is filled first, and the rest goes to the start of the new array,
        // which o has sized to hold all of it.
        System.arraycopy(b, off, localBuffer, position, bufferLengthMinusLen);
        int overflow = len - bufferLengthMinusLen;
        this.o(overflow);
        System.arraycopy(b, off + bufferLengthMinusLen, this.c, 0, overflow);
        this.d = overflow;
    }

    @Override
    public final synchronized void write(int b) {
        if (this.d == this.c.length) {
            this.o(1);
        }

        this.c[this.d++] = (byte) b;
    }

    public final synchronized tx9 k() {
        // A full array is handed over without copying and replaced with the shared empty array e,
        // so the next write calls o first.
        if (this.d >= this.c.length) {
            this.a.add(new rx9(this.c));
            this.c = e;
        } else if (this.d > 0) {
            // A partly filled array is copied and trimmed to d bytes, which lets c be overwritten
            // safely by later writes starting from zero.
            byte[] data = Arrays.copyOf(this.c, this.d);
            rx9 dataChunk = new rx9(data);
            this.a.add(dataChunk);
        }

        // b now equals every byte written so far, and d restarts at zero.
        this.b += this.d;
        this.d = 0;
        return tx9.v(this.a);
    }

    static {
        e = new byte[0];
    }
}
