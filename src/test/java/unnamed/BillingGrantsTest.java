/*
 * Checks which entitlement flags BillingManager reports for stored promo kinds, invite counts and
 * cached purchase flags. Setup resets through PurchaseTest.reset and sets the country preference
 * to "1". Tests start MainActivity directly or through PurchaseTest.startMain, then read the
 * six-flag array from getEntitlements. The flags and the instance are reached statically, so reset
 * runs both before and after each test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.PurchaseTest;
import com.quatedor.radar.speedcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the promo kinds, invites and cached purchases grant, as BillingManager reads them. */
@RunWith(RobolectricTestRunner.class)
public class BillingGrantsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        PurchaseTest.reset();
        prefs = PrefsNames.getDefaultPreferences(context);
        // apply updates the in-memory preferences at once, so the activity started in the same
        // test already sees the country.
        prefs.edit().putString(context.getString(R.string.pref_country), "1").apply();
    }

    @After
    public void tearDown() {
        PurchaseTest.reset();
    }

    @Test
    public void testPromoGrantsAllButFullPremiumWithoutAskingBilling() {
        prefs.edit().putString("promo", "test").apply();
        // setup drives the activity through creation and resume; idling the looper runs the work
        // it posted.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Every flag but the last is granted, and billingClient staying null shows no connection
        // to billing was made.
        assertArrayEquals(new boolean[]{true, true, true, true, true, false}, BillingManager.getEntitlements());
        assertEquals(null, BillingManager.getInstance().billingClient);
    }

    @Test
    public void aDiscountPromoGrantsNothing() throws Exception {
        prefs.edit().putString("promo", "discount").apply();
        PurchaseTest.startMain();
        assertArrayEquals(PurchaseTest.UNPAID, BillingManager.getEntitlements());
    }

    @Test
    public void cachedPurchasesHoldThroughAFailedRefreshWithNoExpiry() throws Exception {
        // A cached purchase: the code reads no date or expiry for it.
        prefs.edit().putBoolean("cache_hisp421rm", true).putBoolean("android_auto_visible", true).apply();
        PurchaseTest.startMain();
        boolean[] flags = BillingManager.getEntitlements();
        // The cached history flag grants history only; ads-free stays off because nothing grants
        // it.
        assertTrue(flags[BillingManager.historyIndex]);
        assertFalse(flags[BillingManager.adsFreeIndex]);
        // Another test's billing answer may still land on the shared flags: the refresh here settles them.
        HttpTaskTest.waitFor(() -> !BillingManager.getEntitlements()[BillingManager.carPlayIndex]);
        // The car gate refuses while the car product is visible and not bought.
        assertFalse(BillingManager.shouldSkipPaywall(context));
        // shouldSkipPaywall reads the cached car purchase when called, so setting cache_auto421rm
        // flips it without restarting the activity.
        prefs.edit().putBoolean("cache_auto421rm", true).apply();
        assertTrue(BillingManager.shouldSkipPaywall(context));
    }

    @Test
    public void threeInvitesStoreTheFreePromoAndFewerGrantNothing() {
        BillingManager manager = BillingManager.getInstance();
        // onResult receives the invite count as text; "2" is below the threshold, so no promo is
        // stored and nothing is granted.
        new TaskDispatcher2(manager, context, (byte) 15).onResult("2");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("promo"));
        assertFalse(BillingManager.isEntitled(BillingManager.adsFreeIndex));

        // "3" stores the "free" promo with a positive promo_date and grants both ads-free and
        // all-premium.
        new TaskDispatcher2(manager, context, (byte) 15).onResult("3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("free", prefs.getString("promo", null));
        assertTrue(prefs.getLong("promo_date", 0) > 0);
        assertTrue(BillingManager.isEntitled(BillingManager.adsFreeIndex));
        assertTrue(BillingManager.isEntitled(BillingManager.allPremiumIndex));
    }

    @Test
    public void theInvitedHistoryStartOpensHistoryOnly() throws Exception {
        prefs.edit().putLong("invited_historial_start", 1L).putBoolean("android_auto_visible", true).apply();
        PurchaseTest.startMain();
        // A stored invited_historial_start of 1 grants only the fifth flag; the other five stay
        // false.
        assertArrayEquals(new boolean[]{false, false, false, false, true, false}, BillingManager.getEntitlements());
    }
}
