/*
 * Runs in-app billing for six products through one shared instance from getInstance. A caller
 * first runs startBilling or connectAndRefresh with an activity. That stores the activity and
 * application context, seeds the six entitlement flags from preferences (promo code, cached flags,
 * purchase keys, free region), then connects a BillingClient and refreshes the flags from purchase
 * queries. launchPurchase starts the purchase flow, and the client reports back to
 * onPurchasesUpdated. That method grants and saves the flags, acknowledges the purchase with
 * backoff retries and reports to the waiting callbacks. The static flag array is replaced as a
 * whole under LOCK, and the methods that touch the callback lists re-post themselves to the main
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * The client is built with setListener(this), so every purchase flow started through it reports
 * its result to onPurchasesUpdated here.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Created lazily by getInstance and then reused for the rest of the process.
     */
    public static BillingManager instance;
    /**
     * Holds the token of the last purchase applied in onPurchasesUpdated; finishSetup sets it to
     * null after a successful refresh that leaves ads-free ungranted.
     */
    public static String purchaseToken;
    /**
     * Holds the first product id of the last subscription purchase applied; finishSetup clears it
     * together with purchaseToken.
     */
    public static String subscriptionProductId;
    /**
     * Filled from the "sp_subs_id" preference when empty, from a purchase's order id (and then
     * saved back to that preference), or from the account extra on the promo paths.
     */
    public static String orderId;
    /**
     * Flags are indexed by the *Index constants, so the array length and order must match
     * PRODUCT_ENTRIES; setters replace the volatile reference instead of writing into the shared
     * array.
     */
    public static volatile boolean[] entitlements = {false, false, false, false, false, false};
    /**
     * Set by connectAndRefresh from the two country checks; saveEntitlements and loadEntitlements
     * branch on it.
     */
    public static volatile boolean freeRegion;
    /**
     * Guards both the copy-and-replace of entitlements and every increment of requestGeneration.
     */
    public static final Object LOCK;
    /**
     * Starts from a comparison of two literal strings; connectAndRefresh only ORs it, so once true
     * it stays true for the process. It selects which product details are queried and whether
     * refresh adds a subscription query.
     */
    public static boolean useSubscriptions;
    /**
     * The order of these entries fixes the index of each product in productIds, productNames,
     * entitlements and onetimeProductDetails.
     */
    public static final ProductEntry[] PRODUCT_ENTRIES;
    public static final String[] productIds;
    public static final String[] productNames;
    /**
     * The indexes are looked up by id rather than hard-coded, so reordering PRODUCT_ENTRIES keeps
     * them right; removing an id would leave -1 and break array access.
     */
    public static final int adsFreeIndex;
    public static final int wearOsIndex;
    public static final int carPlayIndex;
    public static final int bluetoothIndex;
    public static final int historyIndex;
    public static final int allPremiumIndex;
    /**
     * Set by launchPurchase; onPurchaseSuccess and notifyPurchaseFailed each report once and then
     * null it, so those two paths cannot report the same launch twice.
     */
    public PurchaseCallback purchaseCallback;
    /**
     * Set only by finishSetup; connectAndRefresh takes its fast path only when this is true and
     * the client is ready, and adsEnabled also requires it.
     */
    public boolean setupComplete;
    public BillingClient billingClient;
    public Activity currentActivity;
    public Context appContext;
    /**
     * Counter bumped on every refresh, purchase launch, applied purchase and reset;
     * refreshEntitlements hands its captured value to the query task, so later bumps move the
     * counter past it.
     */
    public long requestGeneration;
    /**
     * True from the call to startConnection until the attempt fails, is judged stale or is reset;
     * while true, later callers only queue their callbacks.
     */
    public boolean connecting;
    /**
     * Elapsed-realtime stamp of the current connection attempt, compared against 5000 ms to detect
     * a stale attempt.
     */
    public long connectStartTime;
    /**
     * Remembers which Application already holds lifecycleDispatcher, so the identity check
     * prevents registering it twice.
     */
    public Application registeredApplication;
    /**
     * launchPurchase switches to this activity when currentActivity is finishing, destroyed or
     * null but this one is still usable.
     */
    public Activity pendingActivity;
    /**
     * The position of each id here is the index launchPurchase uses into
     * subscriptionProductDetails in subscription mode.
     */
    public final String[] subscriptionIds = {"monthly", "6months", "12months"};
    /**
     * One slot per subscription id; queryProductDetails nulls every slot before a subscription
     * query.
     */
    public final ProductDetails[] subscriptionProductDetails = new ProductDetails[3];
    /**
     * Sized to productIds so that a product index doubles as the slot index; nulled before each
     * one-time details query.
     */
    public final ProductDetails[] onetimeProductDetails = new ProductDetails[productIds.length];
    /**
     * queryProductDetails only ever clears this flag; runWhenReady queues work while it is false,
     * and launchPurchase starts a query instead of a purchase.
     */
    public volatile boolean productDetailsLoaded = false;
    /**
     * Becomes true only in finishSetup after a successful refresh that leaves ads-free ungranted.
     */
    public boolean showAds = false;
    /**
     * Holds PendingActivityRequest entries added by refreshEntitlements; notifyActivityCallbacks
     * drains it and resetConnection drops it without invoking anything.
     */
    public final ArrayList stateChangeCallbacks = new ArrayList<>();
    /**
     * Holds Consumer callbacks waiting for a connection outcome; notifyConnectCallbacks drains it
     * with true or false.
     */
    public final ArrayList connectCallbacks = new ArrayList<>();
    /**
     * Set by launchPurchase when the client is not ready; while it is true, later launches get a
     * toast and an immediate failure.
     */
    public boolean reconnecting = false;
    /**
     * Set just before launchBillingFlow and cleared by endPurchase; a second launch during a flow
     * only shows a toast.
     */
    public boolean purchaseInProgress = false;
    /**
     * The product index of the current launch; success and failure reports pass it back to
     * purchaseCallback.
     */
    public int pendingProductIndex = 0;
    /**
     * Registered on the Application by startBilling or connectAndRefresh, at most once per
     * Application instance.
     */
    public final LifecycleDispatcher lifecycleDispatcher = new LifecycleDispatcher(this, (byte) 2);
    /**
     * Runnables from runWhenReady that arrived before productDetailsLoaded was true.
     */
    public final ArrayList pendingRunnables = new ArrayList<>();

    static {
        freeRegion = false;
        LOCK = new Object();
        useSubscriptions = "googlemap".toLowerCase().contains("mapbox");
        PRODUCT_ENTRIES = new ProductEntry[]{
            new ProductEntry("premium_app_no_ads", "Remove Ads"),
            new ProductEntry("app_wear_os", "Wear OS"),
            new ProductEntry("premium_carplay", "Android Auto"),
            new ProductEntry("bluetooth_autostart", "Bluetooth AutoStart"),
            new ProductEntry("history_unlock", "History Unlock"),
            new ProductEntry("premium_all", "Full Premium")
        };
        // Both arrays are sized six to match the entitlement flags, and the loop below fills them
        // in PRODUCT_ENTRIES order.
        productIds = new String[6];
        productNames = new String[6];
        // Product ids and display names share the index of the entitlement flags
        for (int i = 0; i < PRODUCT_ENTRIES.length; i++) {
            productIds[i] = PRODUCT_ENTRIES[i].productId;
            productNames[i] = PRODUCT_ENTRIES[i].title;
        }
        adsFreeIndex = Arrays.asList(productIds).indexOf("premium_app_no_ads");
        wearOsIndex = Arrays.asList(productIds).indexOf("app_wear_os");
        carPlayIndex = Arrays.asList(productIds).indexOf("premium_carplay");
        bluetoothIndex = Arrays.asList(productIds).indexOf("bluetooth_autostart");
        historyIndex = Arrays.asList(productIds).indexOf("history_unlock");
        allPremiumIndex = Arrays.asList(productIds).indexOf("premium_all");
    }

    /**
     * The query is asynchronous, but a RuntimeException thrown synchronously is turned into a
     * response here, so the listener still gets one reply instead of the caller seeing the
     * exception.
     */
    public static void queryPurchases(BillingClient client, String type, PurchasesResponseListener listener) {
        try {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), listener);
        } catch (RuntimeException e) {
            LogTree.forest.tag("BillingDebug");
            LogTree.error(type);
            // Code 6 is the billing library's ERROR response, delivered together with an empty
            // purchase list.
            BillingResult result = BillingResult.newBuilder().setResponseCode(6).build();
            listener.onQueryPurchasesResponse(result, Collections.EMPTY_LIST);
        }
    }

    /**
     * Copies, changes one slot and swaps the reference under LOCK, so a reader holding the old
     * array never sees a partly changed one; an index outside 0..5 throws.
     */
    public static void setEntitlement(int index, boolean value) {
        synchronized (LOCK) {
            boolean[] flags = Arrays.copyOf(entitlements, entitlements.length);
            flags[index] = value;
            entitlements = flags;
        }
    }

    // Posts the runnable after ten seconds; the holder shares the flag with it
    public static CallbackHolder withTimeout(EntitlementCallback callback, Runnable runnable) {
        // A one-element array is a mutable slot that the timeout runnable and the returned holder
        // both reference.
        final boolean[] finished = new boolean[]{false};
        // The handler is bound to the main looper, so the timeout runs on the UI thread whatever
        // thread called this.
        Handler handler = new Handler(Looper.getMainLooper());
        DispatchRunnable timeout = new DispatchRunnable(finished, runnable, (byte) 24);
        handler.postDelayed(timeout, 10000L);
        return new CallbackHolder(finished, handler, timeout, callback);
    }

    /**
     * Grants without clearing. "premium_all" fills all six flags; otherwise each listed product id
     * sets its own flag. The result tells whether anything was set: a purchase of
     * ["app_wear_os","history_unlock"] sets indexes 1 and 4 and returns true, and one with only
     * unknown ids returns false.
     */
    public static boolean applyPurchase(Purchase purchase, boolean[] flags) {
        if (purchase.getProducts().contains(productIds[allPremiumIndex])) {
            Arrays.fill(flags, true);
            return true;
        } else {
            boolean changed = false;

            for (int i = 0; i < productIds.length; ++i) {
                if (purchase.getProducts().contains(productIds[i])) {
                    flags[i] = true;
                    changed = true;
                }
            }

            return changed;
        }
    }

    /**
     * The method is synchronized, so two first calls on different threads still create only one
     * instance.
     */
    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }

        return instance;
    }

    /**
     * Returns a copy, so a caller cannot write into the shared flags.
     */
    public static boolean[] getEntitlements() {
        boolean[] flags = entitlements;
        return Arrays.copyOf(flags, flags.length);
    }

    /**
     * Linear search over the six ids; a subscription id such as "monthly" gives -1.
     */
    public static int indexOfProduct(String productId) {
        for (int i = 0; i < productIds.length; ++i) {
            if (productIds[i].equals(productId)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The bounds check makes a -1 from indexOfProduct yield false instead of throwing.
     */
    public static boolean isEntitled(int index) {
        boolean[] flags = entitlements;
        return index >= 0 && index < flags.length && flags[index];
    }

    public static boolean isActivityUnusable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Returns true when "android_auto_visible" is false, when the promo is "test" or "free", or
     * when any of the cached all-premium, cached auto or auto keys, or the all-premium or car
     * flag, is set. It returns false only when the auto feature is visible, there is no such
     * promo, and all five checks are false.
     */
    public static boolean shouldSkipPaywall(Context context) {
        SharedPreferences preferences = PrefsNames.getDefaultPreferences(context);
        if (!preferences.getBoolean("android_auto_visible", false)) {
            return true;
        } else {
            String promo = preferences.getString("promo", "");
            if (!"test".equals(promo) && !"free".equals(promo)) {
                boolean cachedAll = preferences.getBoolean("cache_allpr221rm", false);
                boolean cachedAuto = preferences.getBoolean("cache_auto421rm", false);
                boolean auto = preferences.getBoolean("auto21rm", false);
                boolean allPremium = isEntitled(allPremiumIndex);
                boolean carPlay = isEntitled(carPlayIndex);
                if (!cachedAll && !cachedAuto && !auto && !allPremium && !carPlay) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * On a background thread the runnable is only posted, so the caller cannot rely on it having
     * run when this returns.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            (new Handler(Looper.getMainLooper())).post(runnable);
        }
    }

    /**
     * Stores a copy, so later changes to the caller's array do not reach the shared flags.
     */
    public static void setEntitlements(boolean[] flags) {
        synchronized (LOCK) {
            entitlements = Arrays.copyOf(flags, flags.length);
        }
    }

    /**
     * Records the activity and registers the lifecycle dispatcher, then arms a ten-second timeout
     * around the callback. It refreshes at once when the client is ready; otherwise it goes
     * through connectAndRefresh with refresh requested, which seeds flags from preferences first.
     */
    public final void startBilling(Activity activity, EntitlementCallback callback) {
        this.currentActivity = activity;
        // This one expression stores the activity's application context in appContext and then
        // asks that context for its own application context.
        Context applicationContext = (this.appContext = activity.getApplicationContext()).getApplicationContext();
        // The identity check against registeredApplication keeps the dispatcher from being
        // registered twice on the same Application.
        if (applicationContext instanceof Application && applicationContext != this.registeredApplication) {
            Application application = (Application) applicationContext;
            application.registerActivityLifecycleCallbacks(this.lifecycleDispatcher);
            this.registeredApplication = application;
        }

        CallbackHolder holder = withTimeout(callback, new TaskDispatcher4(this, activity, callback, (byte) 19));
        BillingClient client = this.billingClient;
        if (client != null && client.isReady()) {
            this.refreshEntitlements(null, new BillingReadyCallback(this, holder, (byte) 1));
        } else {
            this.connectAndRefresh(activity, null, true, useSubscriptions, new BillingReadyCallback(this, holder, (byte) 0));
        }
    }

    // Retries transient failures with exponential backoff, at most three times
    public final void scheduleAcknowledgeRetry(BillingClient client, Purchase purchase, int attempt, int responseCode) {
        LogTree.forest.tag("BillingDebug");
        LogTree.warn(responseCode, attempt + 1);
        // Retries only ERROR (6), SERVICE_UNAVAILABLE (2), SERVICE_DISCONNECTED (-1) and
        // NETWORK_ERROR (12). The client identity check drops retries once resetConnection or a
        // stale-connection cleanup has replaced the client.
        if ((responseCode == 6 || responseCode == 2 || responseCode == -1 || responseCode == 12) && attempt < 3
                && client == this.billingClient) {
            Handler handler = new Handler(Looper.getMainLooper());
            RetryTask retry = new RetryTask(this, client, purchase, attempt);
            // Doubles the delay each attempt: attempt 0 waits 1000 ms, attempt 1 waits 2000 ms,
            // attempt 2 waits 4000 ms, and attempt 3 is refused by the check above.
            long delay = 1000L << attempt;
            handler.postDelayed(retry, delay);
        }
    }

    /**
     * With no context nothing is saved. In a free region only the ads-free and all-premium flags
     * are cached, since connectAndRefresh sets the other four true there; elsewhere all six are
     * cached under their cache_ keys.
     */
    public final void saveEntitlements(boolean[] flags) {
        Context context = this.getContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
            if (freeRegion) {
                preferences.edit().putBoolean("cache_adp221rm", flags[adsFreeIndex]).putBoolean("cache_allpr221rm", flags[allPremiumIndex]).apply();
            } else {
                preferences.edit().putBoolean("cache_wrr31prm", flags[wearOsIndex]).putBoolean("cache_adp221rm", flags[adsFreeIndex]).putBoolean("cache_auto421rm", flags[carPlayIndex]).putBoolean("cache_aup421rm", flags[bluetoothIndex]).putBoolean("cache_hisp421rm", flags[historyIndex]).putBoolean("cache_allpr221rm", flags[allPremiumIndex]).apply();
            }
        }
    }

    /**
     * A null id is stored as an empty string, which connectAndRefresh treats as absent when it
     * restores orderId.
     */
    public final void saveSubscriptionId(String subscriptionId) {
        Context context = this.getContext();
        if (context != null) {
            context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0).edit().putString("sp_subs_id", subscriptionId == null ? "" : subscriptionId).apply();
        }
    }

    public final void connectAndRefresh(Activity activity, Intent intent, boolean refresh, boolean preferSubscriptions, EntitlementCallback callback) {
        // Re-posts the whole call to the main thread and returns, so the flags and plain lists
        // used below are reached on this path only from that thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMainThread(() -> {
                this.connectAndRefresh(activity, intent, refresh, preferSubscriptions, callback);
            });
            return;
        }
        this.currentActivity = activity;
        Context applicationContext = (this.appContext = activity.getApplicationContext()).getApplicationContext();
        if (applicationContext instanceof Application && applicationContext != this.registeredApplication) {
            Application application = (Application) applicationContext;
            application.registerActivityLifecycleCallbacks(this.lifecycleDispatcher);
            this.registeredApplication = application;
        }

        SharedPreferences preferences = activity.getSharedPreferences(PrefsNames.getDefaultPreferencesName(activity), 0);
        // Because this is an OR, the mode can only switch on: an argument of true or the "prefsub"
        // preference makes it stick for the rest of the process.
        useSubscriptions = useSubscriptions || preferSubscriptions || preferences.getBoolean("prefsub", false);
        // Restores orderId from the saved "sp_subs_id" value only when nothing is held in memory
        // yet.
        if (orderId == null || orderId.isEmpty()) {
            String savedId = preferences.getString("sp_subs_id", null);
            if (savedId != null && !savedId.isEmpty()) {
                orderId = savedId;
            }
        }

        // Fast path once setup is complete and the client is ready: no reseeding from preferences.
        // Details load if missing; the flags are refreshed if asked for, otherwise the callback is
        // just run on the UI thread.
        if (this.setupComplete) {
            BillingClient client = this.billingClient;
            if (client != null && client.isReady()) {
                if (!this.productDetailsLoaded) {
                    this.queryProductDetails();
                }
                if (refresh) {
                    this.refreshEntitlements(intent, callback);
                    return;
                }
                if (callback != null) {
                    activity.runOnUiThread(new CallbackRunner(callback, (byte) 1));
                }
                return;
            }
        }

        String promo = preferences.getString("promo", "");
        // A missing saved country defaults to "0" before the free-region check.
        String savedCountry = preferences.getString(activity.getString(R.string.pref_country), "0");
        String country;
        try {
            // A failure while reading the country leaves it null, and that null is then passed to
            // AppUtils.isFreeRegion.
            country = new RadarHelper(activity).getCountryCode();
        } catch (Exception e) {
            LogTree.verbose();
            country = null;
        }

        boolean countryMatches = AppUtils.isFreeRegion(country);
        boolean savedCountryMatches = AppUtils.isFreeRegion(savedCountry);
        // Both the detected and the saved country must pass the free-region check; either one
        // failing gives 0.
        int inFreeRegion = countryMatches && savedCountryMatches ? 1 : 0;
        LogTree.debug(useSubscriptions, country, savedCountry, countryMatches, savedCountryMatches);
        if (promo.equals("free")) {
            if ("googlemap".toLowerCase().contains("mapbox")) {
                if (!ActivityUtils.isPromoExcluded(activity)) {
                    setEntitlement(adsFreeIndex, true);
                    setEntitlement(wearOsIndex, true);
                    setEntitlement(carPlayIndex, true);
                    setEntitlement(bluetoothIndex, true);
                    setEntitlement(historyIndex, true);
                    setEntitlement(allPremiumIndex, true);
                    orderId = (String) AccountStore.getAccount(activity).extra;
                }
            } else {
                setEntitlement(adsFreeIndex, true);
                setEntitlement(bluetoothIndex, true);
                setEntitlement(historyIndex, true);
                setEntitlement(wearOsIndex, true);
                setEntitlement(allPremiumIndex, true);
            }
        } else {
            // The "test" promo grants five flags, leaving all-premium as it was, and returns
            // before any BillingClient is created or connected.
            if (promo.equals("test")) {
                setEntitlement(adsFreeIndex, true);
                setEntitlement(wearOsIndex, true);
                setEntitlement(carPlayIndex, true);
                setEntitlement(bluetoothIndex, true);
                setEntitlement(historyIndex, true);
                orderId = (String) AccountStore.getAccount(activity.getApplicationContext()).extra;
                if (callback != null) {
                    activity.runOnUiThread(new CallbackRunner(callback, (byte) 2));
                }

                return;
            }

            // Free region: all-premium comes from the cache, ads-free from the cache or the
            // purchase key (or all-premium), and the other four are granted outright.
            if (inFreeRegion != 0) {
                freeRegion = true;
                boolean cachedAll = preferences.getBoolean("cache_allpr221rm", false);
                setEntitlement(allPremiumIndex, cachedAll);
                setEntitlement(adsFreeIndex, cachedAll || preferences.getBoolean("cache_adp221rm", false) || preferences.getBoolean("adp221rm", false));
                setEntitlement(wearOsIndex, true);
                setEntitlement(carPlayIndex, true);
                setEntitlement(bluetoothIndex, true);
                setEntitlement(historyIndex, true);
                LogTree.debug();
            } else {
                freeRegion = false;
                // Outside a free region each flag is its cache_ key OR its purchase key, with a
                // cached all-premium forcing all of them. For example, cache_allpr221rm true sets
                // all six, while only "wrr31prm" true sets just the Wear OS flag.
                boolean cachedAll = preferences.getBoolean("cache_allpr221rm", false);
                setEntitlement(allPremiumIndex, cachedAll);
                setEntitlement(adsFreeIndex, cachedAll || preferences.getBoolean("cache_adp221rm", false) || preferences.getBoolean("adp221rm", false));
                setEntitlement(wearOsIndex, cachedAll || preferences.getBoolean("cache_wrr31prm", false) || preferences.getBoolean("wrr31prm", false));
                boolean autoVisible = preferences.getBoolean("android_auto_visible", false);
                // The car flag is also granted whenever the "android_auto_visible" preference is
                // false.
                setEntitlement(carPlayIndex, cachedAll || preferences.getBoolean("cache_auto421rm", false) || preferences.getBoolean("auto21rm", false) || !autoVisible);
                setEntitlement(bluetoothIndex, cachedAll || preferences.getBoolean("cache_aup421rm", false) || preferences.getBoolean("aup421rm", false));
                setEntitlement(historyIndex, cachedAll || preferences.getBoolean("cache_hisp421rm", false) || preferences.getBoolean("hisp421rm", false));
            }
        }

        // Only the presence of the key counts, not its value, and it grants history on every
        // branch above, including the promo ones.
        if (preferences.contains("invited_historial_start")) {
            setEntitlement(historyIndex, true);
        }

        // Built once, this callback either runs at once below or waits in connectCallbacks for the
        // connection outcome.
        ConnectCallback connectCallback = new ConnectCallback(this, activity, callback, refresh, intent);
        BillingClient client = this.billingClient;
        if (client != null && client.isReady()) {
            if (!this.productDetailsLoaded) {
                this.queryProductDetails();
            }

            // Ready client: the callback runs synchronously on this thread with TRUE, without
            // waiting for product details.
            connectCallback.accept(Boolean.TRUE);
        } else {
            // Drop a connection attempt that has been pending for five seconds or more
            if (this.connecting && SystemClock.elapsedRealtime() - this.connectStartTime >= 5000L) {
                BillingClient staleClient = this.billingClient;
                this.billingClient = null;
                this.connecting = false;
                // Callbacks waiting on the stale attempt are told false before its client is
                // ended; the new callback is queued after this and waits for the fresh attempt.
                this.notifyConnectCallbacks(false);
                if (staleClient != null) {
                    staleClient.endConnection();
                }
            }

            // Every caller queues its callback, but only a caller that finds no attempt in
            // progress starts one, so concurrent calls share a single connection.
            this.connectCallbacks.add(connectCallback);
            if (!this.connecting) {
                if (this.billingClient == null) {
                    // The client is built lazily on the application context with this object as
                    // purchase listener, pending purchases enabled for one-time products and
                    // prepaid plans, and automatic service reconnection.
                    this.billingClient = BillingClient.newBuilder(this.appContext).setListener(this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build()).enableAutoServiceReconnection().build();
                }

                this.connecting = true;
                // Stamps the attempt so a later call can tell, after 5000 ms, that it is stale.
                this.connectStartTime = SystemClock.elapsedRealtime();
                BillingClient newClient = this.billingClient;

                try {
                    newClient.startConnection(new BillingHolder(this, newClient, false, (byte) 27));
                } catch (RuntimeException e) {
                    LogTree.forest.tag("BillingDebug");
                    LogTree.error();
                    this.connecting = false;
                    this.notifyConnectCallbacks(false);
                }
            }
        }
    }

    public final boolean adsEnabled() {
        // Ads show only after a successful refresh has set showAds and marked setup complete, and
        // only while the ads-free flag is false.
        return this.showAds && this.setupComplete && !entitlements[adsFreeIndex];
    }

    /**
     * Posts a copy of the flags to the callback on the UI thread when the current activity is
     * usable. On success, and only with a non-empty account id, it also starts an invites request;
     * a null store is treated as an empty id.
     */
    public final void notifyStatus(EntitlementCallback callback, boolean failed) {
        Context context = this.getContext();
        if (callback != null && !isActivityUnusable(this.currentActivity)) {
            boolean[] flags = getEntitlements();
            this.currentActivity.runOnUiThread(new EntitlementNotifier(callback, flags, failed, (byte) 2));
        }

        if (!failed && context != null) {
            AccountStore store = AccountStore.getAccount(context);
            String accountId;
            if (store != null) {
                accountId = (String) store.extra;
            } else {
                accountId = "";
            }

            if (accountId != null && !accountId.isEmpty()) {
                // A RuntimeException from creating or starting the request is only logged, so it
                // cannot disturb the status report above.
                try {
                    HttpTask task = new HttpTask(context);
                    task.requestInvites(new TaskDispatcher2(this, context, (byte) 15));
                } catch (RuntimeException e) {
                    LogTree.forest.tag("BillingDebug");
                    LogTree.error();
                }
            }
        }
    }

    /**
     * Lists one-time products first and subscriptions after, skipping empty slots, so the list is
     * shorter than the arrays until details arrive.
     */
    public final ArrayList getProductItems() {
        ArrayList<ProductItem> items = new ArrayList<>();
        for (ProductDetails details : this.onetimeProductDetails) {
            if (details != null) {
                items.add(this.toProductItem(details));
            }
        }

        for (ProductDetails details : this.subscriptionProductDetails) {
            if (details != null) {
                items.add(this.toProductItem(details));
            }
        }

        return items;
    }

    public final ProductItem toProductItem(ProductDetails details) {
        // Keeps only the text before the first " (": "Remove Ads (Speed App)" becomes "Remove
        // Ads"; a null title becomes empty.
        String title = details.getTitle() != null ? details.getTitle().split(" \\(")[0].trim() : "";
        String description = details.getDescription();
        String price;
        // Price comes from the one-time offer, else from the first pricing phase of the first
        // subscription offer, else "?".
        if (details.getOneTimePurchaseOfferDetails() != null) {
            price = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
        } else if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty() && !details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().isEmpty()) {
            ProductDetails.SubscriptionOfferDetails offer = details.getSubscriptionOfferDetails().get(0);
            ProductDetails.PricingPhase phase = offer.getPricingPhases().getPricingPhaseList().get(0);
            price = phase.getFormattedPrice();
        } else {
            price = "?";
        }

        String productId = details.getProductId();
        int iconRes;
        // Picks the icon by product id; "discount_premium" shares the ads-free icon, and any other
        // id, including the subscription ids, gets the default star icon.
        switch (details.getProductId()) {
            case "bluetooth_autostart":
                iconRes = R.drawable.outline_bluetooth_24;
                break;
            case "premium_app_no_ads":
            case "discount_premium":
                iconRes = R.drawable.outline_family_star_24;
                break;
            case "premium_carplay":
                iconRes = R.drawable.outline_directions_car_24;
                break;
            case "history_unlock":
                iconRes = R.drawable.outline_history_24;
                break;
            case "app_wear_os":
                iconRes = R.drawable.outline_aod_watch_24;
                break;
            default:
                iconRes = R.drawable.outline_cards_star_24;
                break;
        }

        boolean isAllPremium = "premium_all".equals(details.getProductId());
        String ownedId = details.getProductId();
        int index = 0;
        boolean owned;
        // If the id is a listed product, ownership is its flag; a listed product with a false flag
        // falls through to false. An unlisted id counts only in subscription mode, where a
        // subscription id or "premiumsubXXX" takes the ads-free flag. For example, "monthly" with
        // ads-free granted is owned only when useSubscriptions is true.
        ownedCheck:
        while (true) {
            if (index < productIds.length) {
                if (!productIds[index].equals(ownedId)) {
                    index++;
                    continue;
                }
                if (index < entitlements.length && entitlements[index]) {
                    owned = true;
                    break;
                }
            } else if (useSubscriptions) {
                for (String subscriptionId : this.subscriptionIds) {
                    if (subscriptionId.equals(ownedId)) {
                        owned = entitlements[adsFreeIndex];
                        break ownedCheck;
                    }
                }
                if ("premiumsubXXX".equals(ownedId)) {
                    owned = entitlements[adsFreeIndex];
                    break;
                }
            }
            owned = false;
            break;
        }

        String visibleId = details.getProductId();
        boolean visible = false;
        // The car product is shown only when "android_auto_visible" is true and an activity is at
        // hand; any other id is shown only if it appears in PRODUCT_ENTRIES, so subscription ids
        // are never marked visible.
        if (!productIds[carPlayIndex].equals(visibleId)) {
            for (ProductEntry entry : PRODUCT_ENTRIES) {
                if (entry.productId.equals(visibleId)) {
                    visible = true;
                    break;
                }
            }
        } else {
            Context context = this.currentActivity;
            if (context != null) {
                visible = PrefsNames.getDefaultPreferences(context.getApplicationContext()).getBoolean("android_auto_visible", false);
            }
        }

        // Micros and currency come only from a one-time offer; subscription items get 0 and an
        // empty currency.
        long priceMicros = details.getOneTimePurchaseOfferDetails() != null
                ? details.getOneTimePurchaseOfferDetails().getPriceAmountMicros() : 0L;
        String currency = details.getOneTimePurchaseOfferDetails() != null
                ? details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode() : "";

        return new ProductItem(productId, title, description, price, iconRes, isAllPremium, owned, visible, priceMicros, currency);
    }

    /**
     * Synchronized with other callers of this method. Once details are loaded, the runnable runs
     * on the current activity's UI thread, or inline with no activity; before that it waits in
     * pendingRunnables.
     */
    public final synchronized void runWhenReady(Runnable runnable) {
        if (this.productDetailsLoaded) {
            Activity activity = this.currentActivity;
            if (activity != null) {
                activity.runOnUiThread(runnable);
            } else {
                runnable.run();
            }
        } else {
            this.pendingRunnables.add(runnable);
        }
    }

    public final void acknowledge(BillingClient client, Purchase purchase, int attempt) {
        // Already acknowledged purchases and stale or null clients are skipped, so a retry posted
        // for a replaced client does nothing.
        if (!purchase.isAcknowledged() && client != null && client == this.billingClient) {
            try {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                PurchaseAckCallback listener = new PurchaseAckCallback(this, client, purchase, attempt);
                client.acknowledgePurchase(params, listener);
            } catch (RuntimeException e) {
                LogTree.forest.tag("BillingDebug");
                LogTree.error();
                // A synchronous exception is treated as ERROR (6), which enters the backoff retry
                // path as attempt 0 or later.
                this.scheduleAcknowledgeRetry(client, purchase, attempt, 6);
            }
        }
    }

    /**
     * Marks setup complete whether or not the refresh failed. A successful refresh without the
     * ads-free flag also clears the stored purchase identifiers and turns ads on; the callback is
     * then posted to the UI thread if the activity is usable.
     */
    public final void finishSetup(Intent intent, EntitlementCallback callback, boolean failed) {
        if (!failed && !entitlements[adsFreeIndex]) {
            purchaseToken = null;
            orderId = null;
            subscriptionProductId = null;
            this.showAds = true;
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    try {
                        if (data.getQueryParameter("country") != null) {
                            data.getQueryParameter("country").equals("0");
                        }
                    } catch (Exception e) {
                        LogTree.error();
                    }
                }
            }
        }

        this.setupComplete = true;
        if (callback != null && !isActivityUnusable(this.currentActivity)) {
            this.currentActivity.runOnUiThread(new ReadyNotifier(callback, failed));
        }
    }

    public final boolean[] loadEntitlements(SharedPreferences preferences) {
        // Builds a fresh array and never touches the shared flags, so the caller decides whether
        // to store the result.
        boolean[] flags = new boolean[entitlements.length];
        String promo = preferences.getString("promo", "");
        // The "test" promo grants all six flags here, all-premium included.
        if ("test".equals(promo)) {
            Arrays.fill(flags, true);
        } else if ("free".equals(promo)) {
            if ("googlemap".toLowerCase().contains("mapbox")) {
                Activity activity = this.currentActivity;
                if (activity != null && !ActivityUtils.isPromoExcluded(activity)) {
                    flags[adsFreeIndex] = true;
                    flags[wearOsIndex] = true;
                    flags[carPlayIndex] = true;
                    flags[bluetoothIndex] = true;
                    flags[historyIndex] = true;
                    flags[allPremiumIndex] = true;
                }
            } else {
                flags[adsFreeIndex] = true;
                flags[wearOsIndex] = true;
                flags[bluetoothIndex] = true;
                flags[historyIndex] = true;
                flags[allPremiumIndex] = true;
            }
        }

        // Each flag is then OR-ed with its cache_ key and its purchase key, and a cached
        // all-premium grants every one, so promo grants are never cleared by this step.
        boolean cachedAll = preferences.getBoolean("cache_allpr221rm", false);
        flags[allPremiumIndex] = flags[allPremiumIndex] || cachedAll;
        flags[adsFreeIndex] = flags[adsFreeIndex] || cachedAll || preferences.getBoolean("cache_adp221rm", false) || preferences.getBoolean("adp221rm", false);
        flags[wearOsIndex] = flags[wearOsIndex] || cachedAll || preferences.getBoolean("cache_wrr31prm", false) || preferences.getBoolean("wrr31prm", false);
        flags[carPlayIndex] = flags[carPlayIndex] || cachedAll || preferences.getBoolean("cache_auto421rm", false) || preferences.getBoolean("auto21rm", false);
        flags[bluetoothIndex] = flags[bluetoothIndex] || cachedAll || preferences.getBoolean("cache_aup421rm", false) || preferences.getBoolean("aup421rm", false);
        flags[historyIndex] = flags[historyIndex] || cachedAll || preferences.getBoolean("cache_hisp421rm", false) || preferences.getBoolean("hisp421rm", false);
        // As in connectAndRefresh, a hidden auto feature grants the car flag, and an invitation
        // key grants history.
        if (!preferences.getBoolean("android_auto_visible", false)) {
            flags[carPlayIndex] = true;
        }

        if (preferences.contains("invited_historial_start")) {
            flags[historyIndex] = true;
        }

        // In a free region the four feature flags are forced on after everything else, while
        // ads-free and all-premium keep their earlier values. For example, no promo, only
        // "wrr31prm" true, auto hidden and no free region gives Wear OS and car true.
        if (freeRegion) {
            flags[wearOsIndex] = true;
            flags[carPlayIndex] = true;
            flags[bluetoothIndex] = true;
            flags[historyIndex] = true;
        }

        return flags;
    }

    public final void queryProductDetails() {
        BillingClient client = this.billingClient;
        // Without a ready client only the loaded flag is cleared, so launchPurchase will try again
        // the next time it is called.
        if (client != null && client.isReady()) {
            this.productDetailsLoaded = false;
            // Only the array for the active mode is cleared; the other mode's details stay as they
            // were.
            if (useSubscriptions) {
                Arrays.fill(this.subscriptionProductDetails, null);
            } else {
                Arrays.fill(this.onetimeProductDetails, null);
            }

            ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
            // Subscription mode asks for subscription ids of type "subs"; otherwise it asks for
            // all six ids of type "inapp".
            if (useSubscriptions) {
                if ("googlemap".toLowerCase().contains("mapbox")) {
                    for (String subscriptionId : this.subscriptionIds) {
                        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(subscriptionId).setProductType("subs").build());
                    }
                } else {
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("premiumsubXXX").setProductType("subs").build());
                }
            } else {
                for (String productId : productIds) {
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build());
                }
            }

            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
            // The answer comes back asynchronously to MultiCallback; until then
            // productDetailsLoaded stays false.
            this.billingClient.queryProductDetailsAsync(params, new MultiCallback(this, (byte) 20));
        } else {
            this.productDetailsLoaded = false;
        }
    }

    public final void launchPurchase(int index, PurchaseCallback callback) {
        if (isActivityUnusable(this.currentActivity) && !isActivityUnusable(this.pendingActivity)) {
            this.currentActivity = this.pendingActivity;
        }

        // With no usable activity the launch fails at once through the callback, and
        // purchaseCallback is left unchanged.
        if (isActivityUnusable(this.currentActivity)) {
            if (callback != null) {
                callback.onPurchaseResult(index, false);
            }

        } else if (this.purchaseInProgress) {
            Toast.makeText(this.currentActivity, this.currentActivity.getString(R.string.billing_in_progress), Toast.LENGTH_SHORT).show();
        } else if (this.reconnecting) {
            Toast.makeText(this.currentActivity, this.currentActivity.getString(R.string.billing_in_progress), Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onPurchaseResult(index, false);
            }

        } else {
            // The callback and index are stored before any asynchronous step, so
            // onPurchasesUpdated and notifyPurchaseFailed later report this launch.
            this.purchaseCallback = callback;
            this.pendingProductIndex = index;
            BillingClient client = this.billingClient;
            if (client != null && client.isReady()) {
                // With details still missing, a query starts and a toast is shown, but no result
                // is reported; the stored callback waits for a later success or failure report.
                if (!this.productDetailsLoaded) {
                    this.queryProductDetails();
                    Toast.makeText(this.currentActivity, this.currentActivity.getString(R.string.products_loading), Toast.LENGTH_SHORT).show();
                } else {
                    ProductDetails details = null;
                    // The index selects a slot in the subscription or one-time array for the
                    // current mode; a negative or too large index leaves details null, which leads
                    // to the fetch-error branch.
                    if (useSubscriptions) {
                        if (index >= 0) {
                            ProductDetails[] detailsArray = this.subscriptionProductDetails;
                            if (index < detailsArray.length) {
                                details = detailsArray[index];
                            }
                        }
                    } else if (index >= 0) {
                        ProductDetails[] detailsArray = this.onetimeProductDetails;
                        if (index < detailsArray.length) {
                            details = detailsArray[index];
                        }
                    }

                    Activity activity = this.currentActivity;
                    if (details != null) {
                        if (isActivityUnusable(activity)) {
                            this.notifyPurchaseFailed();
                            return;
                        }

                        // Checked again right before launching because the stored state may have
                        // changed since the entry checks.
                        if (this.purchaseInProgress) {
                            Toast.makeText(activity, activity.getString(R.string.billing_in_progress), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        BillingClient readyClient = this.billingClient;
                        if (readyClient == null || !readyClient.isReady()) {
                            LogTree.forest.tag("BillingDebug");
                            LogTree.info();
                            Toast.makeText(activity, activity.getString(R.string.billing_not_ready), Toast.LENGTH_SHORT).show();
                            this.notifyPurchaseFailed();
                            return;
                        }

                        this.currentActivity = activity;

                        try {
                            BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
                            // A subscription cannot be bought without an offer token: the first
                            // non-empty one is used, and if there is none the launch fails with a
                            // toast.
                            if ("subs".equals(details.getProductType())) {
                                List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                                String offerToken = null;
                                if (offers != null && !offers.isEmpty()) {
                                    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                                        if (offer != null && offer.getOfferToken() != null && !offer.getOfferToken().isEmpty()) {
                                            offerToken = offer.getOfferToken();
                                            break;
                                        }
                                    }
                                }

                                if (offerToken == null) {
                                    LogTree.forest.tag("BillingDebug");
                                    LogTree.info(details.getProductId());
                                    Toast.makeText(activity, activity.getString(R.string.google_play_fetch_error), Toast.LENGTH_LONG).show();
                                    this.notifyPurchaseFailed();
                                    return;
                                }

                                builder.setOfferToken(offerToken);
                            } else {
                                // For one-time products the offer token is optional; the first
                                // non-empty one is used when present.
                                List<ProductDetails.OneTimePurchaseOfferDetails> offers = details.getOneTimePurchaseOfferDetailsList();
                                String offerToken = null;
                                if (offers != null && !offers.isEmpty()) {
                                    for (ProductDetails.OneTimePurchaseOfferDetails offer : offers) {
                                        if (offer != null && offer.getOfferToken() != null && !offer.getOfferToken().isEmpty()) {
                                            offerToken = offer.getOfferToken();
                                            break;
                                        }
                                    }
                                }

                                if (offerToken != null) {
                                    builder.setOfferToken(offerToken);
                                }
                            }

                            ArrayList<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
                            paramsList.add(builder.build());
                            BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();
                            // Moves the generation past any value already captured by an earlier
                            // refreshEntitlements.
                            synchronized (LOCK) {
                                this.requestGeneration += 1L;
                            }

                            // Set before the flow starts; every failure path below calls
                            // endPurchase to clear it and the activity flag.
                            this.purchaseInProgress = true;
                            if (activity instanceof MainActivity) {
                                ((MainActivity) activity).billingFlowActive = true;
                            }

                            BillingResult result = this.billingClient.launchBillingFlow(activity, params);
                            // Any code other than OK (0) ends the flow here. ITEM_ALREADY_OWNED
                            // (7) is not reported as a failure: the flags are refreshed and the
                            // pending callback and index go to the listener.
                            if (result.getResponseCode() != 0) {
                                this.endPurchase();
                                LogTree.forest.tag("BillingDebug");
                                LogTree.info(result.getResponseCode(), result.getDebugMessage());
                                if (result.getResponseCode() == 7) {
                                    PurchaseCallback pending = this.purchaseCallback;
                                    int pendingIndex = this.pendingProductIndex;
                                    this.refreshEntitlements(null, new NotificationPromptListener(this, pending, pendingIndex, (byte) 5));
                                    return;
                                }

                                Toast.makeText(activity, activity.getString(R.string.google_play_error), Toast.LENGTH_SHORT).show();
                                this.notifyPurchaseFailed();
                            }
                        } catch (Exception e) {
                            this.endPurchase();
                            LogTree.error();
                            CrashReporter.getInstance().recordException(e);
                            Toast.makeText(activity, activity.getString(R.string.google_play_error), Toast.LENGTH_SHORT).show();
                            this.notifyPurchaseFailed();
                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.google_play_fetch_error), Toast.LENGTH_LONG).show();
                        // The callback passed in gets the failure directly, and the stored
                        // callback is cleared only in that case.
                        if (callback != null) {
                            callback.onPurchaseResult(index, false);
                            this.purchaseCallback = null;
                        }
                    }
                }

            } else {
                // Client not ready: connect again without a refresh, with a ten-second timeout.
                // The same retry task is both the timeout runnable and the argument to the wrapped
                // callback; reconnecting stays true meanwhile and blocks other launches.
                this.reconnecting = true;
                Context context = this.currentActivity;
                if (context != null) {
                    Toast.makeText(context, context.getString(R.string.billing_reinitializing), Toast.LENGTH_SHORT).show();
                }

                Activity activity = this.currentActivity;
                RetryTask retry = new RetryTask((byte) 2, index, this, callback, activity);
                this.connectAndRefresh(activity, null, false, useSubscriptions, withTimeout(new PurchaseAckCallback(this, callback, index, retry), retry));
            }
        }
    }

    /**
     * Clears the in-progress flag and, when the current activity is a MainActivity, its
     * billingFlowActive flag.
     */
    public final void endPurchase() {
        this.purchaseInProgress = false;
        Activity activity = this.currentActivity;
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).billingFlowActive = false;
        }
    }

    /**
     * The three side effects each sit in their own try that swallows any Throwable, so a failure
     * in one does not stop the others or the success report at the end.
     */
    public final void onPurchaseSuccess() {
        try {
            Activity activity = this.currentActivity;
            if (activity != null && !activity.isFinishing()) {
                new NotificationCanceller().cancel(this.currentActivity.getApplicationContext(), false);
            }
        } catch (Throwable e) {
        }

        try {
            Activity activity = this.currentActivity;
            if (activity != null && !activity.isFinishing()) {
                // "notification" is the value of Context.NOTIFICATION_SERVICE; the two ids are
                // cancelled one after the other.
                NotificationManager manager = (NotificationManager) this.currentActivity.getSystemService("notification");
                if (manager != null) {
                    manager.cancel(1467);
                    manager.cancel(1468);
                }
            }
        } catch (Throwable e) {
        }

        try {
            Context context = this.currentActivity;
            if (context != null) {
                // LocalBroadcastManager delivers the confirmation only to receivers inside this
                // process.
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent("com.quatedor.radar.speedcam.ACTION_PURCHASE_CONFIRMED"));
            }
        } catch (Throwable e) {
        }

        // Reports success with the stored product index and then clears the callback, so a later
        // failure report cannot reach it.
        PurchaseCallback callback = this.purchaseCallback;
        if (callback != null) {
            callback.onPurchaseResult(this.pendingProductIndex, true);
            this.purchaseCallback = null;
        }
    }

    public final void resetConnection() {
        // Re-posts itself to the main thread; the reset runs there through CancelRequestRunnable.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMainThread(new CancelRequestRunnable(this, (byte) 14));
            return;
        }
        // Bumping the generation moves it past any value captured by a refresh already in flight.
        synchronized (LOCK) {
            this.requestGeneration += 1L;
        }

        // Waiting callbacks are dropped without being invoked, so their owners get no outcome; the
        // next connectAndRefresh builds a new client.
        this.stateChangeCallbacks.clear();
        this.connectCallbacks.clear();
        this.connecting = false;
        BillingClient client = this.billingClient;
        this.billingClient = null;
        if (client != null) {
            client.endConnection();
        }
    }

    public final void notifyConnectCallbacks(boolean connected) {
        // Works from a snapshot and clears the list first, so a callback that queues a new one
        // (for example through connectAndRefresh) adds it to the fresh list and it is not run in
        // this pass.
        ArrayList callbacks = new ArrayList<>(this.connectCallbacks);
        this.connectCallbacks.clear();
        for (Object callback : callbacks) {
            ((Consumer) callback).accept(connected);
        }
    }

    public final void notifyActivityCallbacks(boolean failed) {
        // Snapshots and clears like notifyConnectCallbacks, then reads the flags once so every
        // request sees the same values.
        ArrayList requests = new ArrayList<>(this.stateChangeCallbacks);
        this.stateChangeCallbacks.clear();
        boolean[] flags = getEntitlements();
        for (Object item : requests) {
            PendingActivityRequest request = (PendingActivityRequest) item;
            Activity activity = request.activity;
            // Only requests made from the activity that is still current and usable are answered,
            // each with its own copy; the others are dropped without a call.
            if (activity == this.currentActivity && !isActivityUnusable(activity)) {
                request.callback.onEntitlements(Arrays.copyOf(flags, flags.length), failed);
            }
        }
    }

    /**
     * Prefers the stored application context; without it, falls back to the current activity's
     * application context, or null when there is no activity.
     */
    public final Context getContext() {
        if (this.appContext != null) {
            return this.appContext;
        } else {
            return this.currentActivity == null ? null : this.currentActivity.getApplicationContext();
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // The listener may run on a library thread, so the whole update is re-posted to the main
        // thread first.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMainThread(new TaskDispatcher4(this, result, purchases, (byte) 18));
            return;
        }
        // The flow is ended before the result is examined, so the in-progress flags clear on every
        // outcome.
        this.endPurchase();
        if (this.billingClient == null) {
            LogTree.forest.tag("BillingDebug");
            LogTree.warn();
        }

        int responseCode = result.getResponseCode();
        // OK (0) and ITEM_ALREADY_OWNED (7) go to the grant branch. USER_CANCELED (1) and ERROR
        // (6) fail without a toast; any other code shows a toast and fails, and
        // BILLING_UNAVAILABLE (3) also logs an extra warning.
        if (responseCode != 0 && responseCode != 7) {
            if (responseCode == 1) {
                this.notifyPurchaseFailed();
            } else {
                // The sub-response code is turned into a readable name only for the log line
                // below.
                int subResponseCode = result.getOnPurchasesUpdatedSubResponseCode();
                String subResponseName;
                switch (subResponseCode) {
                    case 0:
                        subResponseName = "NO_APPLICABLE_SUB_RESPONSE_CODE";
                        break;
                    case 1:
                        subResponseName = "PAYMENT_DECLINED_DUE_TO_INSUFFICIENT_FUNDS";
                        break;
                    case 2:
                        subResponseName = "USER_INELIGIBLE";
                        break;
                    default:
                        subResponseName = "UNKNOWN";
                }

                LogTree.forest.tag("BillingDebug");
                LogTree.warn(result.getResponseCode(), subResponseName, subResponseCode, result.getDebugMessage());
                if (responseCode == 6) {
                    this.notifyPurchaseFailed();
                } else {
                    if (responseCode == 3) {
                        LogTree.forest.tag("BillingDebug");
                        LogTree.warn();
                    }

                    Context context = this.currentActivity;
                    if (context != null) {
                        Toast.makeText(context, context.getString(R.string.google_play_error), Toast.LENGTH_LONG).show();
                    }

                    this.notifyPurchaseFailed();
                }
            }
        } else {
            // Already owned with no purchase list: the flags are refreshed from a query, and the
            // pending callback and index go to the listener instead of a failure report.
            if (responseCode == 7 && (purchases == null || purchases.isEmpty())) {
                PurchaseCallback pending = this.purchaseCallback;
                int pendingIndex = this.pendingProductIndex;
                this.refreshEntitlements(null, new NotificationPromptListener(this, pending, pendingIndex, (byte) 5));
                return;
            }

            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // State 1 is PURCHASED; pending purchases are skipped here and get no grant or
                    // acknowledgement.
                    if (purchase.getPurchaseState() == 1) {
                        // Purchases that hold none of the six product ids, none of the three
                        // subscription ids and not "premiumsubXXX" are ignored.
                        if (!purchase.getProducts().contains(productIds[adsFreeIndex]) && !purchase.getProducts().contains(productIds[wearOsIndex])
                                && !purchase.getProducts().contains(productIds[carPlayIndex]) && !purchase.getProducts().contains(productIds[bluetoothIndex])
                                && !purchase.getProducts().contains(productIds[historyIndex]) && !purchase.getProducts().contains(productIds[allPremiumIndex])
                                && !purchase.getProducts().contains(this.subscriptionIds[0]) && !purchase.getProducts().contains(this.subscriptionIds[1])
                                && !purchase.getProducts().contains(this.subscriptionIds[2])
                                && !purchase.getProducts().contains("premiumsubXXX")) {
                            continue;
                        }

                        // Leaving this block through the label skips granting, saving,
                        // acknowledgement and callbacks; for a one-time purchase the subscription
                        // step after it then does nothing.
                        applied:
                        {
                            if (purchase.getPurchaseState() == 1) {
                                // The generation bump and the flag write share one locked section.
                                // A subscription grants all six flags, while a one-time purchase
                                // that changes nothing leaves the block.
                                synchronized (LOCK) {
                                    this.requestGeneration += 1L;
                                    boolean[] flags = Arrays.copyOf(entitlements, entitlements.length);
                                    if (this.isSubscription(purchase)) {
                                        Arrays.fill(flags, true);
                                        subscriptionProductId = purchase.getProducts().get(0);
                                    } else if (!applyPurchase(purchase, flags)) {
                                        break applied;
                                    }

                                    setEntitlements(flags);
                                    purchaseToken = purchase.getPurchaseToken();
                                    // Assigns orderId and saves it in one expression, so memory
                                    // and the "sp_subs_id" preference match.
                                    this.saveSubscriptionId(orderId = purchase.getOrderId());
                                    // Reads the array that setEntitlements has just installed, so
                                    // the cache holds the new grant.
                                    this.saveEntitlements(entitlements);
                                }

                                // An analytics failure is only logged, so acknowledgement and the
                                // success report still happen.
                                try {
                                    this.logPurchaseEvent(purchase);
                                } catch (RuntimeException e) {
                                    LogTree.forest.tag("BillingDebug");
                                    LogTree.error();
                                }

                                // Acknowledgement starts at attempt 0 on the current client;
                                // failures go into scheduleAcknowledgeRetry.
                                this.acknowledge(this.billingClient, purchase, 0);
                                // Success is reported only when the purchase covers the product
                                // being bought; otherwise the stored callback stays set.
                                if (this.grantsCurrentProduct(purchase)) {
                                    this.onPurchaseSuccess();
                                }

                                // Refresh requests waiting in stateChangeCallbacks receive the new
                                // flags with failed set to false.
                                this.notifyActivityCallbacks(false);
                            }
                        }

                        // For subscriptions the purchase token and purchase time are sent through
                        // HttpTask, with no result listener; the send is skipped when the task
                        // holds no context.
                        if (this.isSubscription(purchase)) {
                            Activity activity = this.currentActivity;
                            HttpTask task = new HttpTask(activity);
                            String token = purchase.getPurchaseToken();
                            long purchaseTime = purchase.getPurchaseTime();
                            if (task.contextRef.get() == null) {
                                continue;
                            }

                            task.listener = null;

                            try {
                                Locale locale = Locale.US;
                                task.execute(new String[]{"https://purchases.example/savebuytoken.php",
                                        "token=" + token + "&type=1&start=" + purchaseTime + task.userParams()});
                            } catch (Exception e) {
                                LogTree.error();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A purchase counts as a subscription when it holds any of the three subscription ids or
     * "premiumsubXXX".
     */
    public final boolean isSubscription(Purchase purchase) {
        String[] ids = this.subscriptionIds;
        return purchase.getProducts().contains(ids[0]) || purchase.getProducts().contains(ids[1]) || purchase.getProducts().contains(ids[2]) || purchase.getProducts().contains("premiumsubXXX");
    }

    /**
     * Does nothing without a current activity. Otherwise the first product id is used as the item;
     * its name comes from productNames, becomes "Subscription" for subscription ids, and stays
     * "Unknown" otherwise. The same bundle is logged under two event names.
     */
    public final void logPurchaseEvent(Purchase purchase) {
        Context context = this.currentActivity;
        if (context == null) {
            return;
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        String productId = null;

        try {
            // Any failure while reading the products leaves the id null, which leads to the
            // "unknown" item fields below.
            if (purchase.getProducts() != null && !purchase.getProducts().isEmpty()) {
                productId = purchase.getProducts().get(0);
            }
        } catch (Throwable e) {
        }

        Bundle bundle = new Bundle();
        bundle.putString("transaction_id", purchase.getOrderId());
        if (productId != null) {
            bundle.putString("item_id", productId);
            int index = indexOfProduct(productId);
            String itemName = "Unknown";
            if (index < 0) {
                boolean found = false;

                for (String subscriptionId : this.subscriptionIds) {
                    if (subscriptionId.equals(productId)) {
                        found = true;
                        break;
                    }
                }

                if (found || "premiumsubXXX".equals(productId)) {
                    itemName = "Subscription";
                }
            } else if (index < productNames.length) {
                itemName = productNames[index];
            }

            bundle.putString("item_name", itemName);
        } else {
            bundle.putString("item_id", "unknown");
            bundle.putString("item_name", "Unknown");
        }

        bundle.putString("currency", "EUR");
        analytics.logEvent("purchase_success", bundle);
        analytics.logEvent("purchase", bundle);
    }

    public final void notifyPurchaseFailed() {
        // Reports failure at most once per stored callback, because the field is cleared right
        // after the call.
        PurchaseCallback callback = this.purchaseCallback;
        if (callback != null) {
            callback.onPurchaseResult(this.pendingProductIndex, false);
            this.purchaseCallback = null;
        }
    }

    /**
     * Subscriptions always count. In one-time mode, with the pending index inside 0..5, the
     * purchase counts when it holds premium_all or the pending product: with pending index 2
     * (premium_carplay), a premium_all purchase gives true and a history_unlock purchase gives
     * false.
     */
    public final boolean grantsCurrentProduct(Purchase purchase) {
        if (this.isSubscription(purchase)) {
            return true;
        } else if (!useSubscriptions && this.pendingProductIndex >= 0 && this.pendingProductIndex < productIds.length
                && (purchase.getProducts().contains(productIds[allPremiumIndex]) || purchase.getProducts().contains(productIds[this.pendingProductIndex]))) {
            return true;
        } else {
            return false;
        }
    }

    public final void refreshEntitlements(Intent intent, EntitlementCallback callback) {
        // Re-posts to the main thread because the stateChangeCallbacks list touched below is a
        // plain list.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMainThread(new TaskDispatcher4(this, intent, callback, (byte) 21));
            return;
        }
        int subscriptionQueries = useSubscriptions ? 1 : 0;
        // One purchase query for in-app products, one more for subscriptions
        int pendingQueries = 1 + subscriptionQueries;
        if (pendingQueries == 0) {
            this.finishSetup(intent, callback, false);
            return;
        }
        Context context = this.getContext();
        BillingClient client = this.billingClient;
        // Without a context or a client nothing is queried, and finishSetup runs at once with
        // failed set to true.
        if (context != null && client != null) {
            long generation;
            synchronized (LOCK) {
                // The new generation is captured under LOCK and passed to the query task together
                // with the other shared state.
                generation = this.requestGeneration += 1L;
            }

            // The callback is answered later through notifyActivityCallbacks, and only while its
            // activity is still current.
            if (callback != null) {
                this.stateChangeCallbacks.add(new PendingActivityRequest(this.currentActivity, callback));
            }

            // The lock, the remaining-query counter (1 or 2), the finished flag and the granted
            // flags are shared by the listeners below.
            Object queryLock = new Object();
            int[] remaining = new int[]{pendingQueries};
            boolean[] finished = new boolean[]{false};
            // Starts all false and is seeded from the promo and the plain purchase keys; the
            // cache_ keys and freeRegion are not read on this path.
            boolean[] granted = new boolean[entitlements.length];
            SharedPreferences preferences = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
            String promo = preferences.getString("promo", "");
            if ("test".equals(promo)) {
                Arrays.fill(granted, true);
            } else if ("free".equals(promo)) {
                if ("googlemap".toLowerCase().contains("mapbox")) {
                    if (!ActivityUtils.isPromoExcluded(this.currentActivity)) {
                        granted[adsFreeIndex] = true;
                        granted[wearOsIndex] = true;
                        granted[carPlayIndex] = true;
                        granted[bluetoothIndex] = true;
                        granted[historyIndex] = true;
                        granted[allPremiumIndex] = true;
                    }
                } else {
                    granted[adsFreeIndex] = true;
                    granted[bluetoothIndex] = true;
                    granted[historyIndex] = true;
                    granted[wearOsIndex] = true;
                    granted[allPremiumIndex] = true;
                }
            }

            if (preferences.getBoolean("adp221rm", false)) {
                granted[adsFreeIndex] = true;
            }

            if (preferences.getBoolean("wrr31prm", false)) {
                granted[wearOsIndex] = true;
            }

            if (preferences.getBoolean("auto21rm", false)) {
                granted[carPlayIndex] = true;
            }

            if (preferences.getBoolean("aup421rm", false)) {
                granted[bluetoothIndex] = true;
            }

            if (preferences.getBoolean("hisp421rm", false)) {
                granted[historyIndex] = true;
            }

            if (!preferences.getBoolean("android_auto_visible", false)) {
                granted[carPlayIndex] = true;
            }

            if (preferences.contains("invited_historial_start")) {
                granted[historyIndex] = true;
            }

            // One-element arrays serve as mutable slots that the listeners fill with the token,
            // order id, product id and subscription state for the query task.
            String[] tokenRef = new String[]{null};
            String[] orderIdRef = new String[]{null};
            String[] productIdRef = new String[]{null};
            boolean[] subscribedRef = new boolean[]{false};
            PrefsUpdateTask query = new PrefsUpdateTask(this, queryLock, remaining, generation, finished, preferences, granted, tokenRef, orderIdRef, productIdRef, subscribedRef, intent);
            // The in-app query always runs and the subscription query only in subscription mode;
            // this method then returns, leaving completion to the listeners.
            queryPurchases(client, "inapp", new InAppQueryListener(this, finished, query, granted, subscribedRef, tokenRef, orderIdRef, client));
            if (subscriptionQueries != 0) {
                queryPurchases(client, "subs", new SubsQueryListener(this, finished, query, subscribedRef, granted, productIdRef, tokenRef, orderIdRef, client));
            }
            return;
        }
        this.finishSetup(intent, callback, true);
    }
}
