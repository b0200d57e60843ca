/*
 * Carries one int through a Parcel. The header call with arguments 2 and 4 and the int itself are
 * written between begin and end object markers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcelable extends ParcelableBase {
    public static final Parcelable.Creator<IntParcelable> CREATOR = new SafeParcelCreator((byte) 7);

    public final int value;

    public IntParcelable(int value) {
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // endObject needs the position that beginObject returned, so it can close this object's
        // frame.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.value);
        ParcelWriter.endObject(parcel, start);
    }
}
