/*
 * Parcelable value holding a text alignment and a text size, compared, hashed and printed by both
 * ints and written to a Parcel as two numbered int fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class TextDescription extends ParcelableBase {

    /**
     * Creator shared by all instances for rebuilding them from a Parcel.
     */
    public static final Parcelable.Creator<TextDescription> CREATOR = new TypedCreator((byte) 17);
    public final int textAlignment;
    public final int textSize;

    /**
     * The no-argument form sets both values to 0.
     */
    public TextDescription() {
        this.textAlignment = 0;
        this.textSize = 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires an exact class match, so an object of any other class is never equal even when
        // its fields match.
        if (other == null || TextDescription.class != other.getClass()) {
            return false;
        }
        TextDescription textDescription = (TextDescription) other;
        return this.textAlignment == textDescription.textAlignment && this.textSize == textDescription.textSize;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(this.textAlignment), Integer.valueOf(this.textSize)});
    }

    @Override
    public final String toString() {
        int alignment = this.textAlignment;
        int size = this.textSize;
        // Capacity is the two literal labels, 28 plus 11 chars, the closing 2 and the digits; for
        // alignment 1 and size 14 that gives 1+39+2+2=44 chars.
        StringBuilder sb = new StringBuilder(String.valueOf(alignment).length() + 39 + String.valueOf(size).length() + 2);
        Descriptors.appendLabeled(sb, "Description { textAlignment=", alignment, ", textSize=", size);
        return sb.append(" }").toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int headerStart = ParcelWriter.beginObjectHeader(out, 20293);
        // Each field is tagged with its id, 1 for alignment and 2 for size, and a length of 4
        // before the int itself; the header opened above is finished once both are written.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.textAlignment);
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(this.textSize);
        ParcelWriter.finishObjectHeader(out, headerStart);
    }

    public TextDescription(int textAlignment, int textSize) {
        this.textAlignment = textAlignment;
        this.textSize = textSize;
    }
}
