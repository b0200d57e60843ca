/*
 * Reports a failed asynchronous call to a billing override service. It sends code 28 with a reason
 * that tells a timeout apart from any other exception, logs a warning, and then runs the
 * completion callback.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

public final class BillingOverrideCallback {
    public final byte type;
    public final ResultCallback resultCallback;
    public final Runnable onComplete;
    public final com.android.billingclient.api.p billingClient;

    public BillingOverrideCallback(com.android.billingclient.api.p billingClient, int type, ResultCallback resultCallback, Runnable onComplete) {
        // The int is narrowed to a byte, so values outside -128..127 wrap; 200 would be stored as
        // -56.
        this.type = (byte) type;
        this.resultCallback = resultCallback;
        this.onComplete = onComplete;
        this.billingClient = billingClient;
    }

    public final void reportFailure(Throwable exception) {
        // Only a TimeoutException picks the timeout reason; every other Throwable takes the
        // exception branch.
        if (exception instanceof TimeoutException) {
            this.billingClient.Z(
                    28,
                    com.android.billingclient.api.q.F,
                    BillingFailureReason.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT
            );
            BillingLogger.logWarning(
                    "BillingClientTesting",
                    "Asynchronous call to Billing Override Service timed out.",
                    exception
            );
        } else {
            this.billingClient.Z(
                    28,
                    com.android.billingclient.api.q.F,
                    BillingFailureReason.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION
            );
            BillingLogger.logWarning(
                    "BillingClientTesting",
                    "An error occurred while retrieving billing override.",
                    exception
            );
        }
        // Runs after both branches, so the completion step happens on every reported failure.
        this.onComplete.run();
    }
}
