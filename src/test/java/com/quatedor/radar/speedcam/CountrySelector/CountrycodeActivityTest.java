/*
 * Tests the country picker: the list it shows, and how a tap downloads that country's radar
 * database from the test server before returning. open builds the activity with the "bundle_type"
 * flag for setup mode. tap finds a row by its CountryEntry id and clicks it, and infoRequests
 * counts server requests whose path starts with "/infodbad". Results are read from the finished
 * activity's shadow: RESULT_OK, "countrycode", "countryname" and the "srvrsps" parcelable. The
 * cases cover a successful download, failed downloads with and without an installed database
 * version, and the confirmation setup mode asks for when the tapped country differs from the
 * network's country.
 */
package com.quatedor.radar.speedcam.CountrySelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.quatedor.radar.speedcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubs.StandInServer;
import unnamed.AppUtils;
import unnamed.CountryInfo;
import unnamed.DbDownloader;
import unnamed.DbDownloaderTest;
import unnamed.HttpTaskTest;
import unnamed.LocationInfo;

@RunWith(RobolectricTestRunner.class)
public class CountrycodeActivityTest {
    /**
     * A single CSV row that the server publishes when a download must succeed. The test never
     * parses it; it only compares the stored file with what was served.
     */
    private static final String GERMANY_CSV = "13.4050,52.5200,1,50,0,90,Unter den Linden\n";

    private StandInServer server;
    /**
     * Set by open and read by list, tap and the tests, so open must run first in each test.
     */
    private CountrycodeActivity activity;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startForApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the picker with the intent MainActivity starts it with (request code 5). */
    private void open(boolean setup) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountrycodeActivity.class);
        intent.putExtra("bundle_type", setup);
        activity = Robolectric.buildActivity(CountrycodeActivity.class, intent).setup().get();
    }

    private ListView list() {
        return activity.findViewById(R.id.countryListView);
    }

    /**
     * Finds the row by id rather than by position, and passes a real row view from the adapter to
     * the click. If no row has the id, it throws an AssertionError.
     */
    private void tap(String id) {
        ListView list = list();
        for (int i = 0; i < list.getCount(); i++) {
            if (((CountrycodeActivity.CountryEntry) list.getItemAtPosition(i)).getId().equals(id)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no country " + id);
    }

    private int infoRequests() {
        // Only paths starting with "/infodbad" are counted; other requests the app makes are
        // ignored.
        return (int) server.requests().stream().filter(m -> m.get("path").startsWith("/infodbad")).count();
    }

    @Test
    public void pickingACountryDownloadsItsDatabaseAndReturnsIt() throws Exception {
        server.putRadarFile("10", GERMANY_CSV);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Network country "de" matches the tapped id "10", whose result name is Germany. Picking
        // the network's own country is what turns the automatic country preference on.
        shadowOf(tm).setNetworkCountryIso("de");
        open(false);
        tap("10");
        HttpTaskTest.waitFor(activity::isFinishing);
        // The phone network's country was picked: the automatic country is on.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_key_automatic_country", false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("10", result.getStringExtra("countrycode"));
        assertEquals("Germany", result.getStringExtra("countryname"));
        LocationInfo info = result.getParcelableExtra("srvrsps");
        assertEquals(1, info.getVersion());
        // readDbFile must return the served file with the surrounding whitespace trimmed off.
        assertEquals(server.servedRadarFile("10", false).trim(), new DbDownloader(activity).readDbFile("10"));
    }

    @Test
    public void failedDownloadFallsBackToTheInstalledDatabase() throws Exception {
        // No radar file is published for id "2", so the download fails. "dbversion2" set to 3
        // stands for an installed database, so the picker still finishes with RESULT_OK and a null
        // "srvrsps".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("dbversion2", 3).apply();
        open(false);
        tap("2");
        HttpTaskTest.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("2", result.getStringExtra("countrycode"));
        assertEquals("Italy", result.getStringExtra("countryname"));
        assertNull(result.getParcelableExtra("srvrsps"));
    }

    @Test
    public void failedDownloadWithoutDatabaseOffersARetry() throws Exception {
        open(false);
        tap("2");
        // With no file on the server and no installed version, the test waits for two "/infodbad"
        // requests and an error-type dialog. The activity must stay open.
        HttpTaskTest.waitFor(() -> infoRequests() == 2
                && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.ERROR_TYPE);
        assertFalse(activity.isFinishing());
        // The file is published before the retry is confirmed, so the retry's download succeeds
        // and the picker returns id "2".
        server.putRadarFile("2", GERMANY_CSV);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        HttpTaskTest.waitFor(activity::isFinishing);
        assertEquals("2", shadowOf(activity).getResultIntent().getStringExtra("countrycode"));
    }

    @Test
    public void setupAsksBeforeReplacingTheDetectedCountry() throws Exception {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkCountryIso("de");
        open(true);
        tap("2");
        // In setup mode with network country "de", tapping id "2" first shows a success-type
        // dialog. Nothing has been requested yet.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlertType());
        assertEquals(0, infoRequests());
        server.putRadarFile("2", GERMANY_CSV);
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        HttpTaskTest.waitFor(activity::isFinishing);
        // Confirming a country other than the network's leaves the automatic country preference
        // off. The default here is true, so this checks that false was actually stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_key_automatic_country", true));
        assertEquals("2", shadowOf(activity).getResultIntent().getStringExtra("countrycode"));
    }

    @Test
    public void listHasEveryCountryButPosition33() {
        open(false);
        Set<String> ids = new HashSet<>();
        Set<String> isoCodes = new HashSet<>();
        for (int i = 0; i < list().getCount(); i++) {
            CountrycodeActivity.CountryEntry entry = (CountrycodeActivity.CountryEntry) list().getItemAtPosition(i);
            ids.add(entry.getId());
            // Concatenating id and ISO code lets each pair be checked as one unit, so a correct
            // code on the wrong row still fails.
            isoCodes.add(entry.getId() + entry.getIsoCode());
        }
        // Each row has the ISO code the phone network reports there, as the driving country check knows it.
        for (Object country : AppUtils.buildCountryList(activity)) {
            assertTrue(isoCodes.contains(((CountryInfo) country).id + ((CountryInfo) country).isoCode));
        }
        // There are 79 distinct ids: every value from "1" to "80" except "33".
        assertEquals(79, ids.size());
        assertFalse(ids.contains("33"));
        assertTrue(ids.contains("1") && ids.contains("32") && ids.contains("34") && ids.contains("80"));
    }
}
