/*
 * Wraps a child MediaSource and shifts its timeline by offsetUs: positions passed inward have the
 * offset subtracted, and positions returned outward have it added back. The wrapper also acts as
 * the child's callback, so prepare must run first to store the outer callback. Child events are
 * then re-reported with this wrapper as the source. Sample streams handed out are ClippedStream
 * wrappers around the child's streams.
 */
package unnamed;

public final class OffsetMediaSource implements MediaSource, MediaCallback {
    public final MediaSource source;
    public final long offsetUs;
    public MediaCallback callback;

    public OffsetMediaSource(MediaSource source, long offsetUs) {
        this.source = source;
        this.offsetUs = offsetUs;
    }

    @Override
    public void onSourcePrepared(MediaSource mediaSource) {
        MediaCallback mediaCallback = this.callback;
        // getClass on a null callback throws NullPointerException, so a child event that arrives
        // before prepare fails here.
        mediaCallback.getClass();
        mediaCallback.onSourcePrepared(this);
    }

    @Override
    public void seekToUs(long positionUs) {
        // Example with offsetUs 1,000,000: seeking to 3,000,000 seeks the child to 2,000,000.
        this.source.seekToUs(positionUs - offsetUs);
    }

    @Override
    public void prepare(MediaCallback callback, long positionUs) {
        this.callback = callback;
        this.source.prepare(this, positionUs - this.offsetUs);
    }

    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] retainFlags, SampleStream[] streams, boolean[] resetFlags, long positionUs) {
        // The first pass unwraps each ClippedStream into childStreams, leaving null slots null, so
        // the child sees its own streams.
        SampleStream[] childStreams = new SampleStream[streams.length];
        int i = 0;
        int i2 = 0;
        while (true) {
            if (i2 >= streams.length) {
                break;
            }
            ClippedStream clippedStream = (ClippedStream) streams[i2];
            SampleStream sampleStream = null;
            if (clippedStream != null) {
                sampleStream = clippedStream.stream;
            }
            childStreams[i2] = sampleStream;
            i2++;
        }
        long selectTracks = this.source.selectTracks(selections, retainFlags, childStreams, resetFlags, positionUs - this.offsetUs);
        // The second pass mirrors the child's result. Cleared slots become null, and new or
        // replaced child streams get a fresh ClippedStream with this offset. A slot whose wrapper
        // already holds the same stream is kept as it is.
        while (i < streams.length) {
            SampleStream sampleStream = childStreams[i];
            if (sampleStream == null) {
                streams[i] = null;
            } else if (streams[i] == null || ((ClippedStream) streams[i]).stream != sampleStream) {
                streams[i] = new ClippedStream(sampleStream, this.offsetUs);
            }
            i++;
        }
        // The child's returned position is in its own timeline, so the offset is added back.
        return selectTracks + this.offsetUs;
    }

    @Override
    public long adjustSeekPosition(long positionUs, SeekParameters seekParameters) {
        return this.source.adjustSeekPosition(positionUs - this.offsetUs, seekParameters) + this.offsetUs;
    }

    @Override
    public long getPeriodPosition(long positionUs) {
        return this.source.getPeriodPosition(positionUs - this.offsetUs) + this.offsetUs;
    }

    @Override
    public void onContinueLoadingRequested(SourceWrapper sourceWrapper) {
        MediaCallback mediaCallback = this.callback;
        mediaCallback.getClass();
        mediaCallback.onContinueLoadingRequested(this);
    }

    @Override
    public boolean continueLoading(LoadParams loadParams) {
        LoadParamsBuilder builder = new LoadParamsBuilder(0);
        builder.lowerBoundUs = loadParams.lowerBoundUs;
        builder.upperBoundUs = loadParams.upperBoundUs;
        // Only positionUs is shifted; the lower and upper bounds are copied unchanged.
        builder.positionUs = loadParams.positionUs - this.offsetUs;
        return this.source.continueLoading(new LoadParams(builder));
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        this.source.reevaluateBuffer(positionUs - this.offsetUs);
    }

    @Override
    public long getBufferedPositionUs() {
        long bufferedPositionUs = this.source.getBufferedPositionUs();
        // Long.MIN_VALUE is returned untouched rather than shifted, which keeps the sentinel
        // intact instead of adding the offset to it.
        if (bufferedPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return this.offsetUs + bufferedPositionUs;
    }

    @Override
    public long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.source.getNextLoadPositionUs();
        if (nextLoadPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return this.offsetUs + nextLoadPositionUs;
    }

    @Override
    public boolean isLoading() {
        return this.source.isLoading();
    }

    @Override
    public void maybeThrowPrepareError() {
        this.source.maybeThrowPrepareError();
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return this.source.getTrackGroups();
    }

    @Override
    public void maybeThrowError() {
        String str = Tags.TAG;
        this.source.maybeThrowError();
    }

    @Override
    public long readDiscontinuity() {
        long readDiscontinuity = this.source.readDiscontinuity();
        // This sentinel value is passed through without adding the offset; any other value is
        // shifted.
        if (readDiscontinuity == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        return this.offsetUs + readDiscontinuity;
    }
}
