/*
 * Byte source with two modes chosen by kind. Kind 0 wraps another WrappedSource and runs each read
 * and close between enter and exit of an AsyncDeadline, turning an expired deadline into that
 * deadline's timeout exception. Other kinds read from an InputStream straight into the sink's
 * segment buffer and check a Deadline before each read. timeout and toString follow the same split
 * of first and second.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class WrappedSource implements DataSource {
    /**
     * For kind 0, first is the AsyncDeadline and second the wrapped source; otherwise first is the
     * InputStream and second the Deadline.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public WrappedSource(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final long read(long byteCount, SegmentBuffer sink) {
        try {
            byte kind = this.kind;
            Object first = this.first;
            Object second = this.second;
            switch (kind) {
                case 0:
                    {
                        // reads from another source while a timeout watches it
                        AsyncDeadline timeout = (AsyncDeadline) first;
                        WrappedSource source = (WrappedSource) second;
                        // enter must come before the read so the deadline covers it; exit is then
                        // called on each way out.
                        timeout.enter();
                        long result;
                        try {
                            try {
                                // lets the catch below name the checked IOException
                                if (false) {
                                    throw (IOException) null;
                                }
                                result = source.read(byteCount, sink);
                            } catch (IOException e) {
                                // An IOException is replaced by the timeout exception, which is
                                // given the original, only when exit reports that the deadline
                                // expired.
                                throw timeout.exit() ? timeout.timeoutException(e) : e;
                            }
                        } catch (Throwable e) {
                            timeout.exit();
                            throw e;
                        }
                        // A read that completes after the deadline expired is still reported as a
                        // timeout, and its returned count is not passed on.
                        if (timeout.exit()) {
                            throw timeout.timeoutException(null);
                        }
                        return result;
                    }
                default:
                    try {
                        // A zero-byte request returns 0 before the deadline check and before any
                        // segment is taken.
                        if (byteCount == 0L) return 0L;
                        ((Deadline) second).throwIfReached();
                        BufferSegment segment = sink.writableSegment(1);
                        // Reads at most what fits after the segment's limit in an 8192-byte
                        // segment, so the caller may get fewer bytes than requested. For example,
                        // limit 8000 and byteCount 1000 give 192.
                        int toRead = (int) Math.min(byteCount, 8192 - segment.limit);
                        int read = ((InputStream) first).read(segment.data, segment.limit, toRead);
                        long result;
                        if (read == -1) {
                            // At end of stream, a segment that holds no unread bytes is removed
                            // from the sink and recycled, so no empty segment is left at the head.
                            if (segment.pos == segment.limit) {
                                sink.head = segment.pop();
                                SegmentRecycler.recycle(segment);
                            }
                            result = -1L;
                        } else {
                            // Bytes just read become visible by advancing the segment's limit and
                            // the sink's size together.
                            segment.limit += read;
                            long size = sink.size;
                            result = read;
                            sink.size = size + result;
                        }
                        return result;
                    } catch (AssertionError e) {
                        // Only an AssertionError that has a cause and whose message contains
                        // "getsockname failed" is turned into an IOException wrapping it; other
                        // errors propagate unchanged.
                        if (e.getCause() != null) {
                            String message = e.getMessage();
                            if (message != null ? StringMatch.contains(message, "getsockname failed", false) : false) {
                                throw new IOException(e);
                            }
                        }
                        throw e;
                    }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final Deadline timeout() {
        // Kind 0 returns the AsyncDeadline; other kinds return the Deadline checked before each
        // stream read.
        switch (kind) {
            case 0:
                return (AsyncDeadline) first;
            default:
                return (Deadline) second;
        }
    }

    @Override
    public final void close() {
        try {
            byte kind = this.kind;
            Object first = this.first;
            switch (kind) {
                case 0:
                    {
                        AsyncDeadline timeout = (AsyncDeadline) first;
                        WrappedSource source = (WrappedSource) this.second;
                        // close gets the same enter and exit wrapping as read, so closing the
                        // wrapped source is timed as well.
                        timeout.enter();
                        try {
                            try {
                                // lets the catch below name the checked IOException
                                if (false) {
                                    throw (IOException) null;
                                }
                                source.close();
                            } catch (IOException e) {
                                throw timeout.exit() ? timeout.timeoutException(e) : e;
                            }
                        } catch (Throwable e) {
                            timeout.exit();
                            throw e;
                        }
                        if (timeout.exit()) {
                            throw timeout.timeoutException(null);
                        }
                        return;
                    }
                default:
                    ((InputStream) first).close();
                    return;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "AsyncTimeout.source(" + (WrappedSource) second + ")";
            default:
                return "source(" + (InputStream) first + ")";
        }
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
