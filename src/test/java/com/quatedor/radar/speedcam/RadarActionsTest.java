/*
 * Exercises what a user can do with a radar on the main map, and with own points under My radars.
 * Each test starts with country "4" seeded through MainMapTest.store and a fresh server. It then
 * starts MainActivity, taps a marker through tap, and presses the buttons or feeds
 * RadarMapFragment a result directly. Map state and the server's logs of votes, corrections,
 * uploads and deletions are then checked. Static state is cleared around each test:
 * AccountStore.account and VotedRadarStore.instance before, and MainActivity.isRunning after.
 * SweetAlertDialogs are read through ShadowDialog.getLatestDialog and answered with confirm or the
 * cancel button. Two tests rebuild the activity in mid-flow to check that the map and a chosen
 * point survive.
 */
package com.quatedor.radar.speedcam;

import static com.quatedor.radar.speedcam.MainMapTest.map;
import static com.quatedor.radar.speedcam.MainMapTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.quatedor.radar.speedcam.CorrectDialog.CorrectDialogActivity;
import com.quatedor.radar.speedcam.Dialog.SendPointDialogActivity;
import com.quatedor.radar.speedcam.ReportAndCheck.DialogReportAndCheck;
import com.quatedor.radar.speedcam.SpeedDialog.SpeedDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubs.StandInServer;
import database.DatabaseHelper;
import unnamed.AccountStore;
import unnamed.LocationInfo;
import unnamed.MapItem;
import unnamed.MyUserFragment;
import unnamed.PrefsNames;
import unnamed.RadarMapFragment;
import unnamed.VotedRadarStore;

