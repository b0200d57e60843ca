/*
 * Drives the PromoCode screen against a server that knows the codes "free", "discount" and "used",
 * each registered with its own name as its kind. Each test types a code into the token field and
 * calls sendCode, then polls with HttpTaskTest.waitFor because the answer arrives asynchronously.
 * The tests expect a free code to finish the screen with RESULT_OK and save "promo" and
 * "promo_date", and a discount to be saved while the screen stays open. Used or unknown codes must
 * leave the preferences untouched, and only ten of twelve quick attempts may reach the server.
 */
package com.quatedor.radar.speedcam.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.quatedor.radar.speedcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;
import unnamed.HttpTaskTest;

@RunWith(RobolectricTestRunner.class)
public class PromoCodeTest {
    private StandInServer server;
    private PromoCode activity;

    @Before
    public void start() throws Exception {
        server = StandInServer.startForApp();
        // addPromoCode takes the code and then its kind, so here "free" is a free code, "discount"
        // a discount and "used" an already used one.
        for (String code : new String[]{"free", "discount", "used"}) {
            server.addPromoCode(code, code);
        }
        // setup() runs the activity through create, start and resume, so the token field exists
        // before send writes into it.
        activity = Robolectric.buildActivity(PromoCode.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void send(String code) {
        ((EditText) activity.findViewById(R.id.token)).setText(code);
        // The button handler is called directly with no view, so the code comes only from the text
        // set just above.
        activity.sendCode(null);
    }

    private int promoRequests() {
        // Counts every request the server logged on /promocode.php, whether accepted or not;
        // refused codes change no preference, so this count is the only thing to wait on.
        return server.received("/promocode.php").size();
    }

    @Test
    public void freeCodeIsStoredAndReturned() throws Exception {
        send("free");
        // The screen finishes only after the server's answer, so waiting on isFinishing keeps the
        // result from being read too early.
        HttpTaskTest.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("free", shadowOf(activity).getResultIntent().getStringExtra("code"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("free", prefs.getString("promo", null));
        // The exact time is not fixed, so the test only checks that a positive timestamp was
        // written.
        assertTrue(prefs.getLong("promo_date", 0) > 0);
    }

    @Test
    public void discountIsStoredWithoutClosing() throws Exception {
        send("discount");
        HttpTaskTest.waitFor(() -> "discount".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("promo", null)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void usedOrUnknownCodesChangeNothing() throws Exception {
        send("used");
        // Each attempt is awaited by the request count before the next is sent, because a refused
        // code leaves nothing else to observe.
        HttpTaskTest.waitFor(() -> promoRequests() == 1);
        send("nonsense");
        HttpTaskTest.waitFor(() -> promoRequests() == 2);
        assertFalse(activity.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("promo"));
    }

    @Test
    public void onlyTenTriesAreSent() throws Exception {
        for (int i = 0; i < 12; i++) {
            send("nonsense" + i);
        }
        HttpTaskTest.waitFor(() -> promoRequests() == 10);
        // Once the count reaches ten, the pause gives an eleventh or twelfth request time to
        // arrive, so the next assertion would catch it.
        Thread.sleep(300);
        assertEquals(10, promoRequests());
    }
}
