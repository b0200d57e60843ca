/*
 * Robolectric tests for SearchActivity, each against its own StandInServer. open() starts the
 * screen at a given position, and search() types a query, presses search and waits for results.
 * The tests then pick a result, save one as home, or let the search fail. Recent places and the
 * saved home outlast a SearchActivity instance within a test, so a second open() shows them. One
 * test drives the screen from the map's Search button and hands its results back to MainActivity.
 */
package com.quatedor.radar.speedcam.Directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.MainMapTest;
import com.quatedor.radar.speedcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubs.StandInServer;
import unnamed.HttpTaskTest;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Each test gets a new server; aFailedSearchSaysSoAndStopsItsProgressBar stops it before
        // searching so the request fails.
        server = StandInServer.startForApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static SearchActivity open() {
        // The lat and lng extras give the position the search starts from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("lat", 40.4200).putExtra("lng", -3.7000);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Types the query and presses the search button; returns the results list once it shows them. */
    private static ListView search(SearchActivity a, String query) throws Exception {
        ListView list = a.findViewById(R.id.resultsList);
        // open() can already show recent places, so the wait below is for a replaced adapter, not
        // just for any rows.
        ListAdapter before = list.getAdapter();
        ((EditText) a.findViewById(R.id.locationBar)).setText(query);
        a.findViewById(R.id.fromPlaceSearch).performClick();
        // Polls until the adapter has been swapped and holds at least one row.
        HttpTaskTest.waitFor(() -> list.getAdapter() != before && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void chosenPlaceIsReturnedAndKeptAsRecent() throws Exception {
        SearchActivity a = open();
        // Clicks the first result, position 0, passing no view.
        search(a, "Castilla").performItemClick(null, 0, 0);

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getBooleanExtra("search", false));
        assertEquals(40.4666, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(-3.6891, result.getDoubleExtra("lng", 0), 1e-9);
        assertEquals("Plaza de Castilla", result.getStringExtra("name"));

        // After a typed search the recent entry keeps both address lines.
        ListAdapter recent = ((ListView) open().findViewById(R.id.resultsList)).getAdapter();
        assertEquals("Plaza de Castilla, Chamartín, Madrid, España", ((Address) recent.getItem(0)).getAddressLine(0));
    }

    @Test
    public void savedHomeIsOfferedAfterARestart() throws Exception {
        SearchActivity a = open();
        ListView list = search(a, "Sol");
        // A long press on the first result asks for confirmation in a SweetAlertDialog, and
        // confirming saves that place as home.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // android.R.id.home is the Up button; leaving that way after saving a home sets result
        // code 333.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(333, shadowOf(a).getResultCode());

        SearchActivity b = open();
        // The new instance shows the saved home as the selected place.
        assertEquals(View.VISIBLE, b.findViewById(R.id.selectedPlace).getVisibility());
        assertEquals("Puerta del Sol", ((TextView) b.findViewById(R.id.selectedPlaceTxt)).getText().toString());
        b.findViewById(R.id.selectedPlace).performClick();
        Intent result = shadowOf(b).getResultIntent();
        assertTrue(result.getBooleanExtra("clickedhome", false));
        // The default of true makes this check fail unless the extra is present and false.
        assertFalse(result.getBooleanExtra("home", true));
        assertEquals(40.4169, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals("Puerta del Sol", result.getStringExtra("name"));
    }

    /** From the map: Search opens this screen at the last fix; a home set there and left by Up shows on the map, and one removed there and left by back leaves it. */
    @Test
    public void theMapsSearchButtonOpensItAndAHomeSetThereReachesTheMap() throws Exception {
        MainActivity main = DirectionsActivityTest.mapAtSol();
        // The map opens the search at its current fix, so lat arrives as 40.4169.
        main.findViewById(R.id.map_search).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(40.4169, started.intent.getDoubleExtra("lat", 0), 1e-9);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        ListView list = search(a, "Sol");
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        shadowOf(a).clickMenuItem(android.R.id.home);
        // The search screen's result is handed back for the request the map started; the map then
        // shows the home with the place name as the marker's snippet.
        shadowOf(main).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("Puerta del Sol", MainMapTest.map(main).carMarkerHolder.getSnippet());
        // Removed there and left by back, the home leaves the map too.
        main.findViewById(R.id.map_search).performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        SearchActivity b = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        // R.id.home is the screen's own home menu item, not android.R.id.home; it asks for
        // confirmation before removing the saved home.
        shadowOf(b).clickMenuItem(R.id.home);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        b.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(main).receiveResult(started.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        // With the home removed, the map's marker holder is null.
        assertNull(MainMapTest.map(main).carMarkerHolder);
    }

    @Test
    public void aFailedSearchSaysSoAndStopsItsProgressBar() throws Exception {
        SearchActivity a = open();
        // Stopping the server before the search makes the geocoding request fail.
        server.stop();
        ((EditText) a.findViewById(R.id.locationBar)).setText("Castilla");
        a.findViewById(R.id.fromPlaceSearch).performClick();
        HttpTaskTest.waitFor(() -> "Geocoder error".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The progress bar ends INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.progressBar).getVisibility());
    }
}
