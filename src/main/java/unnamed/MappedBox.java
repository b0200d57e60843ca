/*
 * Maps a box's bytes lazily from a shared source buffer and hands them to a subclass parser.
 * writeFrame records the box's offset and size, moves the source past the box, clears both flags
 * and calls parseDetails. parseDetails calls mapIfNeeded to slice out the bytes, passes the
 * rewound slice to parseBody and then releases the slice. Both flags start true, so a box that is
 * created but never written has nothing mapped, and parseDetails on it only logs.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class MappedBox implements FrameSink {
    public static final Logger4 LOG = Logger4.forClass(MappedBox.class);
    public final String type;
    public long size;
    public ByteBuffer mappedBuffer;
    public long offset;
    public MappedDataSource dataSource;
    public boolean isRead;
    public boolean isParsed;

    public MappedBox(String type) {
        // Size stays -1 until writeFrame sets it.
        this.size = -1L;
        this.type = type;
        this.isRead = true;
        this.isParsed = true;
    }

    // Slices this box's bytes out of the source buffer, restoring the source's position afterwards
    public final synchronized void mapIfNeeded() {
        if (!this.isParsed) {
            Logger4 logger = LOG;
            logger.report("mem mapping ".concat(this.type));
            MappedDataSource dataSource = this.dataSource;
            long j = this.offset;
            long j2 = this.size;
            ByteBuffer byteBuffer = (ByteBuffer) dataSource.buffer;
            int iPosition = byteBuffer.position();
            // Offset and size are narrowed to int, so they must fit in int range; for example,
            // offset 100 and size 8 give a slice covering source bytes 100 to 107.
            byteBuffer.position((int) j);
            ByteBuffer byteBufferSlice = byteBuffer.slice();
            byteBufferSlice.limit((int) j2);
            byteBuffer.position(iPosition);
            this.mappedBuffer = byteBufferSlice;
            this.isParsed = true;
        }
    }

    public final synchronized void parseDetails() {
        mapIfNeeded();
        Logger4 logger = LOG;
        logger.report("parsing details of ".concat(this.type));
        ByteBuffer byteBuffer = this.mappedBuffer;
        if (byteBuffer != null) {
            this.isRead = true;
            byteBuffer.rewind();
            parseBody(byteBuffer);
            if (byteBuffer.remaining() > 0) {
                byteBuffer.slice();
            }
            // Once the slice is dropped, a second parseDetails call skips parseBody: isParsed is
            // still true, so nothing is mapped again.
            this.mappedBuffer = null;
        }
    }

    @Override
    public final void writeFrame(MappedDataSource source, ByteBuffer content, long i, ParseContext writableByteChannel) {
        // The offset is read before the source buffer is advanced by the box size; if the two
        // steps swapped order, the offset would point past the box.
        this.offset = source.position();
        content.remaining();
        this.size = i;
        this.dataSource = source;
        ((ByteBuffer) source.buffer).position((int) (source.position() + i));
        this.isParsed = false;
        this.isRead = false;
        parseDetails();
    }

    public abstract void parseBody(ByteBuffer byteBuffer);
}
