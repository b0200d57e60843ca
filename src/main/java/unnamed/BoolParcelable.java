/*
 * Parcelable value holding one boolean flag; equality and hash follow only that flag, and
 * writeToParcel frames it inside an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class BoolParcelable extends ParcelableBase {

    public final boolean enabled;

    public static final Parcelable.Creator<BoolParcelable> CREATOR = new ParcelCreator2((byte) 19);

    public BoolParcelable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BoolParcelable)) {
            return false;
        }
        boolean own = enabled;
        BoolParcelable other = (BoolParcelable) obj;

        if (own != other.enabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(enabled);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here is passed to finishObjectHeader after the field, so the
        // two calls must stay paired around the field write.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        // True is written as int 1 and false as int 0.
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
