/*
 * A single test of RadarHelper.overlayPermissionDialog shown from DirectionsActivity. Location and
 * notification permissions are granted, but NotificationManager reports notifications disabled,
 * and the prompt count is set as if one prompt had already been shown. Confirming the returned
 * dialog is then expected to start BgService.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quatedor.radar.speedcam.Directions.DirectionsActivity;
import com.quatedor.radar.speedcam.Widget.BgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The floating widget's overlay permission prompt (RadarHelper.overlayPermissionDialog). */
@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionDialogTest {
    @Test
    public void theSecondPromptsDoneStartsDetectionFromTheDirectionsScreenWithNotificationsOff() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        // Notifications are turned off in the manager even though POST_NOTIFICATIONS is granted.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // The directions screen is started with a destination given by lat and lng extras.
        DirectionsActivity directions = Robolectric.buildActivity(DirectionsActivity.class,
                new Intent(app, DirectionsActivity.class).putExtra("lat", 40.42).putExtra("lng", -3.70)).setup().get();
        // A static counter, set so that this call counts as the second prompt.
        RadarHelper.overlayPromptCount = 1;
        AlertDialogBuilder done = RadarHelper.overlayPermissionDialog(directions, 197, null, null);
        done.show();
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // The confirm click must start BgService as a service on the application.
        assertEquals(BgService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                .getComponent().getClassName());
    }
}
