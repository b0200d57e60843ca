/*
 * Per-track state built from a track, its data and its target. The constructor reads the track's
 * format once to flag type 2 as video and to mark ITU-T T.35 metadata, and creates a TrueHD
 * chunker only for TrueHD audio. format and index stay mutable afterwards.
 */
package unnamed;

import java.util.Objects;

public final class TrackFormatState
{
    public final TrackTarget trackGroup;
    public FormatInfo format;
    public final TrackInfo track;
    public final TrackData data;
    public final TrueHdChunker trueHdChunker;
    public final boolean isVideo;
    public final boolean hasItuT35;
    public int index;

    public TrackFormatState(TrackInfo track, TrackData data, TrackTarget trackGroup)
    {
        this.track = track;
        this.data = data;
        this.trackGroup = trackGroup;
        final FormatInfo trackFormat = track.format;
        this.isVideo = (track.type == 2);
        this.hasItuT35 = Objects.equals(trackFormat.mimeType, "application/x-itut-t35");
        this.trueHdChunker = ("audio/true-hd".equals(trackFormat.mimeType) ? new TrueHdChunker() : null);
    }
}
