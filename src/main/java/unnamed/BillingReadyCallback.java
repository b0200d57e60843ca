package unnamed;

/**
 * startBilling's callback: hands the result on to the holder that guards it with a timeout (kind 0
 * after a connection, kind 1 after a refresh of a ready client).
 */
public final class BillingReadyCallback implements EntitlementCallback {
    public final BillingManager manager;
    public final CallbackHolder holder;
    public final byte kind;

    public BillingReadyCallback(BillingManager manager, CallbackHolder holder, byte kind) {
        this.manager = manager;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onEntitlements(boolean[] flags, boolean failed) {
        holder.onEntitlements(flags, failed);
    }
}
