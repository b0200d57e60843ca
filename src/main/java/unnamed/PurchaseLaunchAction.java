/*
 * Defers a purchase launch. It keeps the product, state, theme, navigation and context values it
 * is built with. When invoked, it looks up the product's index and starts the purchase with a
 * callback that receives those same values.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class PurchaseLaunchAction implements Finalizer {

    public final State primaryCallback;
    public final State secondaryCallback;
    public final ProductItem config;
    public final Theme dispatcher;
    public final Navigator session;
    public final Activity activity;
    public final Context context;
    public final String key;
    public final String label;
    public final boolean flag;

    public PurchaseLaunchAction(State primaryCallback, State secondaryCallback, ProductItem config,
                                Theme dispatcher, Navigator session, Activity activity,
                                Context context, String key, String label, boolean flag) {
        this.config = config;
        this.key = key;
        this.dispatcher = dispatcher;
        this.session = session;
        this.context = context;
        this.flag = flag;
        this.activity = activity;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        BillingManager.getInstance();
        // The index comes from the product id in config, so config must be non-null by the time
        // invoke runs.
        int productIndex = BillingManager.indexOfProduct(config.productId);
        // All ten stored values go to PurchaseResultCallback in constructor order, so result
        // handling works from the state captured when this action was created.
        BillingManager.getInstance().launchPurchase(
                productIndex,
                new PurchaseResultCallback(
                        primaryCallback,
                        secondaryCallback,
                        config,
                        dispatcher,
                        session,
                        activity,
                        context,
                        key,
                        label,
                        flag
                )
        );
        // Returns Unit.INSTANCE because the caller expects a value, while the purchase outcome
        // arrives through the callback.
        return Unit.INSTANCE;
    }
}
