/*
 * Reads samples for one track of a MediaPeriod, finding the track's SampleQueue by trackIndex.
 * readData and skipData return early once the period's load state is canceled. Otherwise they call
 * ensureTrackPrepared first and report empty results through onNoSamples. Queue cursors are read
 * and moved under the queue's lock, and sample bytes are copied afterwards through its
 * SampleDataReader.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzup;

import java.io.IOException;

public final class SampleStream2 implements SampleStream {
    public final boolean isVideo;
    public final MediaPeriod parent;
    public final int trackIndex;

    public SampleStream2(MediaPeriod parent, int trackIndex, boolean isVideo) {
        this.parent = parent;
        this.trackIndex = trackIndex;
        this.isVideo = isVideo;
    }

    @Override
    public final void maybeThrowError() {
        try {
            MediaPeriod mediaPeriod = this.parent;
            SampleError sampleError = mediaPeriod.tracks[this.trackIndex].error;
            if (sampleError != null) {
                throw (zzup) sampleError.exception;
            }
            // A stored load-task error is thrown only after errorCount passes this limit: with
            // errorCount 4 it is thrown when state is not 7 (limit 3), but not when state is 7
            // (limit 6).
            int numRetries = mediaPeriod.state == 7 ? 6 : 3;
            Loader loader = mediaPeriod.loader;
            IOException iOException = (IOException) loader.fatalError;
            if (iOException != null) {
                throw iOException;
            }
            LoadTask loadTask = (LoadTask) loader.loadError;
            if (loadTask != null) {
                IOException iOException2 = loadTask.error;
                if (iOException2 != null && loadTask.errorCount > numRetries) {
                    throw iOException2;
                }
            }
        } catch (Throwable thrown) {
            // maybeThrowError declares no checked exceptions, so each caught Throwable, including
            // the IOExceptions above, is rethrown as the same object through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int getTrackType() {
        return this.isVideo ? 4 : 0;
    }

    // Returns -4 when a sample or end of stream was read, -5 when a format was read, -3 when nothing was read.
    @Override
    public final int readData(Controller controller, DecoderInputBuffer decoderInputBuffer, int i) {
        MediaPeriod mediaPeriod = this.parent;
        int i2 = this.trackIndex;
        Cache cache = mediaPeriod.loadState;
        if (cache.isCanceled()) {
            return -3;
        }
        mediaPeriod.ensureTrackPrepared(i2);
        SampleQueue sampleQueue = mediaPeriod.tracks[i2];
        boolean isLoadFinished = cache.isLoadFinished();
        // Bit 2 of i forces the current format to be reported even when it equals the downstream
        // format.
        boolean z = (i & 2) != 0;
        SampleInfo sampleInfo = sampleQueue.info;
        int result;
        synchronized (sampleQueue) {
            // Absolute position of the read cursor, compared against endIndex and dataEndIndex and
            // used to look up the sample's format; e.g. startIndex 10 and readIndex 3 give 13.
            int i3 = sampleQueue.startIndex + sampleQueue.readIndex;
            boolean z2 = sampleQueue.endIndex != -1 && i3 >= sampleQueue.endIndex;
            boolean hasNextSample = sampleQueue.readIndex != sampleQueue.writeIndex;
            boolean pastDataEnd = sampleQueue.endIndex == -1 && sampleQueue.dataEndIndex != -1 && i3 >= sampleQueue.dataEndIndex;
            if (hasNextSample && !pastDataEnd && !z2) {
                FormatInfo format = ((FormatNode) sampleQueue.formats.get(i3)).format;
                // A format read returns -5 without moving readIndex, so the sample at this
                // position is still waiting for the next call.
                if (z || format != sampleQueue.downstreamFormat) {
                    sampleQueue.readFormat(format, controller);
                    result = -5;
                } else {
                    int relativeIndex = sampleQueue.toRelativeIndex(sampleQueue.readIndex);
                    if (sampleQueue.error == null) {
                        decoderInputBuffer.flags = sampleQueue.flags[relativeIndex];
                        // Only the last queued sample gets this extra flag bit, and only once
                        // loading is finished or the stream has ended.
                        if (sampleQueue.readIndex == sampleQueue.writeIndex - 1 && (isLoadFinished || sampleQueue.streamEnded)) {
                            decoderInputBuffer.flags |= 536870912;
                        }
                        decoderInputBuffer.timeUs = sampleQueue.timesUs[relativeIndex];
                        sampleInfo.offset = sampleQueue.offsets[relativeIndex];
                        sampleInfo.size = sampleQueue.sizes[relativeIndex];
                        sampleInfo.extra = sampleQueue.cryptoData[relativeIndex];
                        result = -4;
                    } else {
                        // A queue error leaves the buffer untouched and reports that nothing was
                        // read.
                        result = -3;
                    }
                }
            } else if (isLoadFinished || sampleQueue.streamEnded || z2) {
                // On the end path, flags are set to 4 and the time to Long.MIN_VALUE, and the flag
                // check below then skips the data copy.
                decoderInputBuffer.flags = 4;
                decoderInputBuffer.timeUs = Long.MIN_VALUE;
                result = -4;
            } else if (sampleQueue.pendingFormat == null || (!z && sampleQueue.pendingFormat == sampleQueue.downstreamFormat)) {
                result = -3;
            } else {
                sampleQueue.readFormat(sampleQueue.pendingFormat, controller);
                result = -5;
            }
        }
        if (result != -4) {
            if (result == -3) {
                mediaPeriod.onNoSamples(i2);
            }
            return result;
        }
        if (!decoderInputBuffer.isFlagSet(4)) {
            // Bit 1 reads without advancing: neither readIndex nor the reader's readNode moves, so
            // the next call returns the same sample again.
            boolean z3 = (i & 1) != 0;
            // Bit 4 skips copying the sample bytes and advances readIndex only when bit 1 is
            // clear.
            if ((i & 4) != 0) {
                if (z3) {
                    return -4;
                }
                sampleQueue.readIndex++;
                return -4;
            }
            SampleDataReader reader = sampleQueue.reader;
            ScratchBuffer scratch = (ScratchBuffer) reader.scratch;
            if (z3) {
                SampleDataReader.readSample((DataNode) reader.readNode, decoderInputBuffer, sampleInfo, scratch);
            } else {
                reader.readNode = SampleDataReader.readSample((DataNode) reader.readNode, decoderInputBuffer, sampleInfo, scratch);
                sampleQueue.readIndex++;
            }
        }
        return -4;
    }

    @Override
    public final boolean isReady() {
        MediaPeriod mediaPeriod = this.parent;
        Cache cache = mediaPeriod.loadState;
        return !cache.isCanceled() && mediaPeriod.tracks[this.trackIndex].isReady(cache.isLoadFinished());
    }

    @Override
    public final int skipData(long j) {
        MediaPeriod mediaPeriod = this.parent;
        int i = this.trackIndex;
        Cache cache = mediaPeriod.loadState;
        if (!cache.isCanceled()) {
            mediaPeriod.ensureTrackPrepared(i);
            SampleQueue sampleQueue = mediaPeriod.tracks[i];
            boolean isLoadFinished = cache.isLoadFinished();
            int i2;
            synchronized (sampleQueue) {
                int readIndex = sampleQueue.readIndex;
                int relativeIndex = sampleQueue.toRelativeIndex(readIndex);
                int writeIndex = sampleQueue.writeIndex;
                // Nothing is skipped when the queue is empty or when the target time j comes
                // before the next sample.
                if (sampleQueue.readIndex == writeIndex || j < sampleQueue.timesUs[relativeIndex]) {
                    i2 = 0;
                } else if (j > sampleQueue.largestQueuedTimeUs && isLoadFinished) {
                    i2 = writeIndex - readIndex;
                } else {
                    i2 = sampleQueue.findIndex(relativeIndex, writeIndex - readIndex, j, true);
                    if (i2 == -1) {
                        i2 = 0;
                    }
                }
            }
            // The count is applied under a second lock; Layout3.check receives whether readIndex
            // plus the count still stays within writeIndex.
            synchronized (sampleQueue) {
                boolean z = false;
                if (i2 >= 0 && sampleQueue.readIndex + i2 <= sampleQueue.writeIndex) {
                    z = true;
                }
                Layout3.check(z);
                sampleQueue.readIndex += i2;
            }
            if (i2 != 0) {
                return i2;
            }
            // When no samples are skipped, the period is told through onNoSamples; a canceled load
            // returns 0 without that call.
            mediaPeriod.onNoSamples(i);
        }
        return 0;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
