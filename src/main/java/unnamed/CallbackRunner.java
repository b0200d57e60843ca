package unnamed;

/**
 * Hands the current entitlements to a callback without asking billing: kind 1 when billing is
 * already set up, kind 2 for the "test" promo.
 */
public final class CallbackRunner implements Runnable {
    public final EntitlementCallback callback;
    public final byte kind;

    public CallbackRunner(EntitlementCallback callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onEntitlements(BillingManager.getEntitlements(), false);
    }
}
