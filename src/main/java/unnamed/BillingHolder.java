package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * The connection listener of one BillingClient (kind 27): the setup result goes to TaskDispatcher4's
 * default branch, a disconnect to DispatchRunnable's, both on the main thread.
 */
public final class BillingHolder implements BillingClientStateListener {
    public final Object owner;
    public final BillingClient client;
    public final boolean reconnect;
    public final byte kind;

    public BillingHolder(Object owner, BillingClient client, boolean reconnect, byte kind) {
        this.owner = owner;
        this.client = client;
        this.reconnect = reconnect;
        this.kind = kind;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        BillingManager.runOnMainThread(new TaskDispatcher4(this, client, result, kind));
    }

    @Override
    public void onBillingServiceDisconnected() {
        BillingManager.runOnMainThread(new DispatchRunnable(this, client, kind));
    }
}
