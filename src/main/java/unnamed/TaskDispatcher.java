package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.maps.GoogleMap;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.Widget.BgService;

import java.util.ArrayList;

import navigation.RouteRequest;

/**
 * Runs one of many callbacks picked by kind. The branches here are those of jobs in the build (26:
 * the overlay permission dialog's done, which starts detection; 15: My radars' direction dialog; 19: the reports
 * that Reviews loaded); the others stay in
 * TaskDispatcher.rest.java.
 */
public final class TaskDispatcher implements AlertDialogBuilder.ClickListener, ResultDispatcher {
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

    /** 19: others' reports for Reviews, less those this user already voted on, nearest first. */
    @Override
    public void dispatch(ArrayList arrayList) {
        ReviewFragment reviewFragment = (ReviewFragment) this.first;
        android.app.Dialog builder = (AlertDialogBuilder) this.second;
        SharedPreferences prefs = (SharedPreferences) this.third;
        ArrayList arrayList2 = reviewFragment.items;
        Activity activity = reviewFragment.getActivity();
        // Nothing is merged once the fragment is detached or removed, or its activity is finishing
        // or destroyed. The dialog is then left open.
        if (!reviewFragment.isAdded() || activity == null || activity.isFinishing() || activity.isDestroyed() || reviewFragment.isRemoving()) {
            return;
        }
        ArrayList arrayList3 = new ArrayList();
        VotedRadarStore snapshot = reviewFragment.lookupTask.getVotedStore();
        ArrayList snapshotItems;
        // The voted list is copied under its own lock, so the loop below does not iterate it while
        // others write.
        synchronized (snapshot) {
            snapshotItems = new ArrayList((ArrayList) snapshot.radars);
        }
        for (Object existingItem : snapshotItems) {
            MapItem existing = (MapItem) existingItem;
            for (Object candidateItem : arrayList) {
                MapItem candidate = (MapItem) candidateItem;
                if (candidate.getLongitude() == existing.getLongitude() && candidate.getLatitude() == existing.getLatitude()) {
                    arrayList3.add(candidate);
                }
            }
        }
        arrayList.removeAll(arrayList3);
        arrayList2.addAll(arrayList);
        // Sorting needs lastLocation, so without it items keep arrival order.
        Location here = reviewFragment.lastLocation;
        if (here != null) {
            arrayList2.sort(java.util.Comparator.comparingDouble(item -> {
                float[] meters = new float[1];
                Location.distanceBetween(here.getLatitude(), here.getLongitude(), ((MapItem) item).getLatitude(), ((MapItem) item).getLongitude(), meters);
                return meters[0];
            }));
        }
        for (Object item : arrayList2) {
            GoogleMap map = reviewFragment.googleMap;
            if (map != null) {
                reviewFragment.markers.add(map.addMarker(SpeedCamMarkerMapper.buildMarker((MapItem) item, reviewFragment.requireContext())));
            }
        }
        reviewFragment.adapter.notifyDataSetChanged();
        // The card is hidden while the list is empty.
        reviewFragment.floatingCard.setVisibility(arrayList2.isEmpty() ? View.GONE : View.VISIBLE);
        reviewFragment.floatingCard.requestApplyInsets();
        builder.dismiss();
        // The help shows the first time only: the flag defaults to true and is cleared first.
        if (prefs.getBoolean("otheruserhelp", true)) {
            prefs.edit().putBoolean("otheruserhelp", false).apply();
            reviewFragment.openInfoScreen();
        }
    }
}
