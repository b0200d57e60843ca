/*
 * Parcelable that pairs an int code with a payload, written as fields 2 and 3 inside a header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaggedParcelable extends ParcelableBase {
    public static final Parcelable.Creator<TaggedParcelable> CREATOR = new TypedCreator((byte) 22);
    public final ParcelPayload payload;
    public final int code;

    public TaggedParcelable(int code, ParcelPayload payload) {
        this.code = code;
        this.payload = payload;
    }

    @Override  // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        // The int is written by hand: first a header for field 2 with a length of 4, the byte
        // width of the int, then the raw int itself.
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeParcelable(parcel, 3, this.payload, i);
        ParcelWriter.endHeader(parcel, header);
    }
}
