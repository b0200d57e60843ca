package com.quatedor.radar.speedcam;

import static com.quatedor.radar.speedcam.MainMapTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandInServer;
import unnamed.AccountStore;
import unnamed.MapItem;
import unnamed.MyUserFragment;
import unnamed.PrefsNames;
import unnamed.RadarHelper;
import unnamed.ReviewFragment;
import unnamed.VotedRadarStore;

/** The drawer's screens over the stand-in's reports: My radars, Reviews, History. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        MainMapTest.store(app, "4", MainMapTest.MADRID);
        PrefsNames.getDefaultPreferences(app).edit().putString("country", "4").putInt("dbversion4", 1)
                .putBoolean("firstuserhelp", false).apply();
        AccountStore.account = null;
    }

    @After
    public void stop() {
        server.stop();
        MainActivity.isRunning = false;
        // The vote store is one per process: the votes cast here stay out of later tests.
        VotedRadarStore.instance = null;
    }

    @Test
    public void myRadarsListsTheReportsThisUserSentAndBackReturnsToTheMap() throws Exception {
        server.addLiveReport("4", 4, 40.430, -3.690, 0, 0).user = RadarHelper.getOrCreateAppId(app);
        MainActivity main = MainMapTest.start();
        main.openDrawerEntry(R.id.nav_myradars);
        shadowOf(Looper.getMainLooper()).idle();
        MyUserFragment mine = (MyUserFragment) main.getSupportFragmentManager().findFragmentByTag("myradars");
        waitFor(() -> mine.radarList.size() == 1);
        // Only the user's own report (not the stand-in's two others) is listed, on the map and as a card.
        assertEquals(40.430, ((MapItem) mine.radarList.get(0)).getLatitude(), 1e-9);
        assertEquals(1, mine.callbackList.size());
        RecyclerView cards = mine.requireView().findViewById(R.id.recyclerView);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 400);
        assertEquals(1, cards.getAdapter().getItemCount());
        // An own report's card offers no vote on it.
        assertFalse(cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.review_up).isShown());
        // Tapping its card selects the radar on the map.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(mine.callbackList.get(0), mine.selectedRadarCallback);
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("myradars"));
    }

    @Test
    public void reviewsListsOthersReportsAndAVoteFromItReachesTheServer() throws Exception {
        server.addLiveReport("4", 4, 40.430, -3.690, 0, 0).user = RadarHelper.getOrCreateAppId(app);
        PrefsNames.getDefaultPreferences(app).edit().putBoolean("otheruserhelp", false).apply();
        MainActivity main = MainMapTest.start();
        main.openDrawerEntry(R.id.nav_review);
        shadowOf(Looper.getMainLooper()).idle();
        ReviewFragment reviews = (ReviewFragment) main.getSupportFragmentManager().findFragmentByTag("reviews");
        // The stand-in's two reports by others, not the user's own.
        waitFor(() -> reviews.items.size() == 2);
        assertTrue(reviews.items.stream().noneMatch(item -> ((MapItem) item).getLatitude() == 40.430));
        RecyclerView cards = reviews.requireView().findViewById(R.id.recyclerView);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 400);
        // Voting needs a signed-in user (MainActivity.requireLogin): without one nothing is sent.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.review_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.votes().isEmpty());
        assertEquals(2, reviews.items.size());
        PrefsNames.getDefaultPreferences(app).edit().putString("usnn", "Ana").putString("usemail", "ana@example.com").apply();
        AccountStore.account = null;
        MapItem first = (MapItem) reviews.items.get(0);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.review_up).performClick();
        waitFor(() -> server.votes().size() == 1);
        assertEquals("/increase.php", server.votes().get(0).get("path"));
        assertEquals(first.getLatitude(), Double.parseDouble(server.votes().get(0).get("latitude")), 1e-9);
        // The voted report leaves the list.
        assertEquals(1, reviews.items.size());
    }

    @Test
    public void addingToMyRadarsNeedsASignInAndStaysWithinTheLimitTheUsersCountAllows() throws Exception {
        MainActivity main = MainMapTest.start();
        main.openDrawerEntry(R.id.nav_myradars);
        shadowOf(Looper.getMainLooper()).idle();
        MyUserFragment mine = (MyUserFragment) main.getSupportFragmentManager().findFragmentByTag("myradars");
        assertFalse(mine.canAddRadar());
        PrefsNames.getDefaultPreferences(app).edit().putString("usnn", "Ana").putString("usemail", "ana@example.com").apply();
        AccountStore.account = null;
        // A phone in France may not add to Spain (4), and is told where it is.
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setNetworkCountryIso("fr");
        assertFalse(mine.canAddRadar());
        assertTrue(((cn.pedant.SweetAlert.SweetAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getContentText().endsWith("country: fr"));
        // The phone's network is in Spain, the chosen country (4): adding is allowed there.
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setNetworkCountryIso("es");
        assertTrue(mine.canAddRadar());
        // Ten radars may be added, fifteen from a count of 10, twenty-five from 20.
        for (int i = 0; i < 11; i++) {
            mine.radarList.add(new MapItem(40.0 + i / 100.0, -3.7, "r", 4, 0, 0));
        }
        assertFalse(mine.canAddRadar());
        assertEquals(main.getString(R.string.manyradarstitle),
                ((cn.pedant.SweetAlert.SweetAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getTitleText());
        mine.radarCount = 10;
        assertTrue(mine.canAddRadar());
    }
}
