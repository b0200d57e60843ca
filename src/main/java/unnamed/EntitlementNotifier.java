package unnamed;

/** Hands given entitlement flags to a callback (posted to the UI thread). */
public final class EntitlementNotifier implements Runnable {
    public final EntitlementCallback callback;
    public final boolean[] flags;
    public final boolean failed;
    public final byte kind;

    public EntitlementNotifier(EntitlementCallback callback, boolean[] flags, boolean failed, byte kind) {
        this.callback = callback;
        this.flags = flags;
        this.failed = failed;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onEntitlements(flags, failed);
    }
}
