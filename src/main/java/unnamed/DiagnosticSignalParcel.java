/*
 * Immutable value holding a named signal with metadata, a count and a sum. Instances compare field
 * by field and are written into a Parcel as numbered fields; CREATOR rebuilds them on the reading
 * side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class DiagnosticSignalParcel extends ParcelableBase {

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public
     * static and keep this name.
     */
    public static final Parcelable.Creator<DiagnosticSignalParcel> CREATOR = new IndexedCreator((byte) 22);

    public final String signalName;

    public final String signalMetadata;

    public final int count;

    public final long sum;

    /**
     * Arguments come in the order count, sum, name, metadata, which is not the field order, so
     * callers pass the numbers first.
     */
    public DiagnosticSignalParcel(int count,
                            long sum,
                            String signalName,
                            String signalMetadata) {
        this.signalName = signalName;
        this.signalMetadata = signalMetadata;
        this.count = count;
        this.sum = sum;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DiagnosticSignalParcel)) return false;
        DiagnosticSignalParcel telemetry = (DiagnosticSignalParcel) obj;
        // The strings are compared with Objects.equals, so a null name or null metadata equals
        // null rather than throwing.
        return Objects.equals(this.signalName, telemetry.signalName)
                && Objects.equals(this.signalMetadata, telemetry.signalMetadata)
                && this.count == telemetry.count
                && this.sum == telemetry.sum;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.signalName, this.signalMetadata, this.count, this.sum);
    }

    @Override
    public final String toString() {
        return "DiagnosticSignalParcel{signalName='" + this.signalName + "', " +
                "signalMetadata='" + this.signalMetadata +
                "', count=" + this.count +
                ", sum=" + this.sum +
                '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is passed to finishObjectHeader at the end, so every field
        // write must fall between these two calls.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.signalName);
        ParcelWriter.writeString(parcel, 3, this.signalMetadata);
        // The second argument matches the width of the raw value written next: 4 bytes for the int
        // here, 8 for the long below.
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.count);
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.sum);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
