/*
 * Immutable Parcelable holding boolean flags, a label, a weight and a level, written to a Parcel
 * as numbered fields through RoomTransactions helpers. The shorter constructor delegates to the
 * full one with a null label and a level of -1. writeToParcel opens an object header, writes each
 * field under its own field number from 2 to 10 in declaration order, and then closes the header
 * using the position returned when it was opened. CREATOR is the Parcelable.Creator for this type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExtraSettings extends ParcelableBase {
    public static final Parcelable.Creator<ExtraSettings> CREATOR = new ParcelableCreator((byte) 21);
    public final boolean flagA;
    public final boolean flagB;
    public final String label;
    public final boolean flagD;
    public final float weight;
    public final int level;
    public final boolean flagG;
    public final boolean flagH;
    public final boolean flagI;

    public ExtraSettings(boolean z, boolean z2, boolean z3, float f, boolean z4, boolean z5, boolean z6) {
        this(z, z2, null, z3, f, -1, z4, z5, z6);
    }

    public ExtraSettings(boolean z, boolean z2, String str, boolean z3, float f, int i, boolean z4, boolean z5, boolean z6) {
        this.flagA = z;
        this.flagB = z2;
        this.label = str;
        this.flagD = z3;
        this.weight = f;
        this.level = i;
        this.flagG = z4;
        this.flagH = z5;
        this.flagI = z6;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = RoomTransactions.beginObjectHeader(parcel, 20293);
        RoomTransactions.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.flagA ? 1 : 0);
        RoomTransactions.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flagB ? 1 : 0);
        // writeString takes the field number itself, so no separate header call precedes it. The
        // label may be null when the short constructor was used.
        RoomTransactions.writeString(parcel, 4, this.label);
        RoomTransactions.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.flagD ? 1 : 0);
        RoomTransactions.writeHeader(parcel, 6, 4);
        parcel.writeFloat(this.weight);
        RoomTransactions.writeHeader(parcel, 7, 4);
        parcel.writeInt(this.level);
        RoomTransactions.writeHeader(parcel, 8, 4);
        parcel.writeInt(this.flagG ? 1 : 0);
        RoomTransactions.writeHeader(parcel, 9, 4);
        parcel.writeInt(this.flagH ? 1 : 0);
        RoomTransactions.writeHeader(parcel, 10, 4);
        parcel.writeInt(this.flagI ? 1 : 0);
        RoomTransactions.finishObjectHeader(parcel, beginObjectHeader);
    }
}
