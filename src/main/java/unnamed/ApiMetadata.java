/*
 * Parcelable value pairing an optional ComplianceInfo with an enabled flag, plus a mutable
 * validated flag that decides how it is written. The static block fixes CREATOR and builds EMPTY
 * with null options and both flags false. writeToParcel either appends one framed record (a
 * leading int marker, field 1 the options, field 2 the flag as a 4-byte int) or, when validated is
 * set, writes nothing and removes the last 4 bytes already in the parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ApiMetadata extends ParcelableBase {
    public static final ApiMetadata EMPTY;
    public static final Parcelable.Creator<ApiMetadata> CREATOR;

    static {
        CREATOR = ParcelCreators.API_METADATA;
        ApiMetadata apiMetadata = new ApiMetadata(null, false);
        apiMetadata.validated = false;
        EMPTY = apiMetadata;
    }

    public final ComplianceInfo complianceOptions;
    public final boolean enabled;
    /**
     * Not set by the constructor, so new instances start false; equals and hashCode both include
     * it, so changing it changes both results.
     */
    public boolean validated;


    public ApiMetadata(ComplianceInfo complianceOptions, boolean enabled) {
        this.complianceOptions = complianceOptions;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ApiMetadata)) {
            return false;
        }
        ApiMetadata apiMetadata = (ApiMetadata) obj;
        return ObjectChecks.equal(this.complianceOptions, apiMetadata.complianceOptions) && this.validated == apiMetadata.validated
                && this.enabled == apiMetadata.enabled;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.complianceOptions, this.validated, this.enabled});
    }

    public final String toString() {
        String string = String.valueOf(this.complianceOptions);
        // Capacity 31 covers the 30 characters of the prefix plus the closing parenthesis; only
        // complianceOptions is printed, not either flag.
        return StringBuilderUtil.appendAll(new StringBuilder(string.length() + 31), "ApiMetadata(complianceOptions=", string, ")");
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {

        // When validated, nothing is written and the parcel shrinks by one int, so the parcel must
        // already end with an int written earlier.
        if (validated) {
            int position = parcel.dataPosition();
            parcel.setDataPosition(position - 4);  // 4 is the sizeof(int)
            parcel.setDataSize(parcel.dataSize() - 4);
        } else {
            parcel.writeInt(-204102970);
            int position = ParcelWriter.beginHeader(parcel, 20293);
            ParcelWriter.writeParcelable(parcel, 1, this.complianceOptions, i);
            ParcelWriter.writeFieldHeader(parcel, 2, 4);
            parcel.writeInt(this.enabled ? 1 : 0);
            ParcelWriter.finishHeader(parcel, position);
        }

    }
}
