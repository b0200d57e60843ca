package unnamed;

import android.os.Handler;

/**
 * A holder of four values whose meaning depends on the callback it serves. In the build: the
 * entitlement callback with a timeout (BillingManager.withTimeout); the other roles stay in
 * CallbackHolder.rest.java.
 */
public final class CallbackHolder implements EntitlementCallback {

    public final Object First;
    public final Object Second;
    public final Object Third;
    public final Object Fourth;

    public CallbackHolder(Object first, Object second, Object third, Object fourth) {
        this.First = first;
        this.Second = second;
        this.Third = third;
        this.Fourth = fourth;
    }

    @Override
    public void onEntitlements(boolean[] values, boolean consumed) {
        boolean[] calledFlag = (boolean[]) this.First;
        Handler handler = (Handler) this.Second;
        DispatchRunnable timeout = (DispatchRunnable) this.Third;
        EntitlementCallback callback = (EntitlementCallback) this.Fourth;
        // Forward only the first result.
        if (calledFlag[0]) {
            return;
        }
        calledFlag[0] = true;
        handler.removeCallbacks(timeout);
        callback.onEntitlements(values, consumed);
    }
}
