/*
 * Immutable value of three integer sizes with value equality over all three fields. writeToParcel
 * writes each field as an int preceded by a header carrying its field id (1, 2 or 3) and the value
 * 4. All of these sit between beginObjectHeader and finishObjectHeader. CREATOR is the
 * IndexedParcelCreator chosen by byte 19.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class CallToActionStyle extends ParcelableBase {

    public static final Parcelable.Creator<CallToActionStyle> CREATOR = new IndexedParcelCreator((byte) 19);
    public final int textSize;
    public final int buttonSize;
    public final int cornerRadius;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || CallToActionStyle.class != obj.getClass()) return false;
        CallToActionStyle other = (CallToActionStyle) obj;
        return textSize == other.textSize &&
                buttonSize == other.buttonSize &&
                this.cornerRadius == other.cornerRadius;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(textSize, buttonSize, cornerRadius);
    }

    @Override
    public final String toString() {
        return "CallToAction { textSize=" + textSize + ", buttonSize=" + buttonSize + ", " +
                "cornerRadius=" + cornerRadius + " }";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here must be handed to finishObjectHeader after the last field, so
        // the header wraps exactly the three entries.
        int objectHeaderPosition = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(textSize);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(buttonSize);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(cornerRadius);
        ParcelWriter.finishObjectHeader(dest, objectHeaderPosition);
    }

    /**
     * Values are stored as given; no range is checked.
     */
    public CallToActionStyle(int textSize, int buttonSize,
        int cornerRadius) {
        this.textSize = textSize;
        this.buttonSize = buttonSize;
        this.cornerRadius = cornerRadius;
    }

    /**
     * The no-argument form leaves all three sizes at zero, so it equals any other instance built
     * with zeros.
     */
    public CallToActionStyle() {
        this.textSize = 0;
        this.buttonSize = 0;
        this.cornerRadius = 0;
    }
}