/** Acting on a radar from the map: its info window and buttons, votes, correction, deletion, share. */
@RunWith(RobolectricTestRunner.class)
public class RadarActionsTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        // Seeds the radars for country "4" around MADRID through MainMapTest.store, giving the
        // taps below their markers.
        MainMapTest.store(app, "4", MainMapTest.MADRID);
        PrefsNames.getDefaultPreferences(app).edit().putString("country", "4").putInt("dbversion4", 1).apply();
        // Both are static singletons; nulling them makes each test build its account and
        // voted-radar record afresh.
        AccountStore.account = null;
        VotedRadarStore.instance = null;
    }

    @After
    public void stop() {
        server.stop();
        // The main screen is left started; the rating notifications of later tests check this.
        MainActivity.isRunning = false;
    }

    private void signIn() {
        // Writes a user name and email under "usnn" and "usemail", then drops the cached account
        // so the next read sees a signed-in user.
        PrefsNames.getDefaultPreferences(app).edit().putString("usnn", "Ana").putString("usemail", "ana@example.com").apply();
        AccountStore.account = null;
    }

    /** Zooms in on the radar at this place and taps its marker, as a user does. */
    static MapItem tap(RadarMapFragment map, double lat, double lng) throws InterruptedException {
        // Zooms to 16 at the place; the marker can appear only after the map has rendered at that
        // zoom, hence the wait.
        map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16f));
        waitFor(() -> marker(map, lat, lng) != null);
        Marker marker = marker(map, lat, lng);
        map.googleMap.performMarkerClick(marker);
        // Returns the MapItem behind the tapped marker, so tests can read and watch its votes and
        // direction.
        return map.cameraState.getClusterItem(marker);
    }

    private static Marker marker(RadarMapFragment map, double lat, double lng) {
        for (Marker marker : map.cameraLayer.getMarkerCollection().getMarkers()) {
            // Matches within 1e-6 degrees on both axes; the first match wins, and null means no
            // marker is at the place.
            if (Math.abs(marker.getPosition().latitude - lat) < 1e-6 && Math.abs(marker.getPosition().longitude - lng) < 1e-6) {
                return marker;
            }
        }
        return null;
    }

    private static boolean shown(MainActivity main, int id) {
        // isShown is true only when the view and all its ancestors are visible, so a hidden button
        // bar counts as not shown.
        return main.findViewById(id).isShown();
    }

    /**
     * Collects the text of every TextView under the view, depth first, each followed by "\n", and
     * other leaves add nothing; an info window gives "Speed camera 50\n" followed by its votes
     * line.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Presses the confirm button of the SweetAlertDialog shown last, whichever it is.
     */
    private static void confirm() {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    @Test
    public void tappingARadarShowsItsInfoWindowAndTheButtonsForIt() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = map(main);
        tap(map, 40.420, -3.700);
        String window = texts(map.googleMap.getShownInfoWindowView());
        // The window must open with the title and then the votes line, here 0 up and 0 down.
        assertTrue(window, window.startsWith("Speed camera 50\n" + main.getString(R.string.info_votes, 0, 0)));
        assertTrue(shown(main, R.id.up) && shown(main, R.id.down) && shown(main, R.id.correct) && shown(main, R.id.share));
        assertFalse(shown(main, R.id.deleteRadar));

        // An own report (type 4, state 10) may be deleted, not corrected.
        map.addRadar(new MapItem(40.425, -3.695, "Mine", 4, 0, 0));
        tap(map, 40.425, -3.695);
        assertTrue(shown(main, R.id.deleteRadar));
        assertFalse(shown(main, R.id.correct));
    }

    @Test
    public void onlyOwnOrConfirmedReportsMayBeDeleted() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = map(main);
        // Another driver's report shows without the delete button until the report screen
        // confirms it (request 224), after which it counts as reported and takes no vote.
        MapItem report = new MapItem(40.425, -3.695, "Theirs", 4, 0, 0);
        map.addRadar(report);
        map.radarRepository.updateVote(report, 0);
        tap(map, 40.425, -3.695);
        assertFalse(shown(main, R.id.deleteRadar));
        map.onActivityResult(224, Activity.RESULT_OK, null);
        assertEquals(20, map.radarRepository.findActionOf(report));
        assertFalse(shown(main, R.id.vote2));
        tap(map, 40.425, -3.695);
        assertTrue(shown(main, R.id.deleteRadar));
        // Voting up on a reported radar is refused with the alreadyadded message.
        main.findViewById(R.id.up).performClick();
        assertEquals(main.getString(R.string.alreadyadded), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void upCountsTheVoteAtTheServerAndOnTheMarkerOnce() throws Exception {
        signIn();
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = map(main);
        MapItem radar = tap(map, 40.420, -3.700);
        main.findViewById(R.id.up).performClick();
        // The vote is sent asynchronously; votes() lists vote requests in arrival order, each with
        // its path and posted fields.
        waitFor(() -> server.votes().size() == 1);
        assertEquals("/increase.php", server.votes().get(0).get("path"));
        // The latitude 40.420 is posted as "40.42".
        assertEquals("40.42", server.votes().get(0).get("latitude"));
        // The upvote is also counted on the same MapItem, and the info window now shows 1 up and 0
        // down.
        assertEquals(1, radar.getUpvotes());
        String window = texts(map.googleMap.getShownInfoWindowView());
        assertTrue(window, window.startsWith("Speed camera 50\n" + main.getString(R.string.info_votes, 1, 0)));

        // One vote per radar: the second is refused, also after a restart of the map.
        VotedRadarStore.instance = null;
        tap(map, 40.420, -3.700);
        main.findViewById(R.id.down).performClick();
        assertEquals(main.getString(R.string.alreadyadded), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // Gives a second vote, if one were wrongly sent, time to arrive before the count is
        // checked again.
        Thread.sleep(300);
        waitFor(() -> server.votes().size() == 1);
        assertEquals(1, radar.getUpvotes());
    }

    @Test
    public void afterARotationTheMapStillShowsAndVotesOnItsRadars() throws Exception {
        signIn();
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for a loaded map with radar markers, so the rotation happens after the first load.
        waitFor(() -> map(screen.get()) != null && !MainMapTest.radarMarkers(screen.get()).isEmpty());
        // recreate destroys and rebuilds MainActivity through saved state, and screen.get() then
        // returns the new instance.
        screen.recreate();
        MainActivity main = screen.get();
        // The rebuilt fragment must get its GoogleMap and markers again before it can be tapped.
        waitFor(() -> map(main).googleMap != null && !MainMapTest.radarMarkers(main).isEmpty());
        tap(map(main), 40.420, -3.700);
        main.findViewById(R.id.up).performClick();
        waitFor(() -> server.votes().size() == 1);
    }

    @Test
    public void downTakesTheRadarOffTheMap() throws Exception {
        signIn();
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = map(main);
        MapItem radar = tap(map, 40.430, -3.680);
        main.findViewById(R.id.down).performClick();
        waitFor(() -> server.votes().size() == 1);
        // A down vote goes to /decrease.php; the radar then leaves speedCameras, its marker leaves
        // the map and vote2 hides.
        assertEquals("/decrease.php", server.votes().get(0).get("path"));
        waitFor(() -> marker(map, 40.430, -3.680) == null);
        assertFalse(map.radarRepository.speedCameras.contains(radar));
        assertFalse(shown(main, R.id.vote2));
    }

    @Test
    public void votingAndCorrectingNeedASignedInUser() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = map(main);
        tap(map, 40.420, -3.700);
        main.findViewById(R.id.up).performClick();
        // Without an account, up opens a dialog titled nav_review and correct one titled
        // correction_title; neither starts a screen or reaches the server.
        assertEquals(main.getString(R.string.nav_review), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        main.findViewById(R.id.correct).performClick();
        assertEquals(main.getString(R.string.correction_title), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertNull(shadowOf(main).getNextStartedActivity());
        // A short pause, so that a vote sent by mistake would have shown up in the log.
        Thread.sleep(300);
        assertTrue(server.votes().isEmpty());
    }

    @Test
    public void aCorrectionReachesTheServerAndChangesTheMarker() throws Exception {
        signIn();
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = map(main);
        tap(map, 40.410, -3.690);
        main.findViewById(R.id.correct).performClick();
        // correct starts CorrectDialogActivity for a result; the test plays that screen and passes
        // its result back to main.
        ShadowActivity.IntentForResult toCorrect = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CorrectDialogActivity.class.getName(), toCorrect.intent.getComponent().getClassName());

        // The radar is gone: the dialog reports a deletion, and the marker leaves the map.
        CorrectDialogActivity correct = org.robolectric.Robolectric.buildActivity(CorrectDialogActivity.class, toCorrect.intent).setup().get();
        android.widget.ListView list = correct.findViewById(R.id.ListSettingsDialog);
        // Clicks row 2 of the correction list with its own row view, the choice that the request
        // below shows as "Delete".
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // The first confirm approves the correction and sends it; the second, after the server has
        // answered, closes the follow-up dialog.
        confirm();
        waitFor(() -> server.corrections().size() == 1);
        Map<String, String> sent = server.corrections().get(0);
        assertEquals("Delete", sent.get("correction"));
        assertEquals("40.41", sent.get("latitude"));
        assertEquals("1", sent.get("tipo"));
        confirm();
        // The marker leaves only after the result reaches main; radarMarkers lists places as
        // "lng,lat" strings.
        shadowOf(main).receiveResult(toCorrect.intent, shadowOf(correct).getResultCode(), shadowOf(correct).getResultIntent());
        waitFor(() -> !MainMapTest.radarMarkers(main).contains("-3.690,40.410"));
    }

    @Test
    public void aCorrectedSpeedRedrawsTheMarker() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = map(main);
        MapItem radar = tap(map, 40.410, -3.690);
        // Feeds the fragment a correction result under request 30 with the two extras as named,
        // carrying 1 and the new speed 80; the marker is then redrawn with the title "Speed camera
        // 80".
        map.onActivityResult(30, Activity.RESULT_OK, new Intent().putExtra("resultitadfadfsemco423de", 1)
                .putExtra("naspeedundle", 80));
        waitFor(() -> "Speed camera 80".equals(markerTitle(map, 40.410, -3.690)));
        // The old MapItem is no longer in speedCameras once the marker is redrawn, and the correct
        // button hides.
        assertFalse(map.radarRepository.speedCameras.contains(radar));
        assertFalse(shown(main, R.id.correct));
        // A speed chosen in SpeedDialogActivity (result 1 asks for it) comes back under request 30.
        map.onActivityResult(30, 1, null);
        assertEquals(SpeedDialogActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static String markerTitle(RadarMapFragment map, double lat, double lng) {
        Marker marker = marker(map, lat, lng);
        // Returns null when no marker is at the place, which the deletion checks wait for.
        return marker == null ? null : marker.getTitle();
    }

    @Test
    public void aWrongDirectionIsResetAndSentAsABearingCorrection() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = map(main);
        MapItem radar = tap(map, 40.420, -3.700);
        // The seeded radar at 40.420, -3.700 faces 90 degrees.
        assertEquals(90, radar.getDirection());
        // This result opens a dialog whose cancel button leads on to the
        // correction_confirmation_title dialog instead of ending the flow.
        map.onActivityResult(30, 42, null);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        assertEquals(main.getString(R.string.correction_confirmation_title),
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        confirm();
        waitFor(() -> server.corrections().size() == 1);
        Map<String, String> sent = server.corrections().get(0);
        assertEquals("bearing", sent.get("correction"));
        // The wrong direction goes as "bearing" with heading "0" and the radar's speed 50, and the
        // local direction also becomes 0.
        assertEquals("0", sent.get("heading"));
        assertEquals("50", sent.get("speed"));
        assertEquals(0, radar.getDirection());
        assertFalse(shown(main, R.id.correct));
    }

    /** Both senses: the rotate buttons turn the radar; cancel and back put its direction back, yes sends the opposite sense. */
    @Test
    public void bothSensesTurnsTheRadarWithTheRotateButtonsAndSendsTheTurnedBearing() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = map(main);
        MapItem radar = tap(map, 40.420, -3.700);
        // Three rounds on the same radar: a right turn then cancel, a right turn then back, and a
        // left turn then confirm; only the last is sent.
        for (int attempt = 0; attempt < 3; attempt++) {
            map.onActivityResult(30, 42, null);
            confirm();
            assertTrue(shown(main, R.id.report_buttonsrotate));
            // Each round zooms the map to 17 and puts directionMarker on the radar, turning with
            // it.
            assertEquals(17f, map.googleMap.getCameraPosition().zoom, 0f);
            assertEquals(radar.getPosition(), map.directionMarker.getPosition());
            main.findViewById(attempt == 2 ? R.id.report_turn_left : R.id.report_turn_Right).performClick();
            // Each press turns 10 degrees from 90, so right gives 100 and left gives 80.
            assertEquals(attempt == 2 ? 80 : 100, radar.getDirection());
            assertEquals(radar.getDirection(), map.directionMarker.getRotation(), 0f);
            if (attempt == 1) {
                // Back ends the rotation the same way cancel does.
                main.getOnBackPressedDispatcher().onBackPressed();
            } else {
                main.findViewById(R.id.report_ok).performClick();
                assertEquals(main.getString(R.string.correction_confirmation_title),
                        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(
                        attempt == 0 ? SweetAlertDialog.BUTTON_CANCEL : SweetAlertDialog.BUTTON_CONFIRM).performClick();
            }
            assertFalse(shown(main, R.id.report_buttonsrotate));
            // After cancel or back, the direction must return to 90 and directionMarker must be
            // null.
            if (attempt < 2) {
                assertEquals(90, radar.getDirection());
                assertNull(map.directionMarker);
            }
        }
        waitFor(() -> server.corrections().size() == 1);
        assertEquals("bearing", server.corrections().get(0).get("correction"));
        // Confirming sends the opposite sense of the turned radar: 80 + 180 = 260, which the radar
        // also keeps.
        assertEquals("260", server.corrections().get(0).get("heading"));
        assertEquals(260, radar.getDirection());
    }

    @Test
    public void deletingAnOwnRadarAsksThenRemovesItAtTheServerAndOnTheMap() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = map(main);
        // The server holds a live report at this place for country "4", so the deletion has
        // something to remove.
        server.addLiveReport("4", 4, 40.425, -3.695, 0, 0);
        map.addRadar(new MapItem(40.425, -3.695, "Mine", 4, 0, 0));
        tap(map, 40.425, -3.695);
        main.findViewById(R.id.deleteRadar).performClick();
        assertEquals(main.getString(R.string.deleteconfirm), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        confirm();
        waitFor(() -> markerTitle(map, 40.425, -3.695) == null);
        // == is enough here because the report was stored from these same literals.
        assertTrue(server.liveReports("4").stream().noneMatch(r -> r.lat == 40.425 && r.lon == -3.695));
        assertFalse(map.radarRepository.otherRadars.contains(new MapItem(40.425, -3.695, "Mine", 4, 0, 0)));

        // Where the server has nothing to delete, the radar stays and the dialog says so.
        map.addRadar(new MapItem(40.426, -3.696, "Mine too", 4, 0, 0));
        tap(map, 40.426, -3.696);
        main.findViewById(R.id.deleteRadar).performClick();
        confirm();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The dialog turns into ERROR_TYPE with no content text once the server refuses, and the
        // marker keeps its title.
        waitFor(() -> dialog.getAlertType() == SweetAlertDialog.ERROR_TYPE);
        assertFalse(dialog.isShowContentText());
        assertEquals("Mine too", markerTitle(map, 40.426, -3.696));
    }

    @Test
    public void shareOpensShareActivityWithTheMapSnapshot() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = map(main);
        tap(map, 40.420, -3.700);
        main.findViewById(R.id.share).performClick();
        // The radar's address is known (from its file), so no lookup is needed.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        // EXTRA_STREAM holds the snapshot's file path, and a non-zero length means the map image
        // was written.
        assertTrue(new File(started.getStringExtra(Intent.EXTRA_STREAM)).length() > 0);
        // The share text is the marker title, followed by the radar's address on a new line.
        assertEquals("Speed camera 50\nGran Vía", started.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps the own report "Mine" once the radar file is ready and opens the report screen from its button. */
    private static DialogReportAndCheck openReportScreen(MainActivity main, RadarMapFragment map, MapItem mine) throws Exception {
        map.addRadar(mine);
        // A LocationInfo that is not ready keeps submitRadar hidden; marking it ready makes the
        // next tap show the button.
        map.reviewPrompt = new LocationInfo(null, false, 1);
        tap(map, 40.425, -3.695);
        assertFalse(shown(main, R.id.submitRadar));
        map.reviewPrompt.setReady(true);
        // Tapping again lets the buttons be redrawn with the prompt ready.
        tap(map, 40.425, -3.695);
        main.findViewById(R.id.submitRadar).performClick();
        // peek leaves the started intent queued, so a test can still take it later with
        // getNextStartedActivityForResult.
        Intent toReport = shadowOf(main).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DialogReportAndCheck.class, toReport).setup().get();
    }

    private static void waitForDialog(int type) throws InterruptedException {
        // Polls until the latest SweetAlertDialog has switched to this alert type, which happens
        // when the server answers.
        waitFor(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == type);
    }

    /** Report a radar here: an own report, once the radar file is ready, goes through the report screen to the server. */
    @Test
    public void anOwnReportIsSentFromTheReportScreenAndThenCountsAsReported() throws Exception {
        signIn();
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = map(main);
        MapItem mine = new MapItem(40.425, -3.695, "Mine", 4, 0, 0);
        DialogReportAndCheck report = openReportScreen(main, map, mine);
        assertEquals("Mine", ((TextView) report.findViewById(R.id.report_name)).getText().toString());
        report.findViewById(R.id.report_send).performClick();
        waitForDialog(SweetAlertDialog.SUCCESS_TYPE);
        // The upload carries the latitude, the type as "tipo" and the name of the own report.
        Map<String, String> sent = server.uploads().get(0);
        assertEquals("40.425", sent.get("latitude"));
        assertEquals("4", sent.get("tipo"));
        assertEquals("Mine", sent.get("name"));
        // Confirming the success dialog finishes the report screen; its result then reaches main
        // under the request still in the queue.
        confirm();
        assertTrue(report.isFinishing());
        ShadowActivity.IntentForResult toReport = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(toReport.intent, shadowOf(report).getResultCode(), null);
        // Action 20 marks the report as reported, so submitRadar no longer shows.
        assertEquals(20, map.radarRepository.findActionOf(mine));
        assertFalse(shown(main, R.id.submitRadar));
    }

    /** A report without the server's "success" offers a retry, which sends it again. */
    @Test
    public void aReportTheServerDidNotTakeIsRetried() throws Exception {
        signIn();
        MainActivity main = MainMapTest.start();
        DialogReportAndCheck report = openReportScreen(main, map(main), new MapItem(40.425, -3.695, "Mine", 4, 0, 0));
        // With the server stopped, the first send ends in an ERROR_TYPE dialog while the screen
        // stays open.
        server.stop();
        report.findViewById(R.id.report_send).performClick();
        waitForDialog(SweetAlertDialog.ERROR_TYPE);
        assertFalse(report.isFinishing());
        // The new server's log is empty, so a single upload counts only the retry.
        server = StandInServer.startForApp();
        // Confirm on the error dialog is the retry.
        confirm();
        waitForDialog(SweetAlertDialog.SUCCESS_TYPE);
        assertEquals(1, server.uploads().size());
    }

    /** Opens My radars from the drawer, in the country of the phone's network (where own points are taken). */
    private MyUserFragment openMyRadars(MainActivity main) throws InterruptedException {
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("es");
        main.openDrawerEntry(R.id.nav_myradars);
        // Idling commits the fragment transaction before the fragment is looked up by its
        // "myradars" tag.
        shadowOf(Looper.getMainLooper()).idle();
        MyUserFragment mine = (MyUserFragment) main.getSupportFragmentManager().findFragmentByTag("myradars");
        // The fragment's GoogleMap arrives asynchronously.
        waitFor(() -> mine.googleMap != null);
        return mine;
    }

    /** My radars' Add, then OK, then the point's kind at this row of SendPointDialogActivity (request 12). */
    private static void addPoint(MainActivity main, int row) {
        // The looper is idled between the two clicks, so the menu that action_add changed is in
        // place before action_ok.
        shadowOf(main).clickMenuItem(R.id.action_add);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clickMenuItem(R.id.action_ok);
        ShadowActivity.IntentForResult toPoint = shadowOf(main).getNextStartedActivityForResult();
        SendPointDialogActivity point = Robolectric.buildActivity(SendPointDialogActivity.class, toPoint.intent).setup().get();
        ((ListView) point.findViewById(R.id.ListSettingsDialog)).performItemClick(null, row, row);
        // Returns the point dialog's result to main, as the system would after that dialog
        // finishes.
        shadowOf(main).receiveResult(toPoint.intent, shadowOf(point).getResultCode(), shadowOf(point).getResultIntent());
    }

    /** Add an own point: My radars' OK → the point's kind (request 12) → its speed (1322, stored) → on that map and the server. */
    @Test
    public void anOwnSpeedCameraIsStoredSentAndShownOnMyRadarsMap() throws Exception {
        signIn();
        PrefsNames.getDefaultPreferences(app).edit().putBoolean("firstuserhelp", false).apply();
        MainActivity main = MainMapTest.start();
        MyUserFragment mine = openMyRadars(main);
        addPoint(main, 1);
        ShadowActivity.IntentForResult toSpeed = shadowOf(main).getNextStartedActivityForResult();
        SpeedDialogActivity speed = Robolectric.buildActivity(SpeedDialogActivity.class, toSpeed.intent).setup().get();
        ListView speeds = speed.findViewById(R.id.main_listview);
        // Finds the "60 km/h" row by its label rather than its position, so the list order does
        // not matter.
        for (int i = 0; i < speeds.getCount(); i++) {
            if (((SpeedDialogActivity.SpeedItem) speeds.getItemAtPosition(i)).getLabel().equals("60 km/h")) {
                speeds.performItemClick(null, i, i);
            }
        }
        shadowOf(main).receiveResult(toSpeed.intent, shadowOf(speed).getResultCode(), shadowOf(speed).getResultIntent());
        // Reads the stored speed straight from the cameras table through DatabaseHelper; the first
        // row must hold 60.
        try (Cursor row = new DatabaseHelper(app, null, null, 6).getReadableDatabase().rawQuery("SELECT speed FROM cameras", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(60, row.getInt(0));
        }
        // Both senses: the point is listed on My radars' map and sent.
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        assertEquals(1, mine.radarList.size());
        MapItem added = (MapItem) mine.radarList.get(0);
        assertEquals(60, added.getSpeed());
        // The new point's position must carry a marker on My radars' own map, not only in its
        // list.
        assertTrue(mine.googleMap.getMarkers().stream().anyMatch(m -> m.getPosition().equals(added.getPosition())));
        waitFor(() -> server.uploads().size() == 1);
        assertEquals("4", server.uploads().get(0).get("tipo"));
        // The posted latitude is text, so it is parsed and compared within 1e-9.
        assertEquals(added.getLatitude(), Double.parseDouble(server.uploads().get(0).get("latitude")), 1e-9);
    }

    private static void layOut(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 3000 by 400 pixel layout gives the RecyclerView room for its rows, so getChildAt
        // and row clicks work.
        view.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 3000, 400);
    }

    /** One sense: the turn buttons set the direction, OK sends it; deleting a point at the server; own points come back on a new visit. */
    @Test
    public void anOwnPointOfOneSenseIsSentOnOkAndMyRadarsListsOwnPointsAgain() throws Exception {
        signIn();
        PrefsNames.getDefaultPreferences(app).edit().putBoolean("firstuserhelp", false).apply();
        MainActivity main = MainMapTest.start();
        MyUserFragment mine = openMyRadars(main);
        // Two points 0.01 degrees apart in latitude: the first gets its sense from the turn
        // buttons and OK, and the second keeps both senses through cancel.
        for (int sense = 0; sense < 2; sense++) {
            mine.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.42 + sense / 100d, -3.70), 15f));
            addPoint(main, 2);
            // The new point's sense is chosen, not a wrong direction reported (the map's correction shares the title).
            assertEquals("Choose the direction", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
            if (sense == 0) {
                confirm();
                // One right turn yields the heading "10" that the first upload must carry.
                mine.requireView().findViewById(R.id.report_turn_Right).performClick();
                mine.requireView().findViewById(R.id.report_ok).performClick();
            } else {
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
            }
        }
        waitFor(() -> server.uploads().size() == 2);
        assertEquals("10", server.uploads().get(0).get("heading"));
        MapItem added = (MapItem) mine.radarList.get(0);
        assertEquals(added.getName(), server.uploads().get(0).get("name"));
        // Creates and binds the first row by hand to read its texts without laying out the list.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = mine.radarAdapter.createViewHolder(mine.radarListView, mine.radarAdapter.getItemViewType(0));
        mine.radarAdapter.bindViewHolder(row, 0);
        assertTrue(texts(row.itemView).contains(added.getName() + "\n"));

        // The first point is deleted: the menu is back on Add, and the other's card row, moved up, selects it.
        mine.radarListView.setItemAnimator(null);
        // Tapping the first point's marker selects it, so action_remove applies to that point.
        mine.googleMap.performMarkerClick((Marker) mine.callbackList.get(0));
        layOut(mine.radarListView);
        shadowOf(main).clickMenuItem(R.id.action_remove);
        confirm();
        waitFor(() -> mine.radarList.size() == 1);
        // The deletion posts the deleted point's latitude to /deleteradar.php.
        assertEquals(added.getLatitude(), Double.parseDouble(server.received("/deleteradar.php").get(0).get("latitude")), 1e-9);
        assertTrue(mine.addMenuItem.isVisible() && !mine.removeMenuItem.isVisible());
        layOut(mine.radarListView);
        // After the removal, the remaining point's row is child 0, and clicking it must select
        // that point's marker callback.
        mine.radarListView.getChildAt(0).performClick();

        assertEquals(mine.callbackList.get(0), mine.selectedRadarCallback);

        main.getOnBackPressedDispatcher().onBackPressed();
        MyUserFragment again = openMyRadars(main);
        waitFor(() -> again.radarList.size() == 1);
        // On the new visit, the listed point must be the second one, more than 0.005 degrees in
        // latitude from the deleted first.
        assertTrue(Math.abs(((MapItem) again.radarList.get(0)).getLatitude() - added.getLatitude()) > 0.005);

        // A server that has no such point refuses: the dialog says so and the point stays listed.
        server.stop();
        server = StandInServer.startForApp();
        again.googleMap.performMarkerClick((Marker) again.callbackList.get(0));
        shadowOf(main).clickMenuItem(R.id.action_remove);
        confirm();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> dialog.getAlertType() == SweetAlertDialog.ERROR_TYPE);
        assertFalse(dialog.isShowContentText());
        assertEquals(1, again.radarList.size());
    }

    /** A rotation over the point's kind: My radars, made anew, gets the point before its menu and map, then asks its direction. */
    @Test
    public void aPointChosenAcrossARotationStillAsksItsDirectionAndIsSent() throws Exception {
        signIn();
        PrefsNames.getDefaultPreferences(app).edit().putBoolean("firstuserhelp", false).apply();
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> map(screen.get()) != null && !MainMapTest.radarMarkers(screen.get()).isEmpty());
        MyUserFragment mine = openMyRadars(screen.get());
        mine.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.42, -3.70), 15f));
        shadowOf(screen.get()).clickMenuItem(R.id.action_add);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screen.get()).clickMenuItem(R.id.action_ok);
        ShadowActivity.IntentForResult toPoint = shadowOf(screen.get()).getNextStartedActivityForResult();
        SendPointDialogActivity point = Robolectric.buildActivity(SendPointDialogActivity.class, toPoint.intent).setup().get();
        ((ListView) point.findViewById(R.id.ListSettingsDialog)).performItemClick(null, 2, 2);
        android.os.Bundle saved = new android.os.Bundle();
        // State is saved and the activity destroyed while SendPointDialogActivity still holds the
        // chosen kind.
        screen.pause().stop().saveInstanceState(saved).destroy();
        // As Android does, the result comes between the new screen's start and its resume.
        org.robolectric.android.controller.ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).create(saved).start();
        again.get().onActivityResult(toPoint.requestCode, shadowOf(point).getResultCode(), shadowOf(point).getResultIntent());
        again.postCreate(saved).resume().visible();
        // Polls until the rebuilt screen shows the direction question for the carried-over point.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && "Choose the direction".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        waitFor(() -> server.uploads().size() == 1);
        assertEquals(40.42, Double.parseDouble(server.uploads().get(0).get("latitude")), 1e-6);
        // Row 2 is sent as tipo "5" at latitude 40.42, the camera position set before the
        // rotation.
        assertEquals("5", server.uploads().get(0).get("tipo"));
    }
}
