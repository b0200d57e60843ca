/*
 * Records one subscription query's outcome for a refresh in one-element arrays shared with
 * PrefsUpdateTask, writing them under that task's lock. Afterwards it posts the task to the main
 * thread.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Arrays;
import java.util.List;

/**
 * The subscriptions of a refresh: an active subscription grants every product and keeps its product
 * id, token and order id; a failed query flags the refresh as failed. Then the shared
 * PrefsUpdateTask runs on the main thread.
 */
public final class SubsQueryListener implements PurchasesResponseListener {
    public final BillingManager manager;
    /**
     * Each array is a one-slot out-parameter, so writes here are visible to whoever built this
     * listener with the same arrays.
     */
    public final boolean[] failed;
    public final PrefsUpdateTask update;
    public final boolean[] subscribed;
    public final boolean[] grants;
    public final String[] productIdRef;
    public final String[] tokenRef;
    public final String[] orderIdRef;
    public final BillingClient client;

    public SubsQueryListener(BillingManager manager, boolean[] failed, PrefsUpdateTask update, boolean[] subscribed, boolean[] grants,
            String[] productIdRef, String[] tokenRef, String[] orderIdRef, BillingClient client) {
        this.manager = manager;
        this.failed = failed;
        this.update = update;
        this.subscribed = subscribed;
        this.grants = grants;
        this.productIdRef = productIdRef;
        this.tokenRef = tokenRef;
        this.orderIdRef = orderIdRef;
        this.client = client;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        synchronized (update.lock) {
            // Response code 0 is BillingResponseCode.OK. A failure sets the flag but leaves values
            // already stored by earlier results untouched.
            if (result.getResponseCode() != 0) {
                LogTree.forest.tag("BillingDebug");
                LogTree.warn(result.getResponseCode(), result.getDebugMessage());
                failed[0] = true;
            } else {
                for (Purchase purchase : purchases) {
                    // State 1 is PURCHASED, so pending subscriptions grant nothing.
                    if (purchase.getPurchaseState() == 1 && manager.isSubscription(purchase)) {
                        Arrays.fill(grants, true);
                        // With several active subscriptions, the last one in list order overwrites
                        // the ids, and only its first product id is kept.
                        productIdRef[0] = purchase.getProducts().get(0);
                        tokenRef[0] = purchase.getPurchaseToken();
                        orderIdRef[0] = purchase.getOrderId();
                        subscribed[0] = true;
                        manager.acknowledge(client, purchase, 0);
                    }
                }
            }
        }
        // This runs outside the lock, after success or failure alike, so the update is posted once
        // per response.
        BillingManager.runOnMainThread(update);
    }
}
