package unnamed;

import android.app.Activity;

/** An entitlement callback waiting for a refresh, with the activity that asked. */
public final class PendingActivityRequest {
    public final Activity activity;
    public final EntitlementCallback callback;

    public PendingActivityRequest(Activity activity, EntitlementCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
