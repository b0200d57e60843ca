/*
 * Carries whether an app is a watch face plus its list of watch-face categories, and writes both
 * into a Parcel as a two-field object. equals and hashCode rest on the same two fields, so
 * instances that compare equal also hash alike, and toString prints both fields for logging.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AppWearDetails extends ParcelableBase {
    public static final Parcelable.Creator<AppWearDetails> CREATOR = new AppWearDetailsCreator((byte) 10);
    public final boolean isWatchface;
    public final List watchfaceCategories;

    /**
     * The list reference is stored as given, not copied, so later changes made through the
     * caller's list show up in equals, hashCode, toString and the parcel.
     */
    public AppWearDetails(ArrayList arrayList, boolean watchface) {
        this.isWatchface = watchface;
        this.watchfaceCategories = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class otherClass = obj.getClass();
            if (AppWearDetails.class == otherClass) {
                AppWearDetails other = (AppWearDetails) obj;
                if (this.isWatchface == other.isWatchface &&
                        Objects.equals(this.watchfaceCategories, other.watchfaceCategories)
                ) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Boolean.valueOf(this.isWatchface), this.watchfaceCategories);
    }

    @Override
    public final String toString() {
        List list = this.watchfaceCategories;
        return "AppWearDetailsParcelable{isWatchface=" + this.isWatchface
                + ", watchfaceCategories=" + list
                + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header opened here must be closed by writeFoldedObjectHeader at the end, after every
        // field has been written.
        int beginObjectHeader = OfflineRunner.beginObjectHeader(parcel, 20293);
        // Field 1 is the boolean, written as a header and then an int of 1 for true or 0 for
        // false. Field 2 follows as the list.
        OfflineRunner.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.isWatchface ? 1 : 0);
        OfflineRunner.writeList(parcel, this.watchfaceCategories, 2);
        OfflineRunner.writeFoldedObjectHeader(parcel, beginObjectHeader);
    }
}
