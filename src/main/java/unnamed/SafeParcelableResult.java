/*
 * Parcelable value holding a flag, a tag, two mapped mode and policy values and a timestamp.
 * writeToParcel brackets numbered fields 1 to 5 between begin and finish header calls, and a
 * reader must expect the same numbers and sizes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelableResult extends ParcelableBase {
    public static final Parcelable.Creator<SafeParcelableResult> CREATOR = new AppWearDetailsCreator((byte) 12);
    public final boolean enabled;
    public final long timestamp;
    public final String tag;
    public final int sizeMode;
    public final int policy;

    public SafeParcelableResult(int sizeModeIndex, int policyIndex, long timestamp, String tag, boolean enabled) {
        this.enabled = enabled;
        this.tag = tag;
        // Mode and policy are stored as one less than what toOrdinal and indexToOrdinal return for
        // the given indices. writeToParcel emits these adjusted values, not the raw indices.
        this.sizeMode = SizeModes.toOrdinal(sizeModeIndex) - 1;
        this.policy = RadarUiComposables.indexToOrdinal(policyIndex) - 1;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here is handed to finishObjectHeader after the last field is written.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        // The boolean goes out as a 4-byte int: 1 for true, 0 for false.
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 2, this.tag);
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(this.sizeMode);
        ParcelWriter.writeFieldHeader(parcel, 4, 4);
        parcel.writeInt(this.policy);
        ParcelWriter.writeFieldHeader(parcel, 5, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
