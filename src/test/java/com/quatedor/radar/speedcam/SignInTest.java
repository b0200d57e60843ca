/*
 * Robolectric tests that run sign-in from a started main screen against a StandInServer and check
 * that a failed attempt ends in an error dialog, leaves the account's keyOrFlags empty and, in the
 * vote case, sends no vote. setUp stores a map point and country "4" with a database version for
 * that country, and clears the static AccountStore.account so each test begins signed out. stop
 * shuts the server and resets the static MainActivity.isRunning flag, which otherwise carries over
 * to the next test.
 */
package com.quatedor.radar.speedcam;

import static com.quatedor.radar.speedcam.MainMapTest.map;
import static com.quatedor.radar.speedcam.MainMapTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubs.StandInServer;
import unnamed.AccountStore;
import unnamed.PrefsNames;

/** Sign-in from the map's "needs a sign-in" prompt: Credential Manager has no provider under the host. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before any preferences are written, so the app's requests in the
        // test reach it.
        server = StandInServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        MainMapTest.store(app, "4", MainMapTest.MADRID);
        // Pairs a database version with the same country key "4", so the main screen opens with a
        // database for the chosen country.
        PrefsNames.getDefaultPreferences(app).edit().putString("country", "4").putInt("dbversion4", 1).apply();
        // Static account state outlives a single test in the same process, so it is reset here.
        AccountStore.account = null;
    }

    @After
    public void stop() {
        server.stop();
        MainActivity.isRunning = false;
    }

    @Test
    public void signingInFromTheVotePromptFailsAndTheAccountStaysSignedOut() throws Exception {
        MainActivity main = MainMapTest.start();
        // Taps near the stored point and presses the vote button while signed out; instead of
        // voting, the app shows a prompt whose confirm text is the login title.
        RadarActionsTest.tap(map(main), 40.420, -3.700);
        main.findViewById(R.id.up).performClick();
        SweetAlertDialog prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.login_title), prompt.getConfirmText());
        prompt.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Sign-in completes asynchronously, so the test waits for a dialog other than the prompt
        // rather than for a fixed delay.
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
        SweetAlertDialog failure = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, failure.getAlertType());
        assertTrue(failure.getContentText(), failure.getContentText().startsWith("Sign-in failed: "));
        // An empty keyOrFlags is how a signed-out account reads here.
        assertEquals("", AccountStore.getAccount(main).keyOrFlags);
        // An empty vote list shows that the tap never reached the server without a sign-in.
        assertTrue(server.votes().isEmpty());
    }

    @Test
    public void aGoogleCredentialThatFirebaseRefusesLeavesTheAccountSignedOut() throws Exception {
        MainActivity main = MainMapTest.start();
        // Skips Credential Manager by calling the success callback directly with a made-up token;
        // the refusal then shows the signin_failed string filled with "FirebaseException".
        main.signInCallback().onSignedIn("someone@example.com", "Someone", "made-up-token");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog failure = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, failure.getAlertType());
        assertEquals(main.getString(R.string.signin_failed, "FirebaseException"), failure.getContentText());
        assertEquals("", AccountStore.getAccount(main).keyOrFlags);
    }
}
