/*
 * Handles the results of activities started from the radar map and opens a Street View of the
 * selected camera. The selected camera, currentCamera2, is shared state for every branch: each
 * edit and report acts on it and does nothing when it is null. The markers on display are held in
 * three places: radarSet, markerCache and cameraLayer. A settings result clears all three and
 * rebuilds them. An edit result swaps the old item for the new one in radarSet, cameraLayer and
 * the repository.
 */
package unnamed;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SpeedDialog.SpeedDialogActivityCompose;
import com.google.android.gms.maps.model.LatLng;
import java.util.AbstractCollection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class RadarMapFragment extends ItemListener implements CameraMoveListener, View.OnClickListener, Refreshable, DetectorListener, PositionListener {
    /**
     * Five alert toggles; these starting values last only until a settings result reloads them
     * from preferences.
     */
    public final boolean[] alertEnabled = {true, false, true, false, true};
    public final LinkedHashSet radarSet = new LinkedHashSet<>();
    public final LinkedHashMap markerCache = new LinkedHashMap<>();
    public MapItem currentCamera2;
    public ImageButton correctButton;
    public View mapOverlayView;
    public ImageButton locateButton;
    public boolean isWaitingResult;
    public LinearLayout gpsPanel;
    public CachedEntry carMarkerHolder;
    public SpatialHolder cameraLayer;
    public AppCompatImageButton navigationButton;
    public ImageButton zoomOutButton;
    public ImageButton zoomInButton;
    public LinearLayout bottomPanel;
    public ItemSet radarRepository;
    public int alertDistance;
    public boolean hasSpeedFix;
    public int buttonsLocationId;
    public boolean showOnlyNew;
    public int clusterSize;
    public boolean navigating;
    public NavigationParams routeData;
    public boolean dirty;

    /**
     * Builds a google.streetview URI from the selected camera's latitude and longitude and targets
     * the Google Maps package, so only that app can handle it.
     */
    public final void openStreetView() {
        MapItem currentCamera = this.currentCamera2;
        if (currentCamera == null) {
            return;
        }
        try {
            Uri uri = Uri.parse("google.streetview:cbll=" + currentCamera.getPosition().latitude + "," + this.currentCamera2.getPosition().longitude);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage("com.google.android.apps.maps");
            this.launchActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(this.hostContext(), this.resString(R.string.GMnotperm), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result; it is only set again where the edit screen is relaunched below.
        this.isWaitingResult = false;
        AbstractCollection radars = this.radarSet;
        switch (requestCode) {
            case 6:
                // Back from the settings screen: reload the alert toggles and rebuild the markers
                if (this.hostActivity() instanceof MainActivity) {
                    ((MainActivity) this.hostActivity()).applySettings();
                }

                try {
                    SharedPreferences sharedPreferences = PrefsNames.getDefaultPreferences(this.hostActivity());

                    // The loop index is the preference key, so the flags are read from keys "0" to
                    // "4", and any missing key yields false.
                    for (int i = 0; i < this.alertEnabled.length; ++i) {
                        String key = Integer.toString(i);
                        this.alertEnabled[i] = sharedPreferences.getBoolean(key, false);
                    }
                } catch (NullPointerException ex) {
                    LogTree.error(new Object[0]);
                }

                // All three marker stores are emptied before the rebuild, so markers for newly
                // disabled alert types do not linger.
                radars.clear();
                this.markerCache.clear();
                SpatialHolder layer = this.cameraLayer;
                if (layer != null) {
                    layer.clear();
                }

                if (this.showOnlyNew) {
                    this.hideRouteChooser();
                }

                // A positive clusterSize refreshes the visible markers and a negative one re-runs
                // the camera-changed handler after scheduling; zero triggers neither.
                if (this.clusterSize > 0) {
                    this.refreshVisibleMarkers();
                }

                if (this.navigating) {
                    this.syncRouteMarkers();
                }

                this.scheduleUpdate();
                if (this.clusterSize < 0) {
                    this.onCameraChanged();
                }

                NavigationParams route = this.routeData;
                // An active route is recomputed against the new settings, shown and submitted;
                // both paths return, so no later case runs.
                if (route != null && route.isActive()) {
                    this.resetRoute("radar preferences changed");
                    this.showRouteSummary(this.routeData);
                    this.submitChanges(this.routeData);
                    return;
                }

                return;
            case 30:
                // -1 is Activity.RESULT_OK.
                if (resultCode == -1) {
                    if (this.currentCamera2 != null) {
                        if (data != null) {
                            int cameraType = data.getExtras().getInt("resultitadfadfsemco423de");
                            int rawSpeed = data.getExtras().getInt("naspeedundle");
                            // Keeps the old item's coordinates and direction, takes the type from
                            // the result, and uses the returned speed both as the label text and
                            // as the speed value.
                            MapItem updated = new MapItem(this.currentCamera2.getLatitude(), this.currentCamera2.getLongitude(), Integer.toString(rawSpeed), cameraType, rawSpeed, this.currentCamera2.getDirection());
                            // The stored record is updated before the old marker is removed, and
                            // the previous type is passed along with the new item.
                            this.radarRepository.getDao().update(updated, this.currentCamera2.getType());
                            this.removeRadar(this.currentCamera2);
                            ItemSet repository = this.radarRepository;
                            MapItem previous = this.currentCamera2;
                            repository.replace(updated, previous);
                            this.resetRoute("radar edited");
                            // A returned type of -5 adds no new marker and clears the route
                            // instead, so the camera just disappears from the map.
                            if (cameraType != -5) {
                                radars.add(updated);
                                this.cameraLayer.add(updated);
                            } else {
                                this.clearRoute();
                            }

                            this.scheduleUpdate();
                        }

                        // Hidden even when no data came back.
                        this.correctButton.setVisibility(View.GONE);
                        return;
                    }
                } else if (resultCode == 1) {
                    if (this.currentCamera2 != null) {
                        Intent intent = new Intent(this.hostActivity(), SpeedDialogActivityCompose.class);
                        LatLng startPoint = this.currentCamera2.getPosition();
                        GeoPoint point = new GeoPoint(startPoint.latitude, startPoint.longitude);
                        intent.putExtra("resultitemcode", point);
                        intent.putExtra("resultitadfadfsemco423de", this.currentCamera2.getType());
                        intent.putExtra("reasultiteadfasdmcode", 1);
                        intent.putExtra("extra_dark_theme", this.isNightMode());
                        this.isWaitingResult = true;
                        this.startActivityForResult(intent, 30);
                        return;
                    }
                } else if (resultCode == 42) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(this.hostActivity(), 0);
                    dialog.setTitleText(this.resString(R.string.direction_choose));
                    dialog.setMessageText(this.resString(R.string.report_text_dialog));
                    dialog.setPositiveText(this.resString(R.string.report_bothsenses));
                    dialog.setNegativeText(this.resString(R.string.report_singlesens));
                    dialog.setCancelableFlag(true);
                    dialog.positiveListener = new SpeedListener(this, (byte) 7);
                    dialog.negativeListener = new SpeedListener(this, (byte) 8);
                    dialog.show();
                    return;
                }
                // Reached for any other result code, or when no camera is selected.
                break;
            case 8719:
                if (resultCode != -1) {
                    return;
                }

                // After navigation is turned off, control falls into the next case with resultCode
                // still -1, so the selected camera is reported as well.
                this.toggleNavigation(false);
                // falls through
            case 224:
                if (resultCode == -1 && this.currentCamera2 != null) {
                    // Reports the selected camera with the value 20, then hides the locate button
                    // and the GPS panel.
                    this.radarRepository.report(this.currentCamera2, 20);
                    this.locateButton.setVisibility(View.GONE);
                    this.gpsPanel.setVisibility(View.GONE);
                }

        }
    }
}
