/*
 * Parcelable holding a label and a count, written as a numbered-field object whose header is
 * opened first and closed last, around field 1 (label) and field 2 (count).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableLabel extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableLabel> CREATOR;
    public final int count;
    public final String label;

    static {
        CREATOR = new SwitchingParcelCreator((byte) 12);
    }

    public ParcelableLabel(String label, int count) {
        this.label = label;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.label);
        // Field 2's header declares 4 bytes, matching the single writeInt.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.count);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
