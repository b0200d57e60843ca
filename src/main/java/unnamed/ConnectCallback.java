package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.function.Consumer;

/**
 * Waits for connectAndRefresh's connection: once connected it refreshes the purchases (or only
 * finishes the setup when no refresh was asked); without a connection it finishes the setup as
 * failed, on the cached entitlements.
 */
public final class ConnectCallback implements Consumer<Boolean> {
    public final BillingManager manager;
    public final Activity activity;
    public final EntitlementCallback callback;
    public final boolean refresh;
    public final Intent intent;

    public ConnectCallback(BillingManager manager, Activity activity, EntitlementCallback callback, boolean refresh, Intent intent) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
        this.refresh = refresh;
        this.intent = intent;
    }

    @Override
    public void accept(Boolean connected) {
        if (!connected) {
            manager.finishSetup(intent, callback, true);
        } else if (refresh) {
            manager.refreshEntitlements(intent, callback);
        } else {
            manager.finishSetup(intent, callback, false);
        }
    }
}
