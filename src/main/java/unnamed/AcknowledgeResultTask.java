/*
 * Carries one purchase acknowledgement's outcome into a Runnable. When run, a nonzero response
 * code hands the client, purchase, attempt count and that code to the manager's retry scheduling,
 * while a success does nothing.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/** The answer to an acknowledgement, on the main thread: a failure is retried as scheduleAcknowledgeRetry allows. */
public final class AcknowledgeResultTask implements Runnable {
    public final BillingManager manager;
    public final BillingResult result;
    public final BillingClient client;
    public final Purchase purchase;
    public final int attempt;

    public AcknowledgeResultTask(BillingManager manager, BillingResult result, BillingClient client, Purchase purchase, int attempt) {
        this.manager = manager;
        this.result = result;
        this.client = client;
        this.purchase = purchase;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        // Code 0 is the billing library's OK. Any other code, negative ones included, takes the
        // retry path. Example: code 6 on attempt 2 calls scheduleAcknowledgeRetry(client,
        // purchase, 2, 6).
        if (result.getResponseCode() != 0) {
            manager.scheduleAcknowledgeRetry(client, purchase, attempt, result.getResponseCode());
        }
    }
}
