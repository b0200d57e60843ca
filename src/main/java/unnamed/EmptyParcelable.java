/*
 * Writes a parcel holding just an empty header: the offset returned by beginHeader goes straight
 * back to finishHeader, with no fields between.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyParcelable extends ParcelableBase {

    public static final Parcelable.Creator<EmptyParcelable> CREATOR =
            new ParcelCreator((byte) 24);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);

        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
