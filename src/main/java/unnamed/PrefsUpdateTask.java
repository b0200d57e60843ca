/*
 * Completes one of several parallel billing queries that share a counter, some arrays and a lock.
 * Each run decrements the shared count. Only a run that brings it to zero or below merges the
 * collected grants and purchase details into BillingManager's static state and preferences, and
 * only if no newer request has started. That run then ends the purchase flow and notifies callers.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Arrays;

public final class PrefsUpdateTask implements Runnable {
    public final BillingManager billingManager;
    public final Object lock;
    /**
     * Single-element arrays let every task of one query see and change the same value;
     * pendingCount[0] is changed only while holding lock.
     */
    public final int[] pendingCount;
    public final long queryId;
    public final boolean[] restoring;
    public final SharedPreferences prefs;
    public final boolean[] grants;
    public final String[] purchaseTokens;
    public final String[] orderIds;
    public final String[] productIds;
    public final boolean[] purchased;
    public final Intent intent;

    public PrefsUpdateTask(BillingManager billingManager, Object lock, int[] pendingCount, long queryId, boolean[] restoring, SharedPreferences prefs, boolean[] grants, String[] purchaseTokens, String[] orderIds, String[] productIds, boolean[] purchased, Intent intent) {
        this.billingManager = billingManager;
        this.lock = lock;
        this.pendingCount = pendingCount;
        this.queryId = queryId;
        this.restoring = restoring;
        this.prefs = prefs;
        this.grants = grants;
        this.purchaseTokens = purchaseTokens;
        this.orderIds = orderIds;
        this.productIds = productIds;
        this.purchased = purchased;
        this.intent = intent;
    }

    @Override
    public final void run() {
        boolean isLast;
        boolean stale;
        BillingManager billingManager = this.billingManager;
        Object lock = this.lock;
        int[] pendingCount = this.pendingCount;
        long queryId = this.queryId;
        boolean[] restoring = this.restoring;
        SharedPreferences prefs = this.prefs;
        boolean[] grants = this.grants;
        String[] purchaseTokens = this.purchaseTokens;
        String[] orderIds = this.orderIds;
        String[] productIds = this.productIds;
        boolean[] purchased = this.purchased;
        Intent intent = this.intent;
        // With three tasks sharing a count of 3, the runs leave 2, 1 and 0, so only the third
        // continues. A count already at or below zero also lets a run continue.
        synchronized (lock) {
            int i = pendingCount[0] - 1;
            pendingCount[0] = i;
            isLast = i <= 0;
        }
        if (isLast) {
            synchronized (BillingManager.LOCK) {
                stale = true;
                // A different requestGeneration means a newer request has begun, so this query's
                // results are dropped and no callbacks fire.
                if (queryId == billingManager.requestGeneration) {
                    stale = false;
                }
                if (!stale) {
                    if (restoring[0]) {
                        boolean[] stored = billingManager.loadEntitlements(prefs);
                        // Each grant becomes true if it is already granted, held in the static
                        // entitlements, or stored in prefs. Both of those arrays must be at least
                        // grants.length long.
                        for (int i2 = 0; i2 < grants.length; i2++) {
                            grants[i2] |= BillingManager.entitlements[i2] || stored[i2];
                        }
                    }
                    if (BillingManager.freeRegion) {
                        grants[BillingManager.wearOsIndex] = true;
                        grants[BillingManager.carPlayIndex] = true;
                        grants[BillingManager.bluetoothIndex] = true;
                        grants[BillingManager.historyIndex] = true;
                    }
                    // A copy is stored, so later writes to the shared grants array do not change
                    // the static entitlements.
                    BillingManager.entitlements = Arrays.copyOf(grants, grants.length);
                    // A restore that found no purchase token keeps the previously known token,
                    // order id and product id.
                    if (!restoring[0] || purchaseTokens[0] != null) {
                        BillingManager.purchaseToken = purchaseTokens[0];
                        BillingManager.orderId = orderIds[0];
                        BillingManager.subscriptionProductId = productIds[0];
                        billingManager.saveSubscriptionId(orderIds[0]);
                    }
                    billingManager.saveEntitlements(BillingManager.entitlements);
                }
            }
            // Callbacks run after BillingManager.LOCK is released, using the stale flag computed
            // while holding it.
            if (!stale) {
                if (!restoring[0]) {
                    billingManager.endPurchase();
                }
                if (purchased[0] && billingManager.purchaseCallback != null) {
                    billingManager.endPurchase();
                    billingManager.onPurchaseSuccess();
                }
                billingManager.finishSetup(intent, null, restoring[0]);
                billingManager.notifyActivityCallbacks(restoring[0]);
            }
        }
    }
}
