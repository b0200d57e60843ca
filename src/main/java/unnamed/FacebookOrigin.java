/*
 * Parcelable credential holding one origin string; it always reports the facebook.com provider
 * domain, and copy builds a new instance through the same checking constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FacebookOrigin extends ProviderCredential {
    public static final Parcelable.Creator<FacebookOrigin> CREATOR = new ParcelCreator((byte) 1);

    public final String origin;

    public FacebookOrigin(String str) {
        // Validation runs before assignment, so copies made by copy() are re-checked as well.
        RadarUtils2.checkNotEmpty(str);
        this.origin = str;
    }

    @Override
    public final String getProviderDomain() {
        return "facebook.com";
    }

    @Override
    public final ProviderCredential copy() {
        return new FacebookOrigin(this.origin);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        
        String str = this.origin;
        // Written as field 1 between beginObject and finishObject; the CREATOR must read the same
        // field number.
        ParcelWriter.writeString(parcel, 1, str);

        ParcelWriter.finishObject(parcel, header);
    }
}
