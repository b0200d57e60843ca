package unnamed;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.Widget.BgService;

import navigation.RouteRequest;

/**
 * Runs one of many callbacks picked by kind. The branches here are those of jobs in the build (26:
 * the overlay permission dialog's done, which starts detection; 15: My radars' direction dialog); the others stay in
 * TaskDispatcher.rest.java.
 */
public final class TaskDispatcher implements AlertDialogBuilder.ClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public TaskDispatcher(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public void onClick(AlertDialogBuilder j) {
        switch (kind) {
            case 15:
                // My radars' direction dialog, "both directions": the new radar is listed and sent
                // with direction 0, on the preview marker.
                MyUserFragment myUserFragment = (MyUserFragment) this.first;
                myUserFragment.pendingRadar.setDirection(0);
                myUserFragment.addRadar((MapItem) this.second, (com.google.android.gms.maps.model.Marker) this.third, true);
                j.dismiss(false);
                return;
            default:
                Activity mainActivity = (Activity) this.first;
                RouteRequest routeRequest = (RouteRequest) this.second;
                GeoPoint geoPoint2 = (GeoPoint) this.third;
                j.close(false);
                // On API 33 and up with notifications turned off, the notification permission is
                // asked instead of starting the background service.
                if (Build.VERSION.SDK_INT >= 33 && !NotificationManagerCompat.from(mainActivity).areNotificationsEnabled()) {
                    ((MainActivity) mainActivity).requestNotificationPermission(true, false);
                } else {
                    BgService.checkPermissionsAndStart(mainActivity, routeRequest, geoPoint2);
                }
                return;
        }
    }
}
