/*
 * Callback that plays two roles depending on which constructor built it. As an acknowledge
 * listener, it holds a billing client and a purchase. As an entitlement callback, it holds a
 * purchase callback and a retry task in those same two fields. Acknowledgement results are
 * forwarded to the main thread. Entitlement results either run the retry task or launch the
 * purchase flow for the recorded product index.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public final class PurchaseAckCallback implements AcknowledgePurchaseResponseListener, EntitlementCallback {
    public final Object client;
    public final int index;
    public final BillingManager owner;
    public final Object purchase;

    public PurchaseAckCallback(BillingManager billingManager, BillingClient billingClient, Purchase purchase, int index) {
        this.owner = billingManager;
        this.client = billingClient;
        this.purchase = purchase;
        this.index = index;
    }

    public PurchaseAckCallback(BillingManager billingManager, PurchaseCallback purchaseCallback, int index, RetryTask retryTask) {
        this.owner = billingManager;
        this.client = purchaseCallback;
        this.index = index;
        this.purchase = retryTask;
    }

    @Override
    public void onEntitlements(boolean[] flags, boolean retryOnly) {
        PurchaseCallback purchaseCallback = (PurchaseCallback) this.client;
        RetryTask retryTask = (RetryTask) this.purchase;
        BillingManager manager = this.owner;
        manager.reconnecting = false;
        // Acts only while this callback still matches the manager's current purchase callback and
        // pending product index; a stale callback does nothing beyond clearing the reconnecting
        // flag.
        if (manager.purchaseCallback == purchaseCallback) {
            int pending = manager.pendingProductIndex;
            int requested = this.index;
            if (pending == requested) {
                if (retryOnly) {
                    retryTask.run();
                    return;
                }
                BillingClient billingClient = manager.billingClient;
                // A missing or not-ready billing client makes it retry instead of launching;
                // launching happens only when retryOnly is false and the client is ready.
                if (billingClient == null || !billingClient.isReady()) {
                    retryTask.run();
                    return;
                }
                manager.launchPurchase(requested, purchaseCallback);
            }
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingClient billingClient = (BillingClient) this.client;
        Purchase purchase = (Purchase) this.purchase;
        BillingManager.runOnMainThread(new AcknowledgeResultTask(this.owner, billingResult, billingClient, purchase, this.index));
    }
}
