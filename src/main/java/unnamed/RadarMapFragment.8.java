/*
 * Shows the radar map and reacts to the top-bar buttons, moves the car marker and frames routes on
 * the map. onClick dispatches on the clicked view id: each branch logs a "topbar_button_click"
 * analytics event and then selects a marker, shares or corrects the selected item, opens another
 * screen, toggles tracking or requests a route. Several branches share state: the "mycar" branch
 * sets activeRoute and currentcamera2, and the share, correct, vote and delete branches later act
 * on them. animateMarker turns a raw position fix into a predicted position and runs paired
 * position and rotation animators, throttled by lastAnimationTime and lastBearing.
 * fitRouteToScreen picks route bounds from one of three sources and hands them to animateToBounds,
 * which defers the camera move until the route sheet is hidden.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.quatedor.radar.speedcam.Anagog.AnagogHelper;
import com.quatedor.radar.speedcam.CorrectDialog.CorrectDialogActivityCompose;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.Radars.RadarsComposeActivity;
import com.quatedor.radar.speedcam.ReportAndCheck.DialogReportAndCheck;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements the click, detector, camera-move and position listener interfaces as well as
 * PausableFragment, so the public fields below are the state these entry points share.
 */
public class RadarMapFragment extends BaseFragment implements DetectorListener, View.OnClickListener,
        CameraMoveListener, PositionListener, PausableFragment {

    public ImageButton addRadarButton;
    public ValueAnimator rotationAnimator;
    public LinearLayout carPanel;
    public ValueAnimator positionAnimator;
    public boolean routeOverview;
    public TextView distanceText;
    public RouteLoadTask routeTask;
    public RouteCandidatesView infoPanel;
    public AppCompatImageButton trackButton;
    public boolean trackingActive;
    public boolean cameraFollowing;
    public String countryCode;
    /**
     * Popup dismissed before a share or a route request starts.
     */
    public OverlayPopup activePopup;
    public ReverseGeocoder reverseGeocoder;
    public GoogleMapWrapper googleMap;
    public RadarRepository radarRepository;
    /**
     * Marker of the parked car, or null once the "deletecar" branch has removed it.
     */
    public MapMarker carMarkerHolder;
    public SavedPlace homePlace;
    public SettingsStore settingsStore;
    public boolean showOnlyNew;
    public MapController mapController;
    public LocationRequest locationRequest;
    /**
     * Holds the currently selected map marker (car, search result or home), not a route. Its title
     * may carry PlaceDetails JSON, and its tag ("search" or "home") decides what the delete button
     * does.
     */
    public MapMarker activeRoute;
    public NavigationParams routeData;
    public MapMarker homeMarker;
    /**
     * Item that share, correct and submitRadar operate on; the "mycar" branch rebuilds it from the
     * car marker's position.
     */
    public MapItem currentcamera2;
    /**
     * Route results; their points are one bounds source in fitRouteToScreen, and their presence
     * feeds the "inside_route" extra.
     */
    public RouteResult[] routes;
    public Location lastLocation;
    public int currentMode;
    public SpeedLimitInfo speedLimitInfo;
    public TrackingParams trackingParams;
    /**
     * Set to true just before another screen or share flow is launched from this fragment.
     */
    public boolean openingExternalScreen;
    public boolean sharePending;
    public boolean followingLocation;
    public LinearLayout gpsPanel;
    public ImageButton correctButton;
    public ImageButton shareButton;
    public ImageButton deleteCarButton;
    public RadarFilter radarFilter;
    public ImageButton locateButton;
    public FilterContext radarFilterContext;
    /**
     * Five category flags sent to the radars screen as "isSelected"; index 4 becomes the
     * alertsEnabled flag when tracking starts.
     */
    public final boolean[] selectedFilters = {true, false, true, false, true};
    /**
     * 0 means no marker animation has run yet, which disables the throttle in animateMarker.
     */
    public long lastAnimationTime = 0L;
    /**
     * Preferred animation interval in ms; a value of zero or less makes animateMarker use the
     * interval passed by the caller.
     */
    public int locationInterval = 1100;
    /**
     * NaN until the first animateMarker call; until then the marker's own rotation stands in as
     * the previous bearing.
     */
    public float lastBearing = Float.NaN;
    public final int refreshInterval;
    public int pendingCount;
    public final AlertConfig alertConfig;
    public int lastSpeedLimit;
    /**
     * Must be true before animateMarker moves the camera along with the marker.
     */
    public boolean cameraReady;
    public double lastDistance;
    public boolean mapReady;
    public int retryCount;
    public double lastHeading;
    public long lastUpdateTime;
    public boolean routeActive;

    @Override
    public final void onClick(View view) {
        // One bundle per click; each branch adds its own item_name and item_id before logging.
        Bundle bundle = BundleUtils.bundleOf("content_type", "TopBar");
        int id = view.getId();
        if (id == com.quatedor.radar.speedcam.R.id.location) {
            bundle.putString("item_name", "Location");
            bundle.putString("item_id", "btn_location");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            MainActivity activity = (MainActivity) getActivity();
            // Reads the last known location only when the permission check with request code 11
            // passes; the callback handles the result.
            if (activity != null && activity.checkLocationPermission(11)) {
                LocationClients.forActivity(activity).getLastLocation()
                        .addOnSuccessListener(new RadarMapCallback(this, (byte) 2));
            }
        } else if (id == com.quatedor.radar.speedcam.R.id.mycar) {
            bundle.putString("item_name", "MyCar");
            bundle.putString("item_id", "btn_mycar");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            MapMarker car = this.carMarkerHolder;
            GoogleMapWrapper map = this.googleMap;
            // Needs both the car marker and the map; otherwise the click changes nothing but the
            // analytics log.
            if (car != null && map != null) {
                cameraFollowing = true;
                LatLng position = car.getPosition();
                Checks.checkNotNull(position, "location must not be null.");
                // Zoom 16 with tilt and bearing 0 gives a flat, north-up view centred on the car.
                map.animateCamera(ComposerUpdater.newCameraPosition(new CameraPosition(position, 16.0F, 0.0F, 0.0F)));
                // Makes the car the selected marker, so later share and delete clicks act on it.
                this.activeRoute = this.carMarkerHolder;
                setCurrentLocation(this.activeRoute.getPosition());
                this.carMarkerHolder.showInfoWindow();
                // Switches the panel to the car view: only the share button stays visible.
                gpsPanel.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                addRadarButton.setVisibility(View.GONE);
                correctButton.setVisibility(View.GONE);
                this.currentcamera2 = new MapItem(this.activeRoute.getPosition().latitude,
                        this.activeRoute.getPosition().longitude, getString(com.quatedor.radar.speedcam.R.string.mycar),
                        100, 0, 0);
            }
        } else if (id == com.quatedor.radar.speedcam.R.id.share) {
            bundle.putString("item_name", "Share");
            bundle.putString("item_id", "btn_share");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            OverlayPopup popup = activePopup;
            if (popup != null) {
                popup.dismiss();
            }
            // Fill in a missing address from the JSON stored in the selected marker's title
            if (this.currentcamera2.getAddress() == null || this.currentcamera2.getAddress().isEmpty()) {
                try {
                    // The title is parsed as PlaceDetails JSON; any exception, such as a non-JSON
                    // title or no selected marker, is only logged, and sharing goes on without an
                    // address.
                    String json = this.activeRoute.getTitle();
                    PlaceDetails details = (PlaceDetails) new JsonDecoder().fromJson(json,
                            new TypeRef<>(PlaceDetails.class));
                    if (details.getAddress() != null && !details.getAddress().isEmpty()) {
                        this.currentcamera2.setAddress(details.getAddress());
                    }
                } catch (Exception e) {
                    LogTree.error();
                }
            }
            openingExternalScreen = true;
            View root = this.rootView;
            // The progress bar is null when no root view exists, and ProgressToggle receives it as
            // it is.
            ProgressBar progressBar = root != null
                    ? (ProgressBar) root.findViewById(com.quatedor.radar.speedcam.R.id.circul) : null;
            MapItem item = this.currentcamera2;
            Context context = getContext();
            GoogleMapWrapper map = this.googleMap;
            String code = countryCode;
            boolean nightMode = isNightMode();
            ProgressToggle progress = new ProgressToggle(progressBar, (byte) 20);
            // Offline: a toast is shown and neither a geocode nor a share starts.
            if (!NetworkUtils.isConnected(context)) {
                Toast.makeText(context, context.getString(com.quatedor.radar.speedcam.R.string.error_subtitle),
                        Toast.LENGTH_SHORT).show();
            } else {
                FirebaseAnalytics.getInstance(context).logEvent("share_radar_initiated", null);
                BaseBundle shareBundle = new Bundle();
                shareBundle.putString("content_type", "Bar2");
                shareBundle.putString("item_name", "Share");
                shareBundle.putString("item_id", "2");
                // The spinner is turned on before either share path and is handed to both of them
                // so they can stop it.
                progress.invoke(Boolean.TRUE);
                ShareGeocodeCallback onGeocoded = new ShareGeocodeCallback(context, item, map, progress, code,
                        nightMode);
                // A known address is shared at once; otherwise the item's coordinates are reverse
                // geocoded, onGeocoded shares the result and onError gets the progress toggle.
                if (item.getAddress() != null && !item.getAddress().isEmpty()) {
                    ShareHelper.shareItem(context, item, map, item.getAddress(), progress, code, nightMode);
                } else {
                    MultiCallback onError = new MultiCallback(progress, (byte) 9);
                    new ReverseGeocoder(context, new GeoPoint(item.getLatitude(), item.getLongitude()), onError,
                            onGeocoded);
                }
            }
            sharePending = openingExternalScreen;
        } else if (id == com.quatedor.radar.speedcam.R.id.correct) {
            bundle.putString("item_name", "Correct");
            bundle.putString("item_id", "btn_correct");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            // requireLogin gates the correction flow; when it returns false nothing else happens.
            if (((MainActivity) getActivity()).requireLogin(getString(com.quatedor.radar.speedcam.R.string.correction_title))) {
                int state = this.radarRepository.getCorrectionState(this.currentcamera2);
                // A new correction is allowed only for states 0, 20 and -20; any other state shows
                // the "already added" dialog and returns.
                if (state != 0 && state != 20 && state != -20) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity(), 3);
                    dialog.setTitleText(getString(com.quatedor.radar.speedcam.R.string.alreadyadded));
                    dialog.show();
                    return;
                }
                // Passes the item id, item type and theme; request code 30 identifies the result
                // when the activity returns.
                Intent intent = new Intent(getContext(), CorrectDialogActivityCompose.class);
                intent.putExtra("resultitemcode", this.currentcamera2.getIdItem());
                intent.putExtra("typeitemcode", this.currentcamera2.getTypeItem());
                intent.putExtra("extra_dark_theme", isNightMode());
                openingExternalScreen = true;
                startActivityForResult(intent, 30);
            }
        } else if (id == com.quatedor.radar.speedcam.R.id.newradar) {
            bundle.putString("item_name", "New radar");
            bundle.putString("item_id", "btn_newradar");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            // Without a position fix the report screen is not opened and a toast is shown instead.
            if (this.lastLocation == null) {
                Toast.makeText(getActivity(), getString(com.quatedor.radar.speedcam.R.string.indirizzisu),
                        Toast.LENGTH_LONG).show();
                return;
            }
            // The fragment manager is only used while this fragment is attached.
            if (isAdded()) {
                FragmentManagerCompat manager = getParentFragmentManager();
                BackStackEntry transaction = new BackStackEntry(manager);
                // Location.getSpeed is in metres per second, so the help fragment receives the
                // speed of the last fix in that unit.
                double speed = this.lastLocation.getSpeed();
                HostedFragment fragment = new SubmitHelpFragment();
                Bundle args = new Bundle();
                args.putDouble("speed", speed);
                fragment.setArguments(args);
                // Adds the fragment into the container view under the tag "submithelp", then
                // commits.
                transaction.addOperation(com.quatedor.radar.speedcam.R.id.container, fragment, "submithelp", 1);
                transaction.configure();
                transaction.commitInternal(true);
            }
        } else if (id == com.quatedor.radar.speedcam.R.id.chrone) {
            bundle.putString("item_name", "Correct");
            bundle.putString("item_id", "btn_chrone");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            // Works as a toggle: it starts tracking when tracking is off and stops it otherwise.
            // Without a repository the radar list is empty.
            if (!trackingActive) {
                Location location = this.lastLocation;
                boolean alertsEnabled = selectedFilters[4];
                RadarRepository repository = this.radarRepository;
                startTracking(null, location, new TrackingConfig(alertsEnabled,
                        repository == null ? Collections.EMPTY_LIST : repository.radars, alertConfig));
                return;
            }
            stopTracking();
        } else if (id == com.quatedor.radar.speedcam.R.id.up) {
            bundle.putString("item_name", "Vote Up");
            bundle.putString("item_id", "btn_up");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            // Sends +1 for the current item; the "down" branch sends -1.
            vote(1);
        } else if (id == com.quatedor.radar.speedcam.R.id.down) {
            bundle.putString("item_name", "Vote Down");
            bundle.putString("item_id", "btn_down");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            vote(-1);
        } else if (id == com.quatedor.radar.speedcam.R.id.deletecar) {
            bundle.putString("item_name", "Delete Car");
            bundle.putString("item_id", "btn_deleteCar");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            MapMarker selected = this.activeRoute;
            // A "search" marker is only removed and deselected. A "home" marker refocuses home and
            // returns before the panels are hidden. Any other case clears the parked car and
            // removes the car marker.
            if (selected != null && selected.getTag() != null && this.activeRoute.getTag().toString().contains("search")) {
                this.activeRoute.remove();
                this.activeRoute = null;
            } else {
                if (selected != null && selected.getTag() != null && this.activeRoute.getTag().toString().contains("home")) {
                    focusHome();
                    return;
                }
                AnagogHelper.clearParkedCar(getContext());
                MapMarker car = this.carMarkerHolder;
                if (car != null) {
                    car.remove();
                    this.carMarkerHolder = null;
                    deleteCarButton.setVisibility(View.GONE);
                }
            }
            // Reached after a search marker or the car has been removed, so the action panels are
            // hidden.
            carPanel.setVisibility(View.GONE);
            addRadarButton.setVisibility(View.GONE);
            hideMarkerButton();
        } else if (id == com.quatedor.radar.speedcam.R.id.directionscar) {
            bundle.putString("item_name", "Directions Car");
            bundle.putString("item_id", "btn_directionscar");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            // Route requests need the location permission check with code 1 to pass.
            if (((MainActivity) getActivity()).checkLocationPermission(1)) {
                AsyncTask task = routeTask;
                // A pending route load is cancelled, with interruption, before a new request is
                // made.
                if (task != null && !task.isCancelled()) {
                    routeTask.cancel(true);
                }
                OverlayPopup popup = activePopup;
                if (popup != null) {
                    popup.dismiss();
                }
                MapMarker selected = this.activeRoute;
                Context context = getContext();
                String address = null;
                // Prefer the address in the marker's JSON title, then a home marker's title, then its snippet
                resolveAddress:
                {
                    if (selected != null && context != null) {
                        // The app's label and its app_name string are both passed to isUsable
                        // together with each candidate address.
                        String appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager())
                                .toString();
                        String title = selected.getTitle();
                        // Only titles that start with "{" after trimming are parsed as JSON.
                        if (!TextUtils.isEmpty(title) && title.trim().startsWith("{")) {
                            try {
                                PlaceDetails details = (PlaceDetails) new JsonDecoder().fromJson(title,
                                        new TypeRef<>(PlaceDetails.class));
                                if (details != null && AddressUtils.isUsable(details.getAddress(),
                                        context.getString(com.quatedor.radar.speedcam.R.string.app_name),
                                        appLabel)) {
                                    address = details.getAddress().trim();
                                    // Leaves the labelled block with the JSON address and skips
                                    // the tag and snippet fallbacks.
                                    break resolveAddress;
                                }
                            } catch (Exception e) {
                                LogTree.forest.tag("RouteFlow");
                                LogTree.error();
                            }
                        }
                        // A home-tagged marker uses its title and never falls back to its snippet.
                        // Other markers use the snippet. When no candidate is usable, address
                        // stays null.
                        Object tag = selected.getTag();
                        if (tag != null && tag.toString().contains("home") && AddressUtils.isUsable(title,
                                context.getString(com.quatedor.radar.speedcam.R.string.app_name), appLabel)) {
                            address = title.trim();
                        } else {
                            String snippet = selected.getSnippet();
                            if (AddressUtils.isUsable(snippet,
                                    context.getString(com.quatedor.radar.speedcam.R.string.app_name), appLabel)) {
                                address = snippet.trim();
                            }
                        }
                    }
                }
                // address may be null here; RouteRequestCallback gets it together with the last
                // location, and failures go to the variant 3 callback.
                LocationClients.forContext(getContext()).getLastLocation()
                        .addOnSuccessListener(new RouteRequestCallback(this, address))
                        .addOnFailureListener(new RadarMapCallback(this, (byte) 3));
            }
        } else if (id == com.quatedor.radar.speedcam.R.id.nav_track) {
            bundle.putString("item_name", "Track Button");
            bundle.putString("item_id", "btn_nav_track");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            try {
                // prepareTracking runs before the permission check. A NullPointerException from
                // either step is reported and not rethrown.
                prepareTracking();
                if (((MainActivity) getActivity()).checkLocationPermission(1)) {
                    toggleNavigation(true);
                }
            } catch (NullPointerException e) {
                CrashReporter.getInstance().recordException(e);
            }
        } else if (id == com.quatedor.radar.speedcam.R.id.nav_map) {
            bundle.putString("item_name", "Markers Map");
            bundle.putString("item_id", "btn_nav_map");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            Intent intent = new Intent(getContext(), RadarsComposeActivity.class);
            // The category extras are true when that category's list is empty. inside_route needs
            // both routes and routeActive. None of these extras is added when there is no
            // repository.
            intent.putExtra("isSelected", selectedFilters);
            intent.putExtra("nightMode", isNightMode());
            RadarRepository repository = this.radarRepository;
            if (repository != null) {
                intent.putExtra("fixed", repository.getFixedRadars().isEmpty());
                intent.putExtra("mobile", this.radarRepository.getMobileRadars().isEmpty());
                intent.putExtra("tl", this.radarRepository.getTrafficLightRadars().isEmpty());
                intent.putExtra("tramo", this.radarRepository.getSectionRadars().isEmpty());
                intent.putExtra("inside_route", routes != null && routeActive);
                intent.putExtra("showonlynew", showOnlyNew);
            }
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).beforeOpeningRadars();
            }
            openingExternalScreen = true;
            // Request code 6 identifies the radars screen result.
            startActivityForResult(intent, 6);
        } else if (id == com.quatedor.radar.speedcam.R.id.deleteRadar) {
            bundle.putString("item_name", "Delete Radar");
            bundle.putString("item_id", "btn_deleteRadar");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity(), 3);
            dialog.setTitleText(getString(com.quatedor.radar.speedcam.R.string.deleteTitle));
            dialog.setContentText(getString(com.quatedor.radar.speedcam.R.string.deleteconfirm));
            dialog.setCancelText(getString(com.quatedor.radar.speedcam.R.string.cancel));
            dialog.setConfirmText(getString(com.quatedor.radar.speedcam.R.string.perm_ok_button));
            dialog.showCancelButton(true);
            // The dialog itself deletes nothing; the variant 4 callback runs only when the user
            // confirms.
            dialog.confirmClickListener = new RadarMapCallback(this, (byte) 4);
            dialog.show();
        } else if (id == com.quatedor.radar.speedcam.R.id.submitRadar) {
            bundle.putString("item_name", "Submit Radar");
            bundle.putString("item_id", "btn_submitRadar");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            if (((MainActivity) getActivity()).requireLogin(getString(com.quatedor.radar.speedcam.R.string.report_submit))) {
                // Login gates the report dialog, which opens for the current item.
                DialogReportAndCheck.open(this.currentcamera2, this);
            }
        } else if (id == com.quatedor.radar.speedcam.R.id.homebutton) {
            bundle.putString("item_name", "Home Button");
            bundle.putString("item_id", "btn_homebutton");
            FirebaseAnalytics.getInstance(getContext()).logEvent("topbar_button_click", bundle);
            // With both a saved home and its marker, the map focuses home; otherwise the user is
            // asked to add one, and the variant 5 callback handles a yes.
            if (homePlace != null && homeMarker != null) {
                focusHome();
                return;
            }
            AlertDialogBuilder dialog = new AlertDialogBuilder(getContext(), 0);
            dialog.setTitleText(getString(com.quatedor.radar.speedcam.R.string.home_add));
            dialog.setContentText(getString(com.quatedor.radar.speedcam.R.string.home_add_text));
            dialog.setCancelText(getString(com.quatedor.radar.speedcam.R.string.cancel));
            dialog.setConfirmText(getString(com.quatedor.radar.speedcam.R.string.yes));
            dialog.confirmClickListener = new RadarMapCallback(this, (byte) 5);
            dialog.show();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        calledSuper = true;
        // Panel visibility is read before the panel changes orientation, so the route summary is
        // redrawn only if it was showing.
        boolean isRouteShowing = isInfoPanelVisible();
        RouteCandidatesView panel = infoPanel;
        if (panel != null) {
            panel.applyOrientation();
        }
        if (isRouteShowing) {
            NavigationParams params = this.routeData;
            if (params != null) {
                showRouteSummary(params);
            }
        }
        // Padding is reapplied for the new layout from the panel state and routeOverview.
        applyMapPadding(isRouteShowing, routeOverview);
    }

    @Override
    public final void onLowMemory() {
        calledSuper = true;
        RadarRepository repository = this.radarRepository;
        if (repository != null) {
            Location location = this.lastLocation;
            // Trimming needs a location and runs only when the map is not limited to new radars
            // and the repository is neither loading nor updating.
            if (location != null && !showOnlyNew && !repository.loading && !repository.updating) {
                repository.trimToLocation(location);
                LogTree.debug();
            }
        }
    }

    public final void animateMarker(int interval, float bearing, MapMarker marker, LatLng target, float speed) {
        if (marker == null) {
            return;
        }
        int configured = locationInterval;
        // Clamped to 500..4200 ms. Example: locationInterval 1100 gives 1100; with
        // locationInterval 0 and an interval of 5000, it gives 4200.
        int duration = Math.max(500, Math.min(configured <= 0 ? interval : configured, 4200));
        long now = System.currentTimeMillis();
        // Skip updates that arrive too soon after the previous animation
        if (lastAnimationTime != 0L) {
            // The gap is 66% of the duration, at least 300 ms: 1100 gives 726 ms. A dropped update
            // does not move lastAnimationTime, so the next update is measured from the last real
            // animation.
            int minGap = Math.max(300, (int) (duration * 0.66F));
            int elapsed = (int) (now - lastAnimationTime);
            if (elapsed < minGap) {
                LogTree.debug(elapsed, minGap);
                return;
            }
        }
        lastAnimationTime = now;
        // With no positive speed from the caller, the speed of the last fix is used when it has
        // one.
        if (speed <= 0.0F) {
            Location location = this.lastLocation;
            if (location != null && location.hasSpeed()) {
                speed = this.lastLocation.getSpeed();
            }
        }
        float previousBearing = Float.isNaN(lastBearing) ? marker.getRotation() : lastBearing;
        // Brings the bearing into 0..360: -90 becomes 270.
        float normalizedBearing = (bearing % 360.0F + 360.0F) % 360.0F;
        float delta = normalizedBearing - (previousBearing % 360.0F + 360.0F) % 360.0F;
        if (delta > 180.0F) {
            delta -= 360.0F;
        }
        // turn is the absolute shortest angle between the two bearings: from 350 to 10 gives a
        // delta of -340, which becomes 20.
        float turn = Math.abs(delta < -180.0F ? delta + 360.0F : delta);
        // 1 when driving straight, towards 0 on sharp turns
        float straightness = 1.0F - Math.min(1.0F,
                Math.max(0.0F, (1000.0F / Math.max(1, duration) * turn - 5.0F) / 35.0F));
        // Above 1 m/s the look-ahead is 12% of the duration clamped to 60..160 ms, scaled by
        // straightness: 132 × 0.623 gives 82 ms.
        int lookAhead = (int) ((speed > 1.0F ? (int) Math.max(60.0F, Math.min(160.0F, duration * 0.12F)) : 0)
                * straightness);
        LatLng predicted;
        if (speed > 0.0F) {
            // Metres to project ahead, scaled from 50% on sharp turns up to 100% when straight.
            // Example: 20 m/s with 82 + 1100 ms and 0.8115 gives about 19.2 m; anything under 0.01
            // is treated as no move.
            double distance = (straightness * 0.5 + 0.5) * (speed * (lookAhead + duration) / 1000.0);
            if (distance < 0.01) {
                distance = 0.0;
            }
            if (distance > 0.0) {
                predicted = GeoMath.offset(target, distance, bearing);
            } else {
                predicted = target;
            }
        } else {
            predicted = target;
        }
        // A target closer than 0.5 is set directly without animating; when following, the camera
        // keeps its zoom and tilt and takes the new bearing.
        if (GeoMath.distance(marker.getPosition(), predicted) < 0.5) {
            marker.setPosition(predicted);
            if (followingLocation) {
                GoogleMapWrapper map = this.googleMap;
                if (map != null && cameraReady) {
                    CameraPosition position = map.getCameraPosition();
                    float zoom = position.zoom;
                    float tilt = position.tilt;
                    CameraPosition updated = new CameraPosition(predicted, zoom, tilt, bearing);
                    this.googleMap.moveCamera(ComposerUpdater.newCameraPosition(updated));
                }
            }
            lastBearing = bearing;
            return;
        }
        int animationDuration = Math.max(300, duration);
        ValueAnimator runningPosition = positionAnimator;
        // Running animators are cancelled so two pairs never drive the same marker at once.
        if (runningPosition != null && runningPosition.isRunning()) {
            positionAnimator.cancel();
        }
        ValueAnimator runningRotation = rotationAnimator;
        if (runningRotation != null && runningRotation.isRunning()) {
            rotationAnimator.cancel();
        }
        // Both endpoints are passed as latitude and longitude arrays, which LatLngArrayEvaluator
        // interpolates.
        Object[] values = {new double[]{marker.getPosition().latitude, marker.getPosition().longitude},
                new double[]{predicted.latitude, predicted.longitude}};
        positionAnimator = ValueAnimator.ofObject(new LatLngArrayEvaluator(), values);
        long length = animationDuration;
        positionAnimator.setDuration(length);
        positionAnimator.setInterpolator(new LinearInterpolator());
        positionAnimator.addUpdateListener(new MarkerPositionUpdater(marker, (byte) 0));
        float startRotation = marker.getRotation();
        // The end rotation is the start plus the shortest signed delta, so the marker turns the
        // short way: from 350 to 10 it ends at 370. The value is not wrapped back into 0..360.
        float rotationDelta = normalizedBearing - (startRotation % 360.0F + 360.0F) % 360.0F;
        if (rotationDelta > 180.0F) {
            rotationDelta -= 360.0F;
        }
        float endRotation = (rotationDelta < -180.0F ? rotationDelta + 360.0F : rotationDelta) + startRotation;
        rotationAnimator = ValueAnimator.ofFloat(startRotation, endRotation);
        rotationAnimator.setDuration(length);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addUpdateListener(new MarkerRotationUpdater(this, marker, (byte) 2));
        positionAnimator.start();
        rotationAnimator.start();
        // Stored so that the next call measures its turn from this bearing.
        lastBearing = bearing;
    }

    /**
     * A null item or a filter that is missing or disabled allows the item; the filter rejects only
     * when it is enabled and does not accept the item's key.
     */
    public final boolean isAllowedByFilter(MapItem item) {
        if (item != null) {
            RadarFilter filter = this.radarFilter;
            if (filter != null && filter.isEnabled(radarFilterContext)
                    && !this.radarFilter.accepts(radarFilterContext, toFilterKey(item))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs only in route overview with a map. Bounds come from the first available source:
     * getRouteBounds for the location, then the points of all routes, then routeData's decoded
     * polylines. Any throwable is reported instead of propagating.
     */
    public final void fitRouteToScreen(Location location) {
        if (routeOverview && googleMap != null) {
            try {
                LatLngBounds bounds = getRouteBounds(location);
                if (bounds != null) {
                    animateToBounds(bounds);
                    return;
                }
                RouteResult[] routes = this.routes;
                if (routes != null && routes.length > 0) {
                    BoundsBuilder builder = new BoundsBuilder();
                    for (RouteResult route : routes) {
                        if (route != null) {
                            ArrayList list = route.getPoints();
                            for (Object point : list) {
                                builder.include((LatLng) point);
                            }
                        }
                    }
                    animateToBounds(builder.build());
                    return;
                }
                NavigationParams params = this.routeData;
                if (params != null) {
                    String[] polylines = params.polylines;
                    if (polylines != null && polylines.length > 0) {
                        BoundsBuilder builder = new BoundsBuilder();
                        for (String encoded : polylines) {
                            if (encoded != null && !encoded.isEmpty()) {
                                ArrayList list = PolylineDecoder.decode(encoded);
                                for (Object point : list) {
                                    builder.include((LatLng) point);
                                }
                            }
                        }
                        animateToBounds(builder.build());
                        return;
                    }
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    /**
     * The bounds animation is handed to runAfterRouteSheetHidden instead of moving the camera
     * directly.
     */
    public final void animateToBounds(LatLngBounds bounds) {
        if (googleMap != null) {
            runAfterRouteSheetHidden(new BoundsAnimation(this, bounds, (byte) 3));
        }
    }

    public final void load() {
        // A country code of "0" means nothing is loaded; otherwise the repository loads the
        // country and reports back through the variant 19 callback.
        if (countryCode.equals("0")) {
            return;
        }
        radarRepository.loadCountry(countryCode, 1, new RadarMapCallback(this, (byte) 19));
    }
}
