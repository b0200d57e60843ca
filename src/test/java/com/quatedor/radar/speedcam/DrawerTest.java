/*
 * Drives MainActivity's navigation drawer under Robolectric. Each test starts the activity with
 * country "4" and user id "u42" already stored, opens an entry through openDrawerEntry, and then
 * checks what that entry leads to: a fragment found by its tag, a started activity or service, a
 * permission request, or a stored preference. Most steps idle the main looper before looking,
 * because fragment transactions and back presses are posted rather than run at once. Settings are
 * checked where they are used (the item set's search radius, BgService's flags, the GoogleMap's
 * type and traffic), not only in the stored preferences.
 */
package com.quatedor.radar.speedcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.Menu;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quatedor.radar.speedcam.Preferences.PromoCode;
import com.quatedor.radar.speedcam.Widget.BgInfoActivity;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.quatedor.radar.speedcam.Widget.BgServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.StandInServer;
import unnamed.HttpTaskTest;
import unnamed.PrefsNames;
import unnamed.RadarMapFragment;
import unnamed.SettingsFragment;
import unnamed.ShareFragment;

/** The drawer: NavigationDrawerContent's entries, and what each opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Kept so that closeMain can drive the rest of the lifecycle and so that a test can recreate
     * the activity as a rotation would.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMain() {
        // commit() writes synchronously, so the country and user id are stored before setup() runs
        // the activity's onCreate, which reads them.
        PrefsNames.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit().putString("country", "4")
                .putString("userid", "u42").commit();
        // setup() takes the activity through create, start and resume, and makes it visible, so
        // its views and drawer menu exist when each test starts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** MainActivity.isRunning is static: the screen is closed so later tests see the app in the background. */
    @After
    public void closeMain() {
        // The steps follow the platform's order, so the activity's own pause and stop handling
        // runs before destroy.
        controller.pause().stop().destroy();
    }

    @Test
    public void drawerShowsTheEntriesInOrderWithTheirSections() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation makes isDrawerOpen true at once, with no looper idling.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Flattens the menu: top-level titles as they are, and each submenu title with one leading
        // space. The expected list therefore shows section membership, for example "Social"
        // followed by " My radars", " Reviews" and " History".
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
            if (menu.getItem(i).hasSubMenu()) {
                for (int j = 0; j < menu.getItem(i).getSubMenu().size(); j++) {
                    titles.add(" " + menu.getItem(i).getSubMenu().getItem(j).getTitle());
                }
            }
        }
        assertEquals(Arrays.asList("Map", "Drive", "Radar alerts", "Social", " My radars", " Reviews", " History",
                "More options", " Bluetooth autostart", " Settings", " Share", " Premium", " Promo!", " Gas stations",
                "Help", " Contact"), titles);
    }

    @Test
    public void promoAndPremiumOpenTheirScreensAndEntriesWithoutTargetStayInert() {
        // openDrawerEntry returns false for an entry with nothing to open. Gas stations and
        // Contact both do, and neither starts an activity, which the null next-started activity
        // confirms.
        assertFalse(main.openDrawerEntry(R.id.nav_gas));
        assertFalse(main.openDrawerEntry(R.id.nav_contact));
        assertNull(shadowOf(main).getNextStartedActivity());
        main.openDrawerEntry(R.id.nav_promo);
        // Promo is started as a plain activity. Premium is started for a result, so it is read
        // from the for-result queue along with its request code.
        assertEquals(PromoCode.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.openDrawerEntry(R.id.nav_premium);
        ShadowActivity.IntentForResult purchase = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PurchaseActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals(2419, purchase.requestCode);
    }

    @Test
    public void aRotatedScreenOverTheMapKeepsItsActionBarAndOptions() {
        main.openDrawerEntry(R.id.nav_myradars);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and rebuilds it from its saved state, as a rotation
        // does. The My radars screen comes back without its entry being opened again, and it must
        // bring back the toolbar and its add action.
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.widget.Toolbar toolbar = main.findViewById(R.id.toolbar_main);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertTrue(toolbar.getMenu().findItem(R.id.action_add).isVisible());
    }

    @Test
    public void aDistanceChosenInSettingsIsTheRadiusThatDetectionUses() {
        main.openDrawerEntry(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("settings");
        assertTrue(settings.isVisible());
        // Opening settings either removes the map fragment or hides it; both outcomes are
        // accepted.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("map") == null
                || main.getSupportFragmentManager().findFragmentByTag("map").isHidden());
        ListPreference distance = settings.findPreference(main.getString(R.string.pref_distance));
        // The stored distance starts at "0".
        assertEquals("0", distance.getValue());
        distance.setValue("500");
        // The radius is read when radars are loaded, so it is checked after a reload rather than
        // straight after setValue.
        main.itemSet.loadRadars("4", 1, false, true, null);
        assertEquals(500.0, main.itemSet.searchRadius, 0.0);
        // Back removes the settings fragment once the posted transaction has run.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("settings"));
    }

    @Test
    public void theSpeedDirectionAndBeepRowsAreWhatDetectionReadsWithDirectionWhereItIsChecked() {
        main.openDrawerEntry(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("settings");
        // Each click toggles its row. The service started afterwards reads the rows at start, so
        // it must see all three enabled.
        settings.findPreference(main.getString(R.string.pref_speedcheck)).performClick();
        settings.findPreference(main.getString(R.string.pref_directioncheck)).performClick();
        settings.findPreference(main.getString(R.string.pref_beep)).performClick();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // The service is started only after the clicks, so it sees the new values.
        BgService service = BgServiceTest.start(main.getApplication());
        assertTrue(service.speedCheckEnabled && service.directionCheckEnabled && service.beeper.enabled);
        // The service is stopped by hand before the country changes.
        service.onDestroy();
        // With the stored country changed to "7", the reopened settings screen hides the direction
        // row, so that row's visibility depends on the chosen country.
        PrefsNames.getDefaultPreferences(main).edit().putString("country", "7").apply();
        main.openDrawerEntry(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("settings");
        assertFalse(settings.findPreference(main.getString(R.string.pref_directioncheck)).isVisible());
    }

    @Test
    public void theAlertSoundRowPicksTheRingtoneThatAlertsPlayWithVoiceOff() {
        main.openDrawerEntry(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("settings");
        Preference sound = settings.findPreference(main.getString(R.string.pref_ringtone));
        // Clicking the sound row starts the system ringtone picker for a result. With no stored
        // choice, the picker is given the default notification sound as the current one.
        sound.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                picker.intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        Uri chime = Uri.parse("content://media/internal/audio/media/7");
        // The picked URI comes back through the activity's result handling, and the row stores it
        // as a string under its preference key.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chime));
        assertEquals(chime.toString(), PrefsNames.getDefaultPreferences(main).getString(main.getString(R.string.pref_ringtone), null));
        // A second click passes the stored choice to the picker as the current one, which shows
        // the saved value is read back.
        sound.performClick();
        assertEquals(chime, shadowOf(main).getNextStartedActivityForResult().intent
                .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
    }

    @Test
    public void theMapTypeAndTrafficChosenInSettingsShowBackOnTheMap() throws Exception {
        // The map is set up asynchronously. waitFor polls until both the map fragment and its
        // GoogleMap exist, so that their state can be read.
        MainMapTest.waitFor(() -> MainMapTest.map(main) != null && MainMapTest.map(main).googleMap != null);
        GoogleMap map = MainMapTest.map(main).googleMap;
        main.openDrawerEntry(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("settings");
        ((ListPreference) settings.findPreference(main.getString(R.string.pref_maptype))).setValue("3");
        ((SwitchPreferenceCompat) settings.findPreference(main.getString(R.string.pref_traffic))).setChecked(true);
        // The map type and traffic are applied when the user returns to the map, so both are
        // checked only after back and an idle looper. The stored type "3" must show as satellite.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertTrue(map.isTrafficEnabled());
    }

    @Test
    public void backClosesTheDrawerThenTheRouteSheetThenTheRouteAndOnlyThenLeaves() throws Exception {
        MainMapTest.waitFor(() -> MainMapTest.map(main) != null && MainMapTest.map(main).googleMap != null);
        RadarMapFragment map = MainMapTest.map(main);
        // PolyUtil.encode turns the two points into the encoded polyline string that the route
        // result carries in its "line" array.
        String line = PolyUtil.encode(Arrays.asList(new LatLng(40.40, -3.72), new LatLng(40.44, -3.66)));
        // Feeds MainActivity the result a route search would return: request code 8, both
        // endpoints, and one encoded line. This puts a route on the map with its info panel shown.
        main.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("lat1", 40.40).putExtra("lng1", -3.72)
                .putExtra("lat2", 40.44).putExtra("lng2", -3.66).putExtra("line", new String[]{line}));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Each back press undoes one layer. First it closes the drawer while the route panel stays
        // visible. Then it hides the panel while both route lines stay. Then it clears the lines.
        // Only the fourth press finishes the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, map.infoPanel.getVisibility());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, map.infoPanel.getVisibility());
        assertEquals(2, map.routeLines.size());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(map.routeLines.isEmpty());
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theAlertVoiceRowOffersTheSpeechEnginesVoices() {
        // The voices are added with "eed" first. The expected list has "eea" first, so the voice
        // row orders the engine's voices by name rather than in the order the engine gives them.
        ShadowTextToSpeech.addVoice(new Voice("es-es-x-eed", new Locale("es", "ES"), Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, null));
        ShadowTextToSpeech.addVoice(new Voice("es-es-x-eea", new Locale("es", "ES"), Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, null));
        main.openDrawerEntry(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("settings");
        // The shadow engine does not initialise by itself, so success is delivered by hand. The
        // voice list is filled only after that callback.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ListPreference voices = settings.findPreference(main.getString(R.string.pref_voice_type));
        assertEquals(Arrays.asList("es-es-x-eea", "es-es-x-eed"), Arrays.asList(voices.getEntryValues()));
    }

    @Test
    public void turningNewsOffInSettingsLeavesTheNewsTopic() {
        // The stored news country makes up the topic's suffix: "es" gives the topic
        // "news_android_es", which is checked below.
        PrefsNames.getDefaultPreferences(main).edit().putString("subs_news_country", "es").apply();
        main.openDrawerEntry(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("settings");
        // The real instance is wrapped in a spy. Inside the try, the static getInstance returns
        // that spy, so the unsubscribe call made during the click is recorded for the verify
        // below.
        FirebaseMessaging messaging = Mockito.spy(FirebaseMessaging.getInstance());
        try (MockedStatic<FirebaseMessaging> instance = Mockito.mockStatic(FirebaseMessaging.class)) {
            instance.when(FirebaseMessaging::getInstance).thenReturn(messaging);
            settings.findPreference(main.getString(R.string.pref_notifi_news)).performClick();
        }
        // The default passed here is true, so reading false proves the click stored the news row
        // as off.
        assertFalse(PrefsNames.getDefaultPreferences(main).getBoolean(main.getString(R.string.pref_notifi_news), true));
        Mockito.verify(messaging).unsubscribeFromTopic("news_android_es");
    }

    @Test
    public void switchingEitherNotificationRowSendsBothToTheServer() throws Exception {
        // The try/finally stops the server even when an assertion or wait fails, so its port and
        // thread do not leak into later tests.
        StandInServer server = StandInServer.startForApp();
        try {
            main.openDrawerEntry(R.id.nav_setting);
            shadowOf(Looper.getMainLooper()).idle();
            SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("settings");
            settings.findPreference(main.getString(R.string.pref_notifi_vote)).performClick();
            // The request is sent off the main thread, so the test polls the server until it has
            // been received.
            HttpTaskTest.waitFor(() -> server.received("/update_notif.php").size() == 1);
            settings.findPreference(main.getString(R.string.pref_notifi_updates)).performClick();
            HttpTaskTest.waitFor(() -> server.received("/update_notif.php").size() == 2);
            List<Map<String, String>> sent = server.received("/update_notif.php");
            // Each request carries both rows' current states. After the vote row is clicked,
            // "rating" is "0" and "cameras" is still "1". After the updates row is clicked, both
            // are "0".
            assertEquals(Arrays.asList("0", "1", "0", "0"), Arrays.asList(sent.get(0).get("rating"), sent.get(0).get("cameras"),
                    sent.get(1).get("rating"), sent.get(1).get("cameras")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void shareSendsTheInviteLinkWithTheUsersCodeToTheChosenAppOrCopiesIt() {
        main.openDrawerEntry(R.id.nav_share);
        shadowOf(Looper.getMainLooper()).idle();
        ShareFragment share = (ShareFragment) main.getSupportFragmentManager().findFragmentByTag("share");
        // The share button targets the messaging app's package directly. Its text is the invite
        // link, with the ref value taken from the stored user id "u42".
        share.requireView().findViewById(R.id.share_whatsapp).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("http://www.app-invites.example/invites.php?ref=u42", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Copy puts the same link on the clipboard as its first item.
        share.requireView().findViewById(R.id.share_copy).performClick();
        assertEquals("http://www.app-invites.example/invites.php?ref=u42",
                main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // Choosing Map removes the share fragment rather than leaving it behind the map.
        main.openDrawerEntry(R.id.nav_map);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void driveLeavesTheOpenScreenForTheMapsDriveModeOnceLocationIsGranted() throws Exception {
        MainMapTest.waitFor(() -> MainMapTest.map(main) != null && MainMapTest.map(main).googleMap != null);
        RadarMapFragment map = MainMapTest.map(main);
        main.openDrawerEntry(R.id.nav_drive);
        // Without location permission, Drive asks for it with request code 1 and does not start
        // navigation.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(map.navigating);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Settings is opened first to show that Drive, once allowed, removes whatever screen is
        // open.
        main.openDrawerEntry(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        main.openDrawerEntry(R.id.nav_drive);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("settings"));
        // Drive starts BgInfoActivity for a result. Navigation turns on only when that activity
        // returns OK.
        ShadowActivity.IntentForResult info = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BgInfoActivity.class.getName(), info.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(info.intent, Activity.RESULT_OK, new Intent());
        assertTrue(map.navigating);
    }

    @Test
    public void widgetStartsDetectionWithItsFloatingWidget() {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        // Drawing over other apps is allowed here, along with location and notifications, so no
        // check stops the Widget entry.
        ShadowSettings.setCanDrawOverlays(true);
        // The entry returns true and starts BgService directly.
        assertTrue(main.openDrawerEntry(R.id.nav_widget));
        Intent started = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(BgService.class.getName(), started.getComponent().getClassName());
    }

    /** Without the notification permission the Widget entry asks for it: a refusal is counted and told, a grant starts detection. */
    @Test
    public void widgetWithoutNotificationsStartsDetectionOnceTheyAreAllowed() {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        // The first pass refuses and the second grants. Both run on the same activity, so the
        // refusal count from the first pass is still stored during the second.
        for (boolean allow : new boolean[]{false, true}) {
            main.openDrawerEntry(R.id.nav_widget);
            assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
            if (allow) {
                shadowOf(main.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            }
            // Builds the answer the system permission dialog returns, with the permission names
            // and results in the platform's request-permissions extras.
            Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                    new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            // dispatchRequestPermissionsResult is not public, so it is called by reflection. It is
            // given the request code of the last request, so the answer reaches the activity's own
            // permission callback.
            ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchRequestPermissionsResult",
                    ReflectionHelpers.ClassParameter.from(int.class, shadowOf(main).getLastRequestedPermission().requestCode),
                    ReflectionHelpers.ClassParameter.from(Intent.class, answer));
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main.getApplication()).getNextStartedService();
            if (allow) {
                assertEquals(BgService.class.getName(), started.getComponent().getClassName());
            } else {
                assertNull(started);
                // After one refusal the stored count is 1, and the refusal is reported in a toast.
                assertEquals(1, PrefsNames.getDefaultPreferences(main).getInt("times_ntf_dn", 0));
                assertEquals(main.getString(R.string.perm_notifications_body2), ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
