/*
 * Handles the result of a purchase in one of two flows, chosen by the constructor used: it records
 * the response code, marks the matching paywall entry as purchased and logs a purchase_success or
 * purchase_failed analytics event. The first flow stores a PurchaseLog, clears the loading state
 * on every result and publishes the bought ProductItem. The second stores a Theme and updates it
 * and both states only on success. Either flow may end with a NotificationCanceller call when
 * showRatingPrompt is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ListIterator;

public final class PurchaseResultCallback implements PurchaseCallback {
    // Selects which purchase flow this callback handles.
    public final byte variant;
    public final Activity activity;
    public final String analyticsSource;
    /**
     * Holds a PurchaseLog when variant is 0 and a Theme when variant is 1; onPurchaseResult casts
     * by variant, so the two must match.
     */
    public final Object callback;
    public final Context context;
    public final State loadingState;
    public final Navigator paywallItems;
    public final ProductItem product;
    /**
     * Receives the bought ProductItem in variant 0 but Boolean.TRUE in variant 1.
     */
    public final State purchasedProduct;
    public final boolean showRatingPrompt;

    public PurchaseResultCallback(Context context, PurchaseLog purchaseLog, Navigator navigator, ProductItem productItem, boolean z, Activity activity, State loadingState, String str, State state) {
        this.variant = (byte) 0;
        this.context = context;
        this.callback = purchaseLog;
        this.paywallItems = navigator;
        this.product = productItem;
        this.showRatingPrompt = z;
        this.activity = activity;
        this.loadingState = loadingState;
        this.analyticsSource = str;
        this.purchasedProduct = state;
    }

    /**
     * Builds the variant 1 flow; its parameter order differs from the other constructor, and the
     * Theme takes the callback slot.
     */
    public PurchaseResultCallback(State loadingState, State state, ProductItem productItem, Theme theme, Navigator navigator, Activity activity, Context context, String str, boolean z) {
        this.variant = (byte) 1;
        this.loadingState = loadingState;
        this.purchasedProduct = state;
        this.product = productItem;
        this.callback = theme;
        this.paywallItems = navigator;
        this.context = context;
        this.analyticsSource = str;
        this.activity = activity;
        this.showRatingPrompt = z;
    }

    @Override // unnamed.PurchaseCallback
    public final void onPurchaseResult(int i, boolean z) {
        int index;
        switch (this.variant) {
            case 0:
                PurchaseLog purchaseLog = (PurchaseLog) this.callback;
                String productId = this.product.productId;
                // The loading state is cleared before the outcome is checked, so it also resets on
                // failure.
                this.loadingState.setValue(null);
                String str = "purchase_failed";
                if (z) {
                    str = "purchase_success";
                }
                Bundle bundle = new Bundle();
                bundle.putString("launch_type", this.analyticsSource);
                bundle.putString("product_id", productId);
                OfferUiKt.logAnalyticsEvent(this.context, str, bundle);
                if (z) {
                    // The response code is added only once, so repeated successes leave a single
                    // entry.
                    if (!purchaseLog.items.contains(Integer.valueOf(i))) {
                        purchaseLog.items.add(Integer.valueOf(i));
                    }
                    // Finds the first paywall item with the same productId and leaves index at -1
                    // if none matches; e.g. with ids [a, b, b] and productId b the loop stops at
                    // 1, and only that entry is replaced.
                    ListIterator listIterator = this.paywallItems.listIterator();
                    index = 0;
                    while (true) {
                        if (!listIterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (Objects2.equal(((ProductItem) listIterator.next()).productId, productId)) {
                            break;
                        }
                        index++;
                    }
                    if (index >= 0) {
                        this.paywallItems.set(index, ProductItem.withPurchased(this.product, true));
                    }
                    State purchasedProduct = this.purchasedProduct;
                    ProductItem productItem2 = this.product;
                    purchasedProduct.setValue(productItem2);
                    // The cancel call needs showRatingPrompt plus either a subscription product or
                    // a response code equal to BillingManager.wearOsIndex.
                    if (this.showRatingPrompt && (productItem2.isSubscription || i == BillingManager.wearOsIndex)) {
                        new NotificationCanceller().cancel(this.activity, false);
                        return;
                    }
                    return;
                }
                return;
            default:
                String str2 = this.product.productId;
                Theme theme = (Theme) this.callback;
                if (z) {
                    this.loadingState.setValue(this.product.state);
                    this.purchasedProduct.setValue(Boolean.TRUE);
                    theme.purchased = true;
                    theme.productId = str2;
                    // Unlike variant 0, response codes are appended here without a duplicate
                    // check.
                    theme.responseCodes.add(Integer.valueOf(i));
                    ListIterator listIterator2 = this.paywallItems.listIterator();
                    index = 0;
                    while (true) {
                        if (!listIterator2.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (Objects2.equal(((ProductItem) listIterator2.next()).productId, str2)) {
                            break;
                        }
                        index++;
                    }
                    if (index != -1) {
                        this.paywallItems.set(index, ProductItem.withPurchased(this.product, true));
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("launch_type", this.analyticsSource);
                    bundle2.putString("product_id", str2);
                    OfferUiKt.logAnalyticsEvent(this.context, "purchase_success", bundle2);
                    // Here showRatingPrompt alone decides the cancel call, with no subscription
                    // check.
                    if (this.showRatingPrompt) {
                        new NotificationCanceller().cancel(this.activity, false);
                        return;
                    }
                    return;
                }
                // On failure variant 1 only logs the event; the loading and purchased states and
                // the Theme stay as they were.
                Bundle bundle3 = new Bundle();
                bundle3.putString("launch_type", this.analyticsSource);
                bundle3.putString("product_id", str2);
                OfferUiKt.logAnalyticsEvent(this.context, "purchase_failed", bundle3);
                return;
        }
    }
}
