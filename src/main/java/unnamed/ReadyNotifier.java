package unnamed;

/** Hands the current entitlements to a callback once billing setup has finished. */
public final class ReadyNotifier implements Runnable {
    public final EntitlementCallback callback;
    public final boolean failed;

    public ReadyNotifier(EntitlementCallback callback, boolean failed) {
        this.callback = callback;
        this.failed = failed;
    }

    @Override
    public void run() {
        callback.onEntitlements(BillingManager.getEntitlements(), failed);
    }
}
