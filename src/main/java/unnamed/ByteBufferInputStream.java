/*
 * Reads bytes in order across the buffers handed out by an iterator, tracking progress with its
 * own position cursor so each buffer's position is left as it was. nextBuffer skips empty buffers
 * and caches the backing array when one exists; advancePosition moves to the next buffer once the
 * cursor hits the limit. Both read methods report end of stream once bufferIndex equals
 * bufferCount.
 */
package unnamed;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * Input stream backed by one or more ByteBuffers.
 */
public final class ByteBufferInputStream extends InputStream {
    /**
     * Offset of the buffer's content inside array, added to position for every array index.
     */
    public int arrayOffset;
    public Iterator buffers;
    public ByteBuffer currentBuffer;
    public int bufferCount;
    public int bufferIndex;
    /**
     * Absolute index into currentBuffer, running from its position up to its limit.
     */
    public int position;
    public boolean hasArray;
    public byte[] array;

    public final boolean nextBuffer() {
        Iterator it = this.buffers;
        do {
            // Incremented before hasNext is checked, so empty buffers and the final exhausted call
            // each advance bufferIndex too.
            this.bufferIndex++;
            if (!it.hasNext()) {
                return false;
            }
            this.currentBuffer = (ByteBuffer) it.next();
        } while (!this.currentBuffer.hasRemaining());
        this.position = this.currentBuffer.position();
        // Array-backed buffers are read straight from array; others use absolute or temporarily
        // repositioned get calls.
        if (this.currentBuffer.hasArray()) {
            this.hasArray = true;
            this.array = this.currentBuffer.array();
            this.arrayOffset = this.currentBuffer.arrayOffset();
        } else {
            this.hasArray = false;
            this.array = null;
        }
        return true;
    }

    public final void advancePosition(int bytesRead) {
        this.position += bytesRead;
        // Only equality is checked, so no read may go past the limit; read(byte[], int, int)
        // clamps len for that.
        if (this.position == this.currentBuffer.limit()) {
            nextBuffer();
        }
    }

    @Override
    public final int read(byte[] b, int off, int len) {
        if (this.bufferIndex == this.bufferCount) {
            return -1;
        }
        // With limit 10 and position 7, a request for 5 bytes returns 3; the caller must call
        // again for the rest.
        int remaining = this.currentBuffer.limit() - this.position;
        if (len > remaining) {
            len = remaining;
        }
        if (this.hasArray) {
            System.arraycopy(this.array, this.position + this.arrayOffset, b, off, len);
            advancePosition(len);
        } else {
            // The bulk get moves the buffer's own position, so it is saved and restored to leave
            // the buffer unchanged.
            int originalPos = this.currentBuffer.position();
            this.currentBuffer.position(this.position);
            this.currentBuffer.get(b, off, len);
            this.currentBuffer.position(originalPos);
            advancePosition(len);
        }
        return len;
    }

    @Override
    public final int read() {
        if (this.bufferIndex == this.bufferCount) {
            return -1;
        }
        int item;
        if (this.hasArray) {
            // Masking with 255 gives 0 to 255, so byte -1 reads as 255 and never as the -1 end
            // marker.
            item = this.array[this.position + this.arrayOffset] & 255;
            advancePosition(1);
        } else {
            item = this.currentBuffer.get(this.position) & 255;
            advancePosition(1);
        }
        return item;
    }
}
