package unnamed;

/**
 * One object serves several callbacks; the variant chooses the behaviour. In the build: variant 5,
 * the entitlement callback that ends a purchase Play calls already owned; the other variants stay
 * in NotificationPromptListener.rest.java.
 */
public final class NotificationPromptListener implements EntitlementCallback {
    public final byte variant;
    public final Object owner;
    public final int index;
    public final Object payload;

    public NotificationPromptListener(Object owner, Object payload, int index, byte variant) {
        this.variant = variant;
        this.owner = owner;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public void onEntitlements(boolean[] owned, boolean z) {
        BillingManager billingManager = (BillingManager) this.owner;
        PurchaseCallback purchaseCallback = (PurchaseCallback) this.payload;
        if (billingManager.purchaseCallback == purchaseCallback) {
            int position = billingManager.pendingProductIndex;
            if (position == this.index) {
                // A true flag always reports failure.
                if (!z) {
                    if (BillingManager.useSubscriptions) {
                        position = BillingManager.allPremiumIndex;
                    }
                    // Out-of-range positions report failure. With owned {false, true}, position 1
                    // succeeds and position 2 fails.
                    if (position >= 0 && position < owned.length && owned[position]) {
                        billingManager.onPurchaseSuccess();
                        return;
                    }
                }
                billingManager.notifyPurchaseFailed();
            }
        }
    }
}
