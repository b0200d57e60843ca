/*
 * Value object for a frame tagged "MLLT" that carries three reference spacings and two deviation
 * arrays. Equality and hashing compare the array contents, not their identity. The arrays are
 * stored as passed in, so if a caller changes them later, this frame's equals and hashCode results
 * change too.
 */
package unnamed;

import java.util.Arrays;

public final class MpegLocationLookupTableFrame extends TaggedFrame {
    public final int mpegFramesBetweenReferences;
    public final int[] bytesDeviations;
    public final int[] millisecondsDeviations;
    public final int bytesBetweenReferences;
    public final int millisecondsBetweenReferences;

    public MpegLocationLookupTableFrame(int mpegFramesBetweenReferences, int bytesBetweenReferences, int millisecondsBetweenReferences, int[] bytesDeviations, int[] millisecondsDeviations) {
        super("MLLT");
        this.mpegFramesBetweenReferences = mpegFramesBetweenReferences;
        this.bytesBetweenReferences = bytesBetweenReferences;
        this.millisecondsBetweenReferences = millisecondsBetweenReferences;
        this.bytesDeviations = bytesDeviations;
        this.millisecondsDeviations = millisecondsDeviations;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MpegLocationLookupTableFrame other = (MpegLocationLookupTableFrame) obj;
        // Arrays.equals treats two null arrays as equal and otherwise compares them element by
        // element.
        return this.mpegFramesBetweenReferences == other.mpegFramesBetweenReferences && this.bytesBetweenReferences == other.bytesBetweenReferences && this.millisecondsBetweenReferences == other.millisecondsBetweenReferences && Arrays.equals(this.bytesDeviations, other.bytesDeviations) && Arrays.equals(this.millisecondsDeviations, other.millisecondsDeviations);
    }

    @Override
    public final int hashCode() {
        // Mixes the five values in order with multiplier 31 from a start of 17 (527 is 17*31),
        // matching the values equals compares. For example, mpegFramesBetweenReferences 1, the
        // other ints 0 and both arrays null give 487619088.
        return Arrays.hashCode(this.millisecondsDeviations) + ((Arrays.hashCode(this.bytesDeviations) + ((((((this.mpegFramesBetweenReferences + 527) * 31) + this.bytesBetweenReferences) * 31) + this.millisecondsBetweenReferences) * 31)) * 31);
    }
}
