/*
 * Runs one of two paywall button actions, chosen by kind, and returns bn5.a. Kind 0 logs
 * "restore_purchases_clicked" and starts billing through BillingManager with a TaskDispatcher2
 * built on the activity; any other kind logs "paywall_skip_button", sets the activity result and
 * finishes it. Both events carry launchType under "launch_type".
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class PaywallActionInvoker implements rv1 {
    public final byte kind;
    public final Context context;
    public final Activity activity;
    public final String launchType;

    public PaywallActionInvoker(byte kind, Activity activity, Context context, String launchType) {
        this.kind = kind;
        this.context = context;
        this.activity = activity;
        this.launchType = launchType;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("launch_type", launchType);

                OfferUiKt.logAnalyticsEvent(context, "restore_purchases_clicked", bundle);

                BillingManager billingManager = BillingManager.getInstance();
                billingManager.startBilling(activity, new TaskDispatcher2(activity, activity, (byte) 3));
                break;
            }
            default: {
                Bundle bundle = new Bundle();
                bundle.putString("launch_type", launchType);

                OfferUiKt.logAnalyticsEvent(context, "paywall_skip_button", bundle);

                // Result 0 is Activity.RESULT_CANCELED; it must be set before finish() for the
                // caller to receive it.
                activity.setResult(0);

                activity.finish();
                break;
            }
        }
        return bn5.a;
    }
}
