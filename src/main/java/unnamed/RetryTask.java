/*
 * Runs a deferred billing step on the BillingManager. Kind 0 retries acknowledging one purchase
 * with the next attempt number. Any other kind gives up waiting for billing to reconnect.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.quatedor.radar.speedcam.R;

/**
 * Kind 0 acknowledges a purchase again (the next attempt). Kind 2 ends a purchase that waited for a
 * reconnection that did not come: the user is told billing is not ready and the callback fails.
 */
public final class RetryTask implements Runnable {
    public final byte kind;
    public final BillingManager manager;
    public final BillingClient client;
    public final Purchase purchase;
    public final int attempt;
    public final PurchaseCallback callback;
    public final Activity activity;

    /**
     * Used for the acknowledgement retry; it carries no callback or activity.
     */
    public RetryTask(BillingManager manager, BillingClient client, Purchase purchase, int attempt) {
        this.kind = 0;
        this.manager = manager;
        this.client = client;
        this.purchase = purchase;
        this.attempt = attempt;
        this.callback = null;
        this.activity = null;
    }

    /**
     * Used for the reconnect timeout; the index is stored in attempt.
     */
    public RetryTask(byte kind, int index, BillingManager manager, PurchaseCallback callback, Activity activity) {
        this.kind = kind;
        this.manager = manager;
        this.attempt = index;
        this.callback = callback;
        this.activity = activity;
        this.client = null;
        this.purchase = null;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // Asks for the following attempt; for example, a task built with attempt 1 asks for
            // attempt 2.
            manager.acknowledge(client, purchase, attempt + 1);
            return;
        }
        // The flag is cleared before anything else, so it drops even when the activity or callback
        // checks below do not pass.
        manager.reconnecting = false;
        if (!BillingManager.isActivityUnusable(activity)) {
            Toast.makeText(activity, activity.getString(R.string.billing_not_ready), Toast.LENGTH_SHORT).show();
        }
        // Fails the purchase only if this task's callback is still the manager's current one. A
        // timeout left over from an older purchase therefore does not fail a newer one.
        if (callback != null && manager.purchaseCallback == callback) {
            manager.notifyPurchaseFailed();
        }
    }
}
