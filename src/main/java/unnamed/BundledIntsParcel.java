/*
 * Holds two ints and a Bundle and writes them into a Parcel as an object whose fields are tagged
 * by id. CREATOR reads them back.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundledIntsParcel extends ParcelableBase {

    public static final Parcelable.Creator<BundledIntsParcel> CREATOR = new ParcelableCreator((byte) 28);

    public final int firstValue;

    public final int secondValue;

    public final Bundle extras;

    public BundledIntsParcel(int firstValue,
                             int secondValue,
                             Bundle extras) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written by id inside an object header that is closed at the end.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Declares field id 1 with length 4, the size of the int written next; id 2 below does the
        // same.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(firstValue);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(secondValue);
        // The Bundle goes out as field id 3, and the helper writes its header.
        ParcelWriter.writeBundle(parcel, 3, extras);
        // Closing uses the position returned at the start, so it must come after every field is
        // written.
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
