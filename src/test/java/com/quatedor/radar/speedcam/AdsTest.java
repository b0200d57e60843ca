/*
 * Tests how MainActivity handles ads when its network peer is StandInServer. Before each test,
 * purchase state is reset, the server is started and a country preference is written. startMain
 * then builds the main screen, blocks until billing setup completes and drains the main looper, so
 * ad callbacks have already run when the assertions read the banner, the interstitial flags and
 * the analytics events. Teardown closes the activity, stops the server and resets purchase state
 * again.
 */
package com.quatedor.radar.speedcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.StandInServer;
import unnamed.BillingManager;
import unnamed.HttpTaskTest;
import unnamed.PrefsNames;

/** Ads for the unpaid user: on a fresh start the banner and an interstitial are asked for, and the stand-in has none. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private StandInServer server;
    /**
     * Assigned only in startMain, and stop() calls pause() on it, so every test in this class must
     * call startMain first.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        // Reset both before and after each test, so purchase state from another test class cannot
        // leak into this one.
        PurchaseTest.reset();
        server = StandInServer.startForApp();
        // The key comes from the pref_country string resource, and the value is written before
        // MainActivity is built so its start can read it.
        PrefsNames.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.pref_country), "1").apply();
    }

    @After
    public void stop() {
        // The main screen is closed again, so that it counts as not running for the tests after these.
        controller.pause().stop().destroy();
        server.stop();
        // Reset again so a purchase made here does not reach the tests that run later.
        PurchaseTest.reset();
    }

    /** Starts the main screen and waits until billing has answered and the ads stand-in with it. */
    private MainActivity startMain() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Blocks until the BillingManager singleton sets setupComplete.
        HttpTaskTest.waitFor(() -> BillingManager.getInstance().setupComplete);
        // Runs the main-looper tasks queued so far, so ad load results posted after billing setup
        // have been handled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void aFreshStartOfAnUnpaidUserRequestsAdsThatFailWithNoFill() throws Exception {
        MainActivity main = startMain();
        View container = main.findViewById(R.id.banner_container_main);
        // The banner is looked up by the Integer tag 1 inside the container.
        AdView banner = container.findViewWithTag(1);
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, banner.getLastError().getCode());
        // The container stays visible even though the banner load failed.
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(main.interstitialFailed);
        assertFalse(main.interstitialLoading);
        FirebaseAnalytics.LoggedEvent failed = FirebaseAnalytics.getInstance(main).events.stream()
                .filter(e -> e.name.equals("main_interstitial_load_failed")).reduce((a, b) -> b).get();
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, failed.params.getInt("error_code"));
    }

    @Test
    public void aUserWhoBoughtNoAdsGetsNone() throws Exception {
        // This boolean is written before the main screen starts, so the ad setup sees it on its
        // first read.
        PrefsNames.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("cache_adp221rm", true).apply();
        MainActivity main = startMain();
        // No AdView carries tag 1, so findViewWithTag returns null.
        assertNull(main.findViewById(R.id.banner_container_main).findViewWithTag(1));
        // Both flags are false, so no interstitial was requested.
        assertFalse(main.interstitialLoading || main.interstitialFailed);
    }
}
