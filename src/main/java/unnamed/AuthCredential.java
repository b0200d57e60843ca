/*
 * Immutable credential holding an ID token, an access token, an email, a web sign-in credential
 * and three further strings, written to a Parcel field by field. The constructor turns a null ID
 * token into an empty string, so getPrimaryValue never returns null. copy passes every field to a
 * new instance, so the copy shares the same WebSignInCredential reference.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AuthCredential extends CredentialBase {
    public static final Parcelable.Creator<AuthCredential> CREATOR = new IndexedCreator((byte) 20);
    public final String extra;
    public final String email;
    public final String nonce;
    public final String tag;
    public final String idToken;
    public final String accessToken;
    public final WebSignInCredential credential;

    public AuthCredential(String str, String str2, String str3, WebSignInCredential webCredential, String str4, String str5, String str6) {
        this.idToken = str == null ? "" : str;
        this.accessToken = str2;
        this.email = str3;
        this.credential = webCredential;
        this.tag = str4;
        this.nonce = str5;
        this.extra = str6;
    }

    /**
     * Builds a credential that carries only the web sign-in credential, after the argument is
     * checked as non-null; its ID token ends up as the empty string.
     */
    public static AuthCredential fromWebSignInCredential(WebSignInCredential webSignInCredential) {
        RadarUtils2.checkNotNullWithMessage(webSignInCredential, "Must specify a non-null webSignInCredential");
        return new AuthCredential(null, null, null, webSignInCredential, null, null, null);
    }

    @Override
    public final String getPrimaryValue() {
        return this.idToken;
    }

    @Override
    public final CredentialBase copy() {
        return new AuthCredential(this.idToken, this.accessToken, this.email, this.credential, this.tag, this.nonce, this.extra);
    }

    @Override  // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Values are written between beginHeader and endHeader as fields 1 to 7, in the same order
        // as the constructor's parameters; the number on each write is what identifies that value
        // in the parcel.
        int iBeginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.idToken);
        ParcelWriter.writeString(parcel, 2, this.accessToken);
        ParcelWriter.writeString(parcel, 3, this.email);
        ParcelWriter.writeParcelable(parcel, 4, this.credential, i);
        ParcelWriter.writeString(parcel, 5, this.tag);
        ParcelWriter.writeString(parcel, 6, this.nonce);
        ParcelWriter.writeString(parcel, 7, this.extra);
        ParcelWriter.endHeader(parcel, iBeginHeader);
    }
}
