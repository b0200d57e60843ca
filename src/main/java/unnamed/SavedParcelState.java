/*
 * Saved state that carries one extra Parcelable after the data handled by SavedStateBase, and
 * reads and writes it in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedParcelState extends SavedStateBase {
    public static final Parcelable.Creator<SavedParcelState> CREATOR;
    public Parcelable savedParcelable;

    static {
        CREATOR = new ParcelCreator((byte) 4);
    }

    public SavedParcelState(Parcel parcel0, ClassLoader classLoader0) {
        super(parcel0, classLoader0);
        // The fallback loader is used only for the extra Parcelable; the base constructor already
        // received the caller's loader, even when it is null.
        if(classLoader0 == null) {
            classLoader0 = SavedStateHost.class.getClassLoader();
        }

        this.savedParcelable = parcel0.readParcelable(classLoader0);
    }

    public SavedParcelState(Parcelable parcelable0) {
        super(parcelable0);
    }

    @Override
    public final void writeToParcel(Parcel parcel0, int v) {
        super.writeToParcel(parcel0, v);
        parcel0.writeParcelable(this.savedParcelable, 0);
    }
}
