/*
 * Value type holding a prewarm request's target package, referrer, extra query parameters and
 * optional window token, compared, hashed and printed by all four fields.
 */
package unnamed;

import android.os.IBinder;

import java.util.HashMap;

public final class HsdpPrewarmRequest {
    public final String targetAppPackageName;
    public final String referrer;
    public final HashMap extraQueryParams;
    public final IBinder windowToken;

    public HsdpPrewarmRequest(String targetAppPackageName, String referrer, HashMap extraQueryParams, IBinder windowToken) {
        this.targetAppPackageName = targetAppPackageName;
        this.referrer = referrer;
        this.extraQueryParams = extraQueryParams;
        this.windowToken = windowToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof HsdpPrewarmRequest) {
            HsdpPrewarmRequest hsdpPrewarmRequest = (HsdpPrewarmRequest) obj;
            // The first three fields are dereferenced without null checks, so both objects need a
            // non-null package name, referrer and map. Only windowToken may be null, and two null
            // tokens count as equal.
            if (this.targetAppPackageName.equals(hsdpPrewarmRequest.targetAppPackageName) && this.referrer.equals(hsdpPrewarmRequest.referrer) && this.extraQueryParams.equals(hsdpPrewarmRequest.extraQueryParams)) {
                IBinder iBinder = this.windowToken;
                IBinder iBinder2 = hsdpPrewarmRequest.windowToken;
                if (iBinder == null ? iBinder2 == null : iBinder.equals(iBinder2)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the package name's hash XOR 1000003, then for each later field multiplies by
        // 1000003 and XORs in that field's hash. A null token adds 0, which agrees with how equals
        // treats null tokens.
        int iHashCode = ((((this.targetAppPackageName.hashCode() ^ 1000003) * 1000003) ^ this.referrer.hashCode()) * 1000003) ^ this.extraQueryParams.hashCode();
        IBinder iBinder = this.windowToken;
        return (iHashCode * 1000003) ^ (iBinder == null ? 0 : iBinder.hashCode());
    }

    @Override
    public final String toString() {
        String string = this.extraQueryParams.toString();
        // String.valueOf prints a null token as "null" instead of throwing.
        String strValueOf = String.valueOf(this.windowToken);
        StringBuilder builder = new StringBuilder("HsdpPrewarmRequest{targetAppPackageName=");
        builder.append(this.targetAppPackageName);
        builder.append(", referrer=");
        AnalyticsBundleFactory.appendParts(builder, this.referrer, ", extraQueryParams=", string, ", windowToken=");
        return ModeResolver.finish(builder, strValueOf, "}");
    }
}
