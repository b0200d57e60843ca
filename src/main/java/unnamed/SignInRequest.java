/*
 * Parcelable value holding sign-in data: user and client info, a session id, two flags, a mode,
 * and settings and options objects. The constructor passes userInfo and clientInfo to vk8.q and
 * replaces null settings or options with defaults, so equals can call their equals directly.
 * writeToParcel writes the fields under ids 1 to 8 inside a header opened and closed through iz2,
 * and CREATOR rebuilds instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class SignInRequest extends k1 {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new y36((byte) 11);
    public final sz userInfo;
    public final rz settings;
    public final qz options;
    public final boolean verified;
    public final pz clientInfo;
    public final String sessionId;
    public final boolean isNewUser;
    public final int mode;

    public SignInRequest(sz userInfo, pz clientInfo, String sessionId, boolean isNewUser, int mode,
                         rz settings, qz options, boolean verified) {
        vk8.q(userInfo);
        this.userInfo = userInfo;
        vk8.q(clientInfo);
        this.clientInfo = clientInfo;
        this.sessionId = sessionId;
        this.isNewUser = isNewUser;
        this.mode = mode;
        // A null settings becomes rz(null, false, null), keeping the field non-null for equals.
        if (settings == null) {
            settings = new rz(null, false, null);
        }
        this.settings = settings;
        if (options == null) {
            options = new qz(null, false);
        }
        this.options = options;
        this.verified = verified;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof SignInRequest)) {
            return false;
        }
        SignInRequest that = (SignInRequest) o;
        // userInfo, clientInfo and sessionId go through Objects.equals, so a null sessionId
        // matches only another null; settings and options are compared directly because they are
        // never null.
        return Objects.equals(this.userInfo, that.userInfo)
                && Objects.equals(this.clientInfo, that.clientInfo)
                && this.settings.equals(that.settings)
                && this.options.equals(that.options)
                && Objects.equals(this.sessionId, that.sessionId)
                && this.isNewUser == that.isNewUser
                && this.mode == that.mode
                && this.verified == that.verified;
    }

    @Override
    public final int hashCode() {
        // Hashes the same eight fields that equals compares, so equal requests hash alike; the
        // booleans and mode are autoboxed.
        Object[] values = {this.userInfo, this.clientInfo, this.settings, this.options, this.sessionId,
                this.isNewUser, this.mode, this.verified};
        return Objects.hash(values);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // o0 returns the start of the header, which t0 needs at the end to close it.
        int start = iz2.o0(dest, 20293);
        iz2.d0(dest, 1, this.userInfo, flags);
        iz2.d0(dest, 2, this.clientInfo, flags);
        iz2.e0(dest, 3, this.sessionId);
        // Each primitive field gets a header from m0 with its id and size 4, then the int itself;
        // booleans are written as 1 or 0.
        iz2.m0(dest, 4, 4);
        dest.writeInt(this.isNewUser ? 1 : 0);
        iz2.m0(dest, 5, 4);
        dest.writeInt(this.mode);
        iz2.d0(dest, 6, this.settings, flags);
        iz2.d0(dest, 7, this.options, flags);
        iz2.m0(dest, 8, 4);
        dest.writeInt(this.verified ? 1 : 0);
        iz2.t0(dest, start);
    }
}
