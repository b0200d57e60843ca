/*
 * Parcelable that carries two integer fields and a byte payload. writeToParcel writes them as
 * numbered fields inside a header that is opened first and closed last.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BytesParcelable extends ParcelableBase {
    public static final Parcelable.Creator<BytesParcelable> CREATOR = new CreatorImpl((byte) 25);

    public final int major;

    public final int minor;
    public final byte[] payload;

    public BytesParcelable(byte[] data, int major, int minor) {
        this.major = major;
        this.minor = minor;
        this.payload = data;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // Keep the returned start position: endHeader needs it after all fields are written to
        // close the header.
        int headerStart = ParcelWriter.beginHeader(dest, 20293);
        // Tags the next int as field 1 with a size argument of 4. Field 2 below follows the same
        // pattern.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.major);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.minor);
        ParcelWriter.writeByteArray(dest, 3, this.payload);
        ParcelWriter.endHeader(dest, headerStart);
    }
}
