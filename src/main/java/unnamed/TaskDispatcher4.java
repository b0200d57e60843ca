/*
 * Runs one billing action, chosen by a byte kind, on three arguments captured at construction, so
 * the work can be posted as a Runnable. Each case casts the fields to the types it expects, so the
 * creator must pair the kind with matching arguments or run throws ClassCastException. The cases
 * forward purchase updates and refresh requests to the billing manager, notify entitlement
 * callbacks on the UI thread, merge invite rewards into stored entitlements, and handle the
 * billing client's connection result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

/**
 * Runs one of several actions, chosen by kind, on up to three arguments. In the build: the billing
 * kinds (18 purchases update, 19 timeout notice, 20 invite count, 21 refresh, default connection
 * result); the others stay in TaskDispatcher4.rest.java.
 */
public final class TaskDispatcher4 implements Runnable {
    /**
     * Selects the switch case in run; any value other than 18 to 21 goes to the connection-result
     * case.
     */
    public final byte kind;
    public final Object thirdArg;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Always builds kind 20, placing the manager, the count string and the context in the fields
     * that case reads.
     */
    public TaskDispatcher4(BillingManager billingManager, String result, Context context) {
        this.kind = (byte) 20;
        this.firstArg = billingManager;
        this.secondArg = result;
        this.thirdArg = context;
    }

    /**
     * Arguments are not stored in field order: the first goes to thirdArg, the second to firstArg
     * and the third to secondArg.
     */
    public TaskDispatcher4(Object thirdArg, Object firstArg, Object secondArg, byte kind) {
        this.kind = kind;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 18:
                ((BillingManager)this.thirdArg)
                    .onPurchasesUpdated((BillingResult) this.firstArg, (List) this.secondArg);
                return;
            case 19: {
                BillingManager manager = (BillingManager) this.thirdArg;
                Activity activity = (Activity) this.firstArg;
                EntitlementCallback callback = (EntitlementCallback) this.secondArg;
                // Drops the notice if the activity has since been replaced or can no longer be
                // used, so no UI work runs on a stale screen.
                if (activity == manager.currentActivity && !BillingManager.isActivityUnusable(manager.currentActivity)) {
                    final boolean[] newEntitlements = BillingManager.getEntitlements();
                    manager.currentActivity.runOnUiThread(new EntitlementNotifier(callback, newEntitlements, true, (byte)2));
                }
                return;
            }
            case 20: {
                BillingManager billingManager = (BillingManager) this.firstArg;
                String item_id = (String) this.secondArg;
                Context context = (Context) this.thirdArg;
                final int sku;

                billingManager.getClass();
                // A null count is only logged, and nothing is written.
                if (item_id == null) {
                    LogTree.forest.tag("BillingDebug");
                    LogTree.debug();
                } else {
                    // An empty string counts as zero, while a non-number is logged and ends the
                    // action before any preference change.
                    if(!item_id.isEmpty()) {
                        try {
                            sku = Integer.parseInt(item_id);
                        } catch (NumberFormatException e) {
                            Object[] args = {item_id};
                            LogTree.forest.getClass();
                            LogTree.debug(args);
                            return;
                        }
                    } else {
                        sku = 0;
                    }
                    SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // In incremental mode each flag is set once the count reaches its threshold,
                    // so a count of 3 sets the first three flags. Otherwise a count of 3 or more
                    // grants the free promo.
                    if(FirebaseRemoteConfig.getInstance().getBoolean("invite_incremental")) {
                        if (sku >= 1) editor.putBoolean("hisp421rm", true);
                        if (sku >= 2) editor.putBoolean("wrr31prm", true);
                        if (sku >= 3) editor.putBoolean("adp221rm", true);
                        if (sku >= 4) editor.putBoolean("aup421rm", true);
                        if (sku >= 5) editor.putBoolean("auto21rm", true);
                    } else {
                        if (sku >= 3) {
                            editor.putString("promo", "free");
                            // keep original promo_date if already present
                            if (!prefs.contains("promo_date")) {
                                editor.putLong("promo_date", System.currentTimeMillis());
                            }
                        }
                    }
                    // apply writes to disk asynchronously but updates the in-memory prefs at once,
                    // so the load below sees these edits.
                    editor.apply();
                    // add to entitlements
                    synchronized (BillingManager.LOCK) {
                        boolean[] entitlements = billingManager.loadEntitlements(prefs);
                        for (int i = 0; i < entitlements.length; i++) {
                            entitlements[i] |= BillingManager.entitlements[i];
                        }
                        BillingManager.setEntitlements(entitlements);
                        billingManager.saveEntitlements(BillingManager.entitlements);
                    }
                }
                return;
            }
            case 21:
                ((BillingManager)this.thirdArg)
                    .refreshEntitlements((Intent)this.firstArg, (EntitlementCallback)this.secondArg);
                return;
            default: {
                BillingHolder holder = (BillingHolder) this.thirdArg;
                BillingClient billingClient = (BillingClient) this.firstArg;
                BillingResult billingResult = (BillingResult) this.secondArg;
                BillingManager manager = (BillingManager) holder.owner;
                // A result from a client other than the manager's current one is ignored, so an
                // older connection can't change state.
                if (manager.billingClient == billingClient) {
                    int responseCode = billingResult.getResponseCode();
                    manager.connecting = false;
                    boolean connected = false;
                    // Response code 0 is the billing library's OK, and only then are product
                    // details queried.
                    if (responseCode == 0) {
                        connected = true;
                    }

                    if (connected) {
                        manager.queryProductDetails();
                    } else {
                        LogTree.forest.tag("BillingDebug");
                        LogTree.debug(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }

                    // Callbacks hear the outcome in both branches, after connecting has been
                    // cleared.
                    manager.notifyConnectCallbacks(connected);
                }
                return;
            }
        }
    }
}
