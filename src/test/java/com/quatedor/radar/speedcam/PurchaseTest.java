/*
 * Checks that the app stays unpaid under Robolectric whatever the user does, unless a promo code
 * the server knows grants access. Entitlements are six flags held statically in BillingManager, so
 * reset clears the instance, the flags and freeRegion around each test. startMain waits for
 * setupComplete before anything reads those flags. The purchase and promo screens are built from
 * the intent MainActivity started, and their result is passed back with receiveResult, as the
 * system would deliver it. Server effects are checked through the requests StandInServer logged
 * per path.
 */
package com.quatedor.radar.speedcam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.quatedor.radar.speedcam.Preferences.PromoCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;
import unnamed.BillingManager;
import unnamed.HttpTaskTest;
import unnamed.PrefsNames;
import unnamed.TaskDispatcher2;

/** Purchases under the host: the real billing library answers "service unavailable", which is unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /** Unpaid: only the car is open, because its products are hidden while android_auto_visible is unset. */
    public static final boolean[] UNPAID = {false, false, true, false, false, false};
    private StandInServer server;

    @Before
    public void start() throws Exception {
        reset();
        server = StandInServer.startForApp();
        // Stores a country under the pref_country key before any test builds MainActivity.
        PrefsNames.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.pref_country), "1").apply();
    }

    @After
    public void stop() {
        server.stop();
        reset();
    }

    /** The billing manager and its entitlements are static: each test starts from none (other tests start the app too). */
    public static void reset() {
        BillingManager.instance = null;
        // A fresh all-false array of six flags, the same length as UNPAID.
        BillingManager.setEntitlements(new boolean[6]);
        BillingManager.freeRegion = false;
    }

    /** Starts the main screen and waits until billing has answered. */
    public static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Billing answers asynchronously, so flags read before setupComplete would still be the
        // reset values instead of billing's reply.
        HttpTaskTest.waitFor(() -> BillingManager.getInstance().setupComplete);
        return main;
    }

    @Test
    public void freshStartIsUnpaid() throws Exception {
        startMain();
        // Only index 2 is open, as UNPAID says, and adsFreeIndex is among the closed flags.
        assertArrayEquals(UNPAID, BillingManager.getEntitlements());
        assertFalse(BillingManager.isEntitled(BillingManager.adsFreeIndex));
    }

    @Test
    public void buyingFromThePurchaseScreenGrantsNothing() throws Exception {
        MainActivity main = startMain();
        // Launching with the current unpaid flags means every product button should be offered on
        // the screen.
        PurchaseActivity.Companion.launch(main, BillingManager.getEntitlements(), false);
        ShadowActivity.IntentForResult toScreen = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2419, toScreen.requestCode);
        // The screen is built from the same intent main started, so it sees the flags that launch
        // packed into it.
        PurchaseActivity screen = Robolectric.buildActivity(PurchaseActivity.class, toScreen.intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_proactive).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_anagog).getVisibility());

        screen.findViewById(R.id.button_proactive).performClick();
        // A product click finishes the screen at once, and its result code and intent are then
        // handed to main.
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(toScreen.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        // With billing unavailable, main only shows the products_loading toast, the flags stay as
        // UNPAID and no token goes to /savebuytoken.php.
        assertEquals(main.getString(R.string.products_loading), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(UNPAID, BillingManager.getEntitlements());
        assertTrue(server.received("/savebuytoken.php").isEmpty());
    }

    @Test
    public void anOwnedProductIsListedAsActiveAndHidden() throws Exception {
        MainActivity main = startMain();
        // Index 0 owned: the proactive button must be gone, and the purchased text must name
        // all_products_proactive.
        PurchaseActivity.Companion.launch(main, new boolean[]{true, false, false}, false);
        PurchaseActivity screen = Robolectric.buildActivity(PurchaseActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.button_proactive).getVisibility());
        assertTrue(((android.widget.TextView) screen.findViewById(R.id.textViewInfoPurchased)).getText().toString()
                .contains(screen.getString(R.string.all_products_proactive)));
        // The toolbar's arrow leaves as the exit button does.
        android.view.ViewGroup bar = screen.findViewById(R.id.purchase_toolbar);
        // The toolbar's arrow is found by its type among the toolbar's children, not by an id.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
        // Result code 0 is RESULT_CANCELED, so leaving the screen this way buys nothing.
        assertEquals(0, shadowOf(screen).getResultCode());
    }

    @Test
    public void restoreSaysItCannot() throws Exception {
        MainActivity main = startMain();
        // startBilling is called directly with a dispatcher built on main; with billing
        // unavailable it ends in the restore_error toast, and the flags stay unpaid.
        BillingManager.getInstance().startBilling(main, new TaskDispatcher2(main, main, (byte) 3));
        HttpTaskTest.waitFor(() -> main.getString(R.string.restore_error).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(UNPAID, BillingManager.getEntitlements());
    }

    /** Sends the code from the promo screen and waits for the screen to take the answer. */
    private PromoCode sendPromo(String code) throws InterruptedException {
        // Uses a plain intent to PromoCode when no caller's intent has to be replayed.
        return sendPromo(code, new android.content.Intent(RuntimeEnvironment.getApplication(), PromoCode.class));
    }

    private PromoCode sendPromo(String code, android.content.Intent intent) throws InterruptedException {
        PromoCode promo = Robolectric.buildActivity(PromoCode.class, intent).setup().get();
        ((EditText) promo.findViewById(R.id.token)).setText(code);
        promo.sendCode(null);
        // Takes the dialog showing while the request runs; the answer either finishes the screen
        // or replaces that dialog, so waiting for either covers both acceptance and refusal.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        HttpTaskTest.waitFor(() -> promo.isFinishing() || ShadowDialog.getLatestDialog() != progress);
        return promo;
    }

    @Test
    public void aPromoCodeAddedToTheServerGrantsAtOnceAndOnTheNextStart() throws Exception {
        // Registers the code with the "free" kind before the app starts, so the drawer flow can
        // redeem it.
        server.addPromoCode("SPRING", "free");
        MainActivity main = startMain();
        main.openDrawerEntry(R.id.nav_promo);
        ShadowActivity.IntentForResult toPromo = shadowOf(main).getNextStartedActivityForResult();
        PromoCode promo = sendPromo("SPRING", toPromo.intent);
        // Hands PromoCode's result to main as the drawer's caller, which then refreshes the flags
        // and grants ads-free.
        shadowOf(main).receiveResult(toPromo.intent, shadowOf(promo).getResultCode(), shadowOf(promo).getResultIntent());
        HttpTaskTest.waitFor(() -> BillingManager.isEntitled(BillingManager.adsFreeIndex));
        // Once ads-free is granted, the main banner container must become GONE.
        HttpTaskTest.waitFor(() -> main.findViewById(R.id.banner_container_main).getVisibility() == View.GONE);

        // Clearing the static flags means the second start must bring the grant back by itself,
        // not from memory.
        reset();
        startMain();
        // "free" opens everything but the car (0, 1, 3, 4, 5); the car flag keeps what the last refresh gave it.
        boolean[] granted = BillingManager.getEntitlements();
        assertArrayEquals(new boolean[]{true, true, true, true, true}, new boolean[]{granted[0], granted[1], granted[3], granted[4], granted[5]});
    }

    @Test
    public void anUnknownPromoCodeGrantsNothing() throws Exception {
        // The code is unknown to the server, so it is refused before main starts, and that start
        // finds nothing to grant.
        sendPromo("SPRING");
        startMain();
        assertArrayEquals(UNPAID, BillingManager.getEntitlements());
    }
}
