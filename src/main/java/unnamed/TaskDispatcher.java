package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.location.Location;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;

import navigation.RouteRequest;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Runs one of many callbacks picked by kind. The branches here are those of jobs in the build (0
 * and 1: reporting a radar from the widget; 26: the overlay permission dialog's done, which starts
 * detection; 15: My radars' direction dialog; 19: the reports that Reviews loaded); the others stay
 * in TaskDispatcher.rest.java.
 */
public final class TaskDispatcher implements AlertDialogBuilder.ClickListener, OnSuccessListener, ResultDispatcher {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public TaskDispatcher(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        switch (kind) {
            case 15:
                // My radars' direction dialog, "both directions": the new radar is listed and sent
                // with direction 0, on the preview marker.
                MyUserFragment myUserFragment = (MyUserFragment) this.first;
                myUserFragment.pendingRadar.setDirection(0);
                myUserFragment.addRadar((MapItem) this.second, (com.google.android.gms.maps.model.Marker) this.third, true);
                dialog.dismiss(false);
                return;
            default:
                Activity activity = (Activity) this.first;
                RouteRequest routeRequest = (RouteRequest) this.second;
                GeoPoint geoPoint = (GeoPoint) this.third;
                dialog.close(false);
                // On API 33 and up with notifications turned off, the main screen asks for the
                // notification permission instead of starting the background service (another
                // screen, such as Directions, gets checkPermissionsAndStart's notice).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity instanceof MainActivity
                        && !NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                    ((MainActivity) activity).requestNotificationPermission(true, false);
                } else {
                    BgService.checkPermissionsAndStart(activity, routeRequest, geoPoint);
                }
                return;
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 0:
                LocationTask locationTask = (LocationTask) this.first;
                View view = (View) this.second;
                String time = (String) this.third;
                Location location = (Location) result;
                BgService bgService = locationTask.service;
                // pendingCount counts calls and is incremented first, so only the first two calls send a
                // report.
                int count = bgService.pendingCount + 1;
                bgService.pendingCount = count;
                if (location != null && count < 3) {
                    int country = Integer.parseInt(bgService.countryCode);
                    int type = bgService.lastAlert.getType();
                    // Bearing is rounded to whole degrees, and the down button adds 180, so 90
                    // becomes 270. A location that fails RadarHelper.isVehicleMoving stores direction 0.
                    int bearing = Math.round(location.getBearing());
                    if (view.getId() == R.id.downdirection) bearing += 180;
                    bgService.lastAlert.setDirection(!RadarHelper.isVehicleMoving(location) ? 0 : RadarHelper.normalizeAngle(bearing));
                    Toast.makeText(bgService.getApplicationContext(), bgService.getString(R.string.sent), Toast.LENGTH_SHORT).show();
                    HttpTask radarRequestTask = new HttpTask(bgService.getApplicationContext());
                    double latitude = bgService.lastAlert.getLatitude();
                    double longitude = bgService.lastAlert.getLongitude();
                    String[] labels = bgService.labels;
                    // Type codes start at 4, hence index type - 4. The label is that name, a dash,
                    // and the time.
                    String label = labels[type - 4] + "-" + time;
                    radarRequestTask.sendSpeedUpload(latitude, longitude, type, country, 0, bgService.lastAlert.getDirection(), label);
                    bgService.radarDetector.updateVote(bgService.lastAlert, 10);
                    bgService.radarDetector.otherRadars.add(bgService.lastAlert);
                    boolean added;
                    // The add is synchronized on the service's lock. The widget map is updated
                    // only when the item was not already a candidate and the map is ready.
                    synchronized (bgService.lock) {
                        added = bgService.pendingAlerts.add(bgService.lastAlert);
                    }
                    WidgetMap wm = bgService.mapController;
                    if (added && bgService.widgetEnabled && wm != null && wm.clusterer != null) {
                        synchronized (wm.lock) {
                            wm.visibleItems.add(bgService.lastAlert);
                        }
                        wm.clusterer.addItem(bgService.lastAlert);
                        wm.clusterer.cluster();
                    }
                }
                return;
            case 1:
                LocationTask listener = (LocationTask) this.first;
                View typeButton = (View) this.second;
                Calendar rightNow = (Calendar) this.third;
                Location fix = (Location) result;
                BgService service = listener.service;
                // Here pendingCount is read, not incremented. At 3 or more nothing is shown.
                if (fix != null && service.pendingCount < 3) {
                    int viewId = typeButton.getId();
                    // fissi and any unknown button give type 4. mobil, semaf, police and scontro
                    // give 5 to 8, and labels[type - 4] names them.
                    int type = 4;
                    if (viewId != R.id.fissi) {
                        if (typeButton.getId() == R.id.mobil) {
                            type = 5;
                        } else if (typeButton.getId() == R.id.semaf) {
                            type = 6;
                        } else if (typeButton.getId() == R.id.police) {
                            type = 7;
                        } else if (typeButton.getId() == R.id.scontro) {
                            type = 8;
                        }
                    }

                    // The item label comes from labels as it was before the reload further down.
                    service.lastAlert = new MapItem(fix.getLatitude(), fix.getLongitude(), service.labels[type - 4], type, 0, 0, 0, 0, rightNow.getTimeInMillis());
                    // Overlays must use TYPE_APPLICATION_OVERLAY from API 26; older releases use TYPE_PHONE.
                    int layoutType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
                    service.overlayView = ((LayoutInflater) service.getSystemService("layout_inflater")).inflate(R.layout.activity_submit_rate_vertical, null);
                    WindowManager.LayoutParams params = BgService.createOverlayParams(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT, layoutType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT);
                    params.gravity = Gravity.CENTER;
                    params.x = 0;
                    params.y = 0;
                    service.WM.addView(service.overlayView, params);
                    AppCompatImageButton upDir = (AppCompatImageButton) service.overlayView.findViewById(R.id.updirection);
                    AppCompatImageButton downDir = (AppCompatImageButton) service.overlayView.findViewById(R.id.downdirection);
                    CircularProgressBar progressBar = (CircularProgressBar) service.overlayView.findViewById(R.id.circularProgressBar);
                    // The cast binds before the multiplication, so density is truncated first: 2.75
                    // gives 2 * 23 = 46, not 63.
                    int padding = (int) service.density * 23;
                    upDir.setPadding(padding, padding, padding, padding);
                    downDir.setPadding(padding, padding, padding, padding);
                    service.labels = service.getResources().getStringArray(R.array.radars_array2);
                    upDir.setOnClickListener(listener);
                    downDir.setOnClickListener(listener);
                    service.overlayView.setOnClickListener(listener);
                    TextView backBtn = (TextView) service.overlayView.findViewById(R.id.indietro);
                    service.startProgressCountdown(service.overlayView, progressBar, backBtn);
                }
                return;
            default:
                return;
        }
    }

    /** 19: others' reports for Reviews, less those this user already voted on, nearest first. */
    @Override
    public void dispatch(ArrayList loaded) {
        ReviewFragment reviewFragment = (ReviewFragment) this.first;
        android.app.Dialog dialog = (AlertDialogBuilder) this.second;
        SharedPreferences prefs = (SharedPreferences) this.third;
        ArrayList items = reviewFragment.items;
        Activity activity = reviewFragment.getActivity();
        // Nothing is merged once the fragment is detached or removed, or its activity is finishing
        // or destroyed. The dialog is then left open.
        if (!reviewFragment.isAdded() || activity == null || activity.isFinishing() || activity.isDestroyed() || reviewFragment.isRemoving()) {
            return;
        }
        ArrayList voted = new ArrayList();
        VotedRadarStore snapshot = reviewFragment.lookupTask.getVotedStore();
        ArrayList snapshotItems;
        // The voted list is copied under its own lock, so the loop below does not iterate it while
        // others write.
        synchronized (snapshot) {
            snapshotItems = new ArrayList((ArrayList) snapshot.radars);
        }
        for (Object existingItem : snapshotItems) {
            MapItem existing = (MapItem) existingItem;
            for (Object candidateItem : loaded) {
                MapItem candidate = (MapItem) candidateItem;
                if (candidate.getLongitude() == existing.getLongitude() && candidate.getLatitude() == existing.getLatitude()) {
                    voted.add(candidate);
                }
            }
        }
        loaded.removeAll(voted);
        items.addAll(loaded);
        // Sorting needs lastLocation, so without it items keep arrival order.
        Location here = reviewFragment.lastLocation;
        if (here != null) {
            items.sort(java.util.Comparator.comparingDouble(item -> {
                float[] meters = new float[1];
                Location.distanceBetween(here.getLatitude(), here.getLongitude(), ((MapItem) item).getLatitude(), ((MapItem) item).getLongitude(), meters);
                return meters[0];
            }));
        }
        for (Object item : items) {
            GoogleMap map = reviewFragment.googleMap;
            if (map != null) {
                reviewFragment.markers.add(map.addMarker(SpeedCamMarkerMapper.buildMarker((MapItem) item, reviewFragment.requireContext())));
            }
        }
        reviewFragment.adapter.notifyDataSetChanged();
        // The card is hidden while the list is empty.
        reviewFragment.floatingCard.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        reviewFragment.floatingCard.requestApplyInsets();
        dialog.dismiss();
        // The help shows the first time only: the flag defaults to true and is cleared first.
        if (prefs.getBoolean("otheruserhelp", true)) {
            prefs.edit().putBoolean("otheruserhelp", false).apply();
            reviewFragment.openInfoScreen();
        }
    }
}
