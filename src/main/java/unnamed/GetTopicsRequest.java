/*
 * Immutable request value carrying one flag; equals and hashCode depend on that flag alone, so any
 * two requests with the same flag compare equal.
 */
package unnamed;

public final class GetTopicsRequest {

    public final boolean shouldRecordObservation;

    public GetTopicsRequest(boolean z) {
        this.shouldRecordObservation = z;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GetTopicsRequest)) {
            return false;
        }
        GetTopicsRequest request = (GetTopicsRequest) other;
        return this.shouldRecordObservation == request.shouldRecordObservation;
    }

    @Override
    public final int hashCode() {
        // A fixed offset is added to the flag's hash; since only the flag varies, equal requests
        // still hash equally.
        return Boolean.hashCode(this.shouldRecordObservation) + 1169068184;
    }

    @Override
    public final String toString() {
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=" + this.shouldRecordObservation;
    }
}
