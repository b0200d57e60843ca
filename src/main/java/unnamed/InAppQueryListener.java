/*
 * Writes its results into one-element arrays shared with the rest of the refresh, holding
 * update.lock, and then queues update on the main thread. Each purchase that is complete and
 * accepted by applyPurchase records its token and order id and is acknowledged.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * The in-app purchases of a refresh: each bought product sets its grant, keeps its token and order
 * id and is acknowledged; a failed query flags the refresh as failed. Then the shared
 * PrefsUpdateTask runs on the main thread.
 */
public final class InAppQueryListener implements PurchasesResponseListener {
    public final BillingManager manager;
    public final boolean[] failed;
    public final PrefsUpdateTask update;
    public final boolean[] grants;
    public final boolean[] purchased;
    public final String[] tokenRef;
    public final String[] orderIdRef;
    public final BillingClient client;

    public InAppQueryListener(BillingManager manager, boolean[] failed, PrefsUpdateTask update, boolean[] grants, boolean[] purchased,
            String[] tokenRef, String[] orderIdRef, BillingClient client) {
        this.manager = manager;
        this.failed = failed;
        this.update = update;
        this.grants = grants;
        this.purchased = purchased;
        this.tokenRef = tokenRef;
        this.orderIdRef = orderIdRef;
        this.client = client;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        // The shared arrays are written only while holding update.lock, which other code using the
        // same PrefsUpdateTask can also take.
        synchronized (update.lock) {
            // Any response code other than 0 (OK) counts as a failure; the warning logs the code
            // and the debug message.
            if (result.getResponseCode() != 0) {
                LogTree.forest.tag("BillingDebug");
                LogTree.warn(result.getResponseCode(), result.getDebugMessage());
                failed[0] = true;
            } else {
                for (Purchase purchase : purchases) {
                    // State 1 is a completed purchase, and only those that applyPurchase accepts
                    // into grants are recorded.
                    if (purchase.getPurchaseState() == 1 && BillingManager.applyPurchase(purchase, grants)) {
                        // If several purchases match, the last one's token and order id overwrite
                        // the earlier ones.
                        tokenRef[0] = purchase.getPurchaseToken();
                        orderIdRef[0] = purchase.getOrderId();
                        // OR-ing keeps purchased true once any purchase grants the current
                        // product.
                        purchased[0] |= manager.grantsCurrentProduct(purchase);
                        manager.acknowledge(client, purchase, 0);
                    }
                }
            }
        }
        // Runs outside the lock on every response, failed or not, so the update is queued either
        // way.
        BillingManager.runOnMainThread(update);
    }
}
