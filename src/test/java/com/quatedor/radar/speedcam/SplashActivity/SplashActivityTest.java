/*
 * Robolectric tests of SplashActivity's start-up path against a StandInServer. With no country
 * set, it opens MainActivity at once and creates no downloader. With a country set, it fetches
 * that country's database first, stores its version under "dbversion<country>" and a
 * "db_file<country>" file, and passes "errr_db" and "oldvers" to the main screen. mainIntentOf
 * waits until the splash is finishing and returns the MainActivity intent it started. Two tests
 * point the "speedcam.server" system property at a socket that never answers. They check that a
 * hanging request ends with "errr_db" set, and that a check which failed while the screen was
 * stopped is made again when the screen returns.
 */
package com.quatedor.radar.speedcam.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quatedor.radar.speedcam.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import stubs.StandInServer;
import unnamed.DbDownloaderTest;
import unnamed.HttpTaskTest;
import unnamed.PrefsNames;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startForApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void chooseCountry(String country) {
        // The splash reads the country from default preferences when it starts, so the country
        // must be set before the activity is built.
        PrefsNames.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit().putString("country", country).apply();
    }

    /** The intent the splash screen opens the main screen with, once it has. */
    private static Intent mainIntentOf(SplashActivity splash) throws InterruptedException {
        // The database path involves background HTTP, so the test polls for isFinishing instead of
        // checking once.
        HttpTaskTest.waitFor(splash::isFinishing);
        // getNextStartedActivity removes the intent it returns, so a second splash run in the same
        // test yields its own intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void withoutACountryTheMainScreenOpensAtOnce() throws Exception {
        // The "vote" extra is put on the splash intent, and the test checks that it is forwarded
        // to the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("vote", true)).setup().get();
        Intent next = mainIntentOf(splash);
        assertTrue(next.getBooleanExtra("vote", false));
        // With no country, neither the downloader nor a request to either info path is made.
        assertNull(splash.dbDownloader);
        assertEquals(0, server.received("/infodbad.php", "/infodbad7675382.php").size());
    }

    @Test
    public void consentIsNotRequiredSoAdsMayLoadWithoutAForm() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        mainIntentOf(splash);
        assertFalse(splash.consentRequired);
        assertTrue(splash.canShowAds);
        assertNull(splash.consentHelper.formLoader);
    }

    @Test
    public void theChosenCountrysDatabaseIsFetchedBeforeTheMainScreen() throws Exception {
        chooseCountry("4");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = mainIntentOf(splash);
        // The default true means this assertion passes only if the extra is present and false.
        assertFalse(next.getBooleanExtra("errr_db", true));
        int version = next.getIntExtra("oldvers", -1);
        assertTrue(version > 0);
        // The version handed to the main screen is the same one written to preferences for country
        // "4".
        assertEquals(version, PrefsNames.getDefaultPreferences(splash).getInt("dbversion4", 0));
        assertTrue(new File(splash.getFilesDir(), "db_file4").exists());
    }

    @Test
    public void aCurrentDatabaseIsNotFetchedAgain() throws Exception {
        chooseCountry("4");
        mainIntentOf(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // A second splash run with the version already stored from the first run.
        Intent next = mainIntentOf(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertFalse(next.getBooleanExtra("errr_db", true));
        // One request under "/db/" across both runs shows that the second run reused the stored
        // database.
        assertEquals(1, requestsUnder("/db/"));
    }

    /**
     * Counts recorded requests whose "path" entry starts with the prefix; each request is a map of
     * its fields.
     */
    private int requestsUnder(String prefix) {
        int n = 0;
        for (java.util.Map<String, String> request : server.requests()) {
            if (request.get("path").startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aCountryWithoutDatabaseOpensTheMainScreenWithTheError() throws Exception {
        chooseCountry("99");
        PrefsNames.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit().putInt("dbversion99", 7).apply();
        Intent next = mainIntentOf(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(next.getBooleanExtra("errr_db", false));
        assertEquals(7, next.getIntExtra("oldvers", -1));
    }

    @Test
    public void aSilentServerIsNotWaitedForForever() throws Exception {
        chooseCountry("4");
        server.stop();
        // An address where nothing answers: the request hangs until the splash screen gives up.
        java.net.ServerSocket silent = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        // The app takes its server address from this property.
        System.setProperty("speedcam.server", "https://127.0.0.1:" + silent.getLocalPort());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Advances the main looper's clock by 11 seconds, so delayed work posted by the splash
            // runs without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            Intent next = mainIntentOf(splash);
            assertTrue(next.getBooleanExtra("errr_db", false));
            // dbSkipped records that the splash went on without the database.
            assertTrue(splash.dbSkipped);
        } finally {
            silent.close();
            // A new server is started in finally so that @After can stop it even when an assertion
            // fails.
            server = StandInServer.startForApp();
        }
    }

    @Test
    public void aCheckThatEndedWhileAwayIsMadeAgainOnReturn() throws Exception {
        chooseCountry("4");
        server.stop();
        java.net.ServerSocket silent = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        System.setProperty("speedcam.server", "https://127.0.0.1:" + silent.getLocalPort());
        // pause() then stop() leaves the splash stopped while its first check is still under way.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
        SplashActivity splash = controller.get();
        // Away past the wait, and the check fails meanwhile: its answer comes while the screen is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Closing the socket makes the hanging request fail while the screen is away.
        silent.close();
        // The downloader has no active requests left once that failure has been delivered.
        HttpTaskTest.waitFor(splash.dbDownloader.activeRequests::isEmpty);
        // A working server is ready before the return, so a repeated check can succeed.
        server = StandInServer.startForApp();
        controller.start().resume();
        // "errr_db" false shows that the check was made again on return rather than ending with
        // the failure received while away.
        assertFalse(mainIntentOf(splash).getBooleanExtra("errr_db", true));
    }
}
