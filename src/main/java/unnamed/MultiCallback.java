/*
 * Callback whose meaning is chosen by kind, and whose target must match the method called: the
 * product details answer casts it to BillingManager, onComplete to SharedPreferences. A successful
 * product query fills the manager's detail arrays, logs missing products, then marks details
 * loaded and drains the runnables waiting on that while holding the manager's lock. A failed query
 * only logs, so the loaded flag stays false and queued work keeps waiting.
 */
package unnamed;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.UnfetchedProduct;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * A single callback class that dispatches on kind. In the build: the type of ReverseGeocoder's
 * reporter, BillingManager's product details answer (kind 20) and kind 13, the end of leaving the
 * news topic; the other constructors and branches stay in MultiCallback.rest.java.
 */
public final class MultiCallback implements ProductDetailsResponseListener, OnCompleteListener {

    public final byte kind;
    public final Object target;

    public MultiCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always sets kind 13; the country string is not stored.
     */
    public MultiCallback(SharedPreferences target, String subsNewsCountry) {
        this.kind = 13;
        this.target = target;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult,
                                         QueryProductDetailsResult unfetchedProductList) {
        BillingManager manager = (BillingManager) this.target;

        // --- CASE 1: The query failed ---
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || unfetchedProductList == null) {
            LogTree.forest.getClass();
            LogTree.error(billingResult.getResponseCode(), billingResult.getDebugMessage());
            return;
        }

        // --- CASE 2: The Query Succeeded ---
        List<ProductDetails> productDetailsList = unfetchedProductList.getProductDetailsList();
        List<UnfetchedProduct> unfetchedProductList1 = unfetchedProductList.getUnfetchedProductList();

        // 1. Log Found Products
        for (ProductDetails productDetails : productDetailsList) {
            LogTree.forest.getClass();
            LogTree.debug(productDetails.getProductId(), productDetails.getProductType());

            // Slot i of onetimeProductDetails pairs with productIds[i]; the loop does not stop at
            // a match, so an id listed twice fills each of its slots.
            for (int i = 0; i < BillingManager.productIds.length; i++) {
                if (productDetails.getProductId().equals(BillingManager.productIds[i])) {
                    manager.onetimeProductDetails[i] = productDetails;
                }
            }
            // Subscription details are recorded only when useSubscriptions is set.
            if (BillingManager.useSubscriptions) {
                if ("googlemap".toLowerCase().contains("mapbox")) {
                    for (int i = 0; i < manager.subscriptionProductDetails.length; i++) {
                        if (productDetails.getProductId().equals(manager.subscriptionIds[i])) {
                            manager.subscriptionProductDetails[i] = productDetails;
                        }
                    }
                } else if (productDetails.getProductId().equals("premiumsubXXX")) {
                    manager.subscriptionProductDetails[0] = productDetails;
                }
            }
        }

        // 2. Log Unfetched (Missing) Products
        for (UnfetchedProduct unfetchedProduct : unfetchedProductList1) {
            LogTree.forest.getClass();
            // Products the store could not return are logged with their status code and leave
            // their slots unset.
            LogTree.warn(unfetchedProduct.getProductId(), unfetchedProduct.getStatusCode());
        }

        // 3. Mark as Loaded & Run Queue (Synchronized)
        synchronized (manager) {
            manager.productDetailsLoaded = true;

            // Copy and Run pending runnables if any
            if (!manager.pendingRunnables.isEmpty()) {
                // Copying then clearing before running means a runnable that adds to
                // pendingRunnables during the loop cannot disturb the iteration, and a later drain
                // finds the queue empty.
                List<Runnable> runnables = new ArrayList<>(manager.pendingRunnables);
                manager.pendingRunnables.clear();

                for (Runnable runnable : runnables) {
                    // Each runnable is guarded alone, so an exception from one is dropped and the
                    // rest still run; with an activity present, runOnUiThread runs it at once on
                    // the UI thread or posts it otherwise.
                    try {
                        if (manager.currentActivity != null) {
                            manager.currentActivity.runOnUiThread(runnable);
                        } else {
                            runnable.run();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        SharedPreferences sharedPref = (SharedPreferences) target;

        task.getClass();
        // The stored country key is removed only when the task succeeded; the log call happens
        // either way.
        if (task.isSuccessful()) {
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.getClass();
            edit.remove("subs_news_country");
            edit.apply();
        }
        LogTree.forest.tag("FCM");
        LogTree.debug();
    }
}
