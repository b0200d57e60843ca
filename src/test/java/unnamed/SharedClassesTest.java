/*
 * Checks on shared helper classes: a GeoPoint parcel round trip, RadarHelper's radar type names,
 * the sorted country list from AppUtils, NotificationChannels.ensureChannels, and the
 * positiveAction field of AlertDialogBuilder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {

    @Test
    public void geoPointSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        new GeoPoint(40.4168, -3.7038).writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end, so it is rewound before reading.
        parcel.setDataPosition(0);
        GeoPoint back = GeoPoint.CREATOR.createFromParcel(parcel);
        // Delta 0: the coordinates must come back exactly.
        assertEquals(40.4168, back.latitude, 0.0);
        assertEquals(-3.7038, back.longitude, 0.0);
    }

    @Test
    public void radarTypeNameAddsOnlyARealSpeedLimit() {
        RadarHelper helper = new RadarHelper(RuntimeEnvironment.getApplication());
        // Type 1 with 50 gets the number added; type 4 with 51 is expected to get none.
        assertEquals("Speed camera 50", helper.getRadarTypeName(1, 50, "x"));
        assertEquals("Speed camera", helper.getRadarTypeName(4, 51, "x"));
        assertEquals("Mobile radar", helper.getRadarTypeName(5, 50, "x"));
        // An unknown type falls back to the text given as the third argument.
        assertEquals("x", helper.getRadarTypeName(13, 50, "x"));
    }

    @Test
    public void countryIdsStayWithTheirCodesAfterSorting() {
        java.util.ArrayList<CountryInfo> countries = AppUtils.buildCountryList(RuntimeEnvironment.getApplication());
        // The list is expected to hold 79 countries.
        assertEquals(79, countries.size());
        for (int i = 1; i < countries.size(); i++) {
            assertTrue(countries.get(i - 1).name.compareTo(countries.get(i).name) <= 0);
        }
        for (CountryInfo country : countries) {
            // After sorting by name, Spain must still carry id "4", so ids move with their codes.
            if (country.isoCode.equals("es")) {
                assertEquals("4", country.id);
            }
        }
    }

    @Test
    public void ensureChannelsCreatesEveryChannelOnce() {
        Context context = RuntimeEnvironment.getApplication();
        new NotificationChannels(context).ensureChannels();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        for (String id : new String[] {"chninvites", "chnpark", "chnvote", "chnupdate", "chcommunication",
                "chwidgetPause", "chnautopermission", "chnnews"}) {
            assertNotNull(id, manager.getNotificationChannel(id));
        }
        // Once every channel exists, this flag is set in the default preferences.
        assertTrue(PrefsNames.getDefaultPreferences(context).getBoolean("chnlscrt2025", false));
        // Once all were created, a later call leaves a deleted channel alone.
        manager.deleteNotificationChannel("chnnews");
        new NotificationChannels(context).ensureChannels();
        assertEquals(null, manager.getNotificationChannel("chnnews"));
    }

    @Test
    public void dialogRunsTheListenerFieldOnConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity, SweetAlertDialog.WARNING_TYPE);
        AtomicInteger clicks = new AtomicInteger();
        // The action is set after construction and before show; one confirm click must run it
        // exactly once.
        dialog.positiveAction = d -> clicks.incrementAndGet();
        dialog.show();
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(1, clicks.get());
    }
}
