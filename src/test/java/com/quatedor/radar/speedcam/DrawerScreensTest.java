package com.quatedor.radar.speedcam;

import static com.quatedor.radar.speedcam.MainMapTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        // Tapping its card selects the radar on the map.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(mine.callbackList.get(0), mine.selectedRadarCallback);
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("myradars"));
    }
}
