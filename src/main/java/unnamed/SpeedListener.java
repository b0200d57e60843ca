/*
 * Routes many map, dialog, location, permission and task callbacks into one host map fragment,
 * with the byte kind choosing which branch runs in the methods that switch on it. Every method
 * reads and changes fields of that shared RadarMapFragment, such as the selected item in
 * currentCamera2, the last location, route data and button visibilities, and leaves further work
 * to host methods. Some branches hand work to one another through host fields: a direction saved
 * in stateCode is restored by a later dialog action, and a navigation target stored in
 * mapController is consumed by the permission result branch. A confirmation dialog built here gets
 * a new SpeedListener of kind 18 as its positive listener, so confirming runs this class's default
 * dialog branch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.Toast;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.Navigation.NavigationAppSelectorActivity;
import com.quatedor.radar.speedcam.R;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import places.SavedLocation;

public final class SpeedListener implements OnCompleteListener, OnSuccessListener, OnFailureListener, ClickCallback, RepositoryListener, StringCallback, MapClickCallback, ResultCallback5, ItemClickCallback, ResultDispatcher, ActivityResultHandler {
    /**
     * Chooses the branch in onUpdate, onDialogAction, onResult(String), onActivityResult and
     * onSuccess; any value without its own case, such as 18, runs the default branch.
     */
    public final byte kind;
    /**
     * Host whose fields and views every callback here reads and updates; it is never replaced
     * after construction.
     */
    public final RadarMapFragment fragment;

    public SpeedListener(RadarMapFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Handles a tap on a map item; returning true only for type 50 tells the caller the tap is
     * consumed, while every other type returns false after the selection state and buttons are
     * updated.
     */
    @Override
    public boolean onItemSelected(MapItem mapItem) {
        int i = RadarMapFragment.COLOR_DARK_RED;
        Object[] logArgs = new Object[0];
        LogTree.debug(logArgs);
        int type = mapItem.getType();
        RadarMapFragment host = this.fragment;
        // Type 50 only reopens the info window of the active route marker and leaves the current
        // selection unchanged.
        if (type == 50) {
            CachedEntry marker = host.activeRoute;
            if (marker != null) {
                marker.showInfo();
            }
            return true;
        }
        
        // The item becomes the selection, and overlays and the route marker are redrawn from it
        // before the buttons are set.
        host.cameraFollowing = true;
        host.currentCamera2 = mapItem;
        host.refreshOverlays();
        host.addRadarButton.setVisibility(8);
        host.refreshRouteMarker();
        
        // While navigating, only the add button above is hidden and the other action buttons keep
        // their state.
        if (!host.navigating) {
            // For type 4 and above the zoom-out button shows only in states 10 or 20, and the
            // locate button only in state 10 while the review prompt is active; with state 20 and
            // no active prompt, zoom-out shows and locate stays hidden.
            if (mapItem.getType() >= 4) {
                int state = host.radarRepository.getItemState(mapItem);
                int visibility = 8;
                if (state == 10 || state == 20) {
                    visibility = 0;
                }
                host.zoomOutButton.setVisibility(visibility);
                host.locateButton.setVisibility(host.reviewPrompt.isActive() && state == 10 ? 0 : 8);
                host.correctButton.setVisibility(8);
            } else if (mapItem.getType() < 4) {
                // For types below 4 the correct button needs a state of 0, 20 or -20 and a type
                // other than 2, so type 3 in state -20 shows it while type 2 never does.
                int state = host.radarRepository.getItemState(mapItem);
                boolean settled = state == 0 || state == 20 || state == -20;
                host.correctButton.setVisibility(mapItem.getType() != 2 && settled ? 0 : 8);
                host.zoomOutButton.setVisibility(8);
                host.locateButton.setVisibility(8);
            }
            // The share button is shown for every non-50 item whenever the fragment is not
            // navigating.
            host.shareButton.setVisibility(0);
        }
        return false;
    }

    @Override
    public void onResult(RouteLine routeLine) {
        int i = RadarMapFragment.COLOR_DARK_RED;
        Object tag;
        try {
            RemoteProxy proxy = (RouteLineDelegate) routeLine.delegate;
            // Transaction code 28 returns the tag as a strong binder; the reply parcel is recycled
            // only after that binder has been read.
            Parcel reply = proxy.transact(proxy.obtainData(), 28);
            ObjectHandle handle = ObjectHandles.fromBinder(reply.readStrongBinder());
            reply.recycle();
            tag = ObjectHandles.unwrap(handle);
        } catch (RemoteException e) {
            Log2.report(e);
            return;
        }
        // The tapped line carries the index of its route
        if (tag instanceof Integer) {
            int intValue = (Integer) tag;
            RadarMapFragment host = this.fragment;
            NavigationParams routeData = host.routeData;
            // The index must fall inside the route list: with 3 routes, tag 2 is used while tag 3
            // or -1 is ignored.
            if (routeData != null && routeData.hasRoutes() && host.routeData.routes != null && intValue >= 0 && intValue < host.routeData.routes.size()) {
                host.isPaused = false;
                // Tapping the route that is already selected shows its summary again; with
                // selectedIndex 0 and tag 2, route 2 is selected instead.
                if (host.routeData.selectedIndex == intValue) {
                    host.showRouteSummary(host.routeData);
                } else {
                    host.selectRouteStep(intValue);
                }
            }
        }
    }

    @Override
    public void onListUpdated(ArrayList arrayList) {
        RadarMapFragment.dispatch(new DispatchRunnable(this.fragment, arrayList, (byte) 4));
    }

    @Override
    public void onUpdate() {
        switch (this.kind) {
            case 6: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                host.radarRepository.getVisibleItems();
                // Zooms to the visible markers only when clustering is active, meaning clusterSize
                // is above zero.
                if (host.clusterSize > 0) {
                    host.zoomToMarkers(host.radarRepository.getVisibleItems());
                }
                host.onCameraChanged();
                host.radarRepository.getLoadedItems();
                // An empty loaded list makes the host reload its status.
                if (host.radarRepository.getLoadedItems().isEmpty()) {
                    host.loadStatus();
                }
                // fitPending is cleared before the fit, so one request fits the map at most once
                // even if updates keep arriving.
                if (host.fitPending) {
                    host.fitPending = false;
                    host.fitMapToRadars();
                    return;
                }
                return;
            }
            default: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                host.loadStatus();
                // userInteracting is reset on every update and set again only while a route is
                // being shown, which stops the later camera-changed call from moving the camera
                // away from the route.
                host.userInteracting = false;
                if (host.showOnlyNew && !host.radarRepository.getRoutePoints().isEmpty()) {
                    host.userInteracting = true;
                    host.fitCameraToRoute(host.radarRepository.getRoutePoints(), false);
                }
                // A pending region is applied only when a country code is already set and differs
                // from it, and the pending value is cleared in every case; on this path
                // onCameraChanged is skipped.
                if (host.pendingSetting != null) {
                    String current = host.countryCode;
                    if (current != null && !current.equals(host.pendingSetting)) {
                        host.setRegion(host.pendingSetting, host.reviewPrompt);
                    }
                    host.pendingSetting = null;
                } else if (!host.userInteracting) {
                    host.onCameraChanged();
                }
                // The route is redrawn from routeData only when no route task is running, and the
                // geofence check runs on its points right after.
                if (host.routeData != null && host.routeTask == null) {
                    host.applyRoute(host.routeData, false);
                    try {
                        host.geofenceChecker.check(host.routeData.routePoints, host.radarRepository);
                    } catch (Throwable ignored) {
                        // Swallow exception from checker.
                    }
                }
                if (host.fitPending) {
                    host.fitPending = false;
                    host.fitMapToRadars();
                }
                host.refreshRouteState();
                return;
            }
        }
    }

    @Override
    public void onParkCheck(MapPlace place) {
        int i = RadarMapFragment.COLOR_DARK_RED;
        RadarMapFragment host = this.fragment;
        Location location = host.lastLocation;
        if (location != null && !(location.getSpeed() > 3.0f)) {
            CachedEntry parkedMarker = host.destinationMarker;
            // An existing destination marker suppresses the dialog when its latitude equals the
            // place's latitude; longitude is not compared.
            if (parkedMarker == null || parkedMarker.getPosition().latitude != place.getPosition().latitude) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(host.getContextOrNull(), 0);
                dialog.setTitleText(host.getStringRes(R.string.park_here));
                dialog.setContentText(host.getStringRes(R.string.park_here_text));
                dialog.setCancelText(host.getStringRes(R.string.cancel));
                dialog.setConfirmText(host.getStringRes(R.string.yes));
                // Confirming hands the place to a CountryChangeCallback of kind 27.
                dialog.positiveListener = new CountryChangeCallback(host, place, (byte) 27);
                dialog.show();
            }
        }
    }

    @Override
    public void onDialogAction(AlertDialogBuilder dialog) {
        switch (this.kind) {
            case 4: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                CachedEntry marker = host.activeRoute;
                // Deleting needs both the active marker and a selected item; without either, the
                // dialog is left unchanged.
                if (marker != null) {
                    MapItem item = host.currentCamera2;
                    if (item != null) {
                        // The same dialog is turned into a type-5 progress view that cannot be
                        // cancelled or dismissed by touch while deleteRadar runs.
                        dialog.setTitleText(host.getStringRes(R.string.deleting));
                        dialog.setContentText(host.getStringRes(R.string.please_wait));
                        dialog.showCancelButton(false);
                        dialog.positiveListener = null;
                        dialog.changeType(5, false);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        // countryCode must parse as an int, or Integer.parseInt throws before the
                        // request is sent; the RadarActionCallback and TaskRunnable passed with it
                        // receive the outcome.
                        AccountApi.deleteRadar((MainActivity) host.getHostActivity(), marker.getPosition().latitude, marker.getPosition().longitude, item.getType(), Integer.parseInt(host.countryCode),
                                new RadarActionCallback(host, item, marker, dialog, (byte) 1),
                                new TaskRunnable(dialog, (byte) 23));
                    }
                }
                break;
            }
            case 5: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                dialog.close(false);
                MapItem item = host.currentCamera2;
                // Saving a home place needs a selected item with non-zero latitude and longitude
                // and a titled active marker; otherwise only an "Error" toast is shown.
                if (item == null || item.getLatitude() == 0.0d || host.currentCamera2.getLongitude() == 0.0d || host.activeRoute == null || host.activeRoute.getTitle() == null) {
                    Toast.makeText(host.getContextOrNull(), "Error", 0).show();
                } else {
                    host.homeMarker = new SavedLocation(host.currentCamera2.getLatitude(), host.currentCamera2.getLongitude(), host.activeRoute.getTitle());
                    SharedPreferences.Editor edit = PrefsNames.getDefaultPreferences(host.getContextOrNull()).edit();
                    // The home place is stored as JSON under this key with commit, which writes
                    // synchronously; case 12 removes the same key.
                    edit.putString("adfawhme", new JsonConverter().toJson(host.homeMarker));
                    edit.commit();
                    // After the marker is redrawn, the selected item takes the saved place's name
                    // as its title.
                    host.updateHomeMarker(true);
                    host.currentCamera2.setTitle(host.homeMarker.getName());
                    host.addRadarButton.setVisibility(8);
                    CachedEntry carMarker = host.carMarkerHolder;
                    if (carMarker != null) {
                        carMarker.showInfo();
                    }
                }
                break;
            }
            case 7: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                dialog.close(false);
                // A zero direction is replaced by 99 and the marker is redrawn before that
                // direction is kept in stateCode, so case 16 can restore it later.
                if (host.currentCamera2.getDirection() == 0) {
                    host.currentCamera2.setDirection(99);
                    host.refreshRouteMarker();
                }
                host.stateCode = host.currentCamera2.getDirection();
                host.reportButtonsLayout.setVisibility(0);
                // The camera jumps without animation to the item at zoom 17 while the report
                // buttons are shown.
                host.googleMap.moveCamera(ComposerUpdater.newLatLngZoom(host.currentCamera2.getPosition(), 17.0f));
                break;
            }
            case 8: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                dialog.close(false);
                // Opens a second confirmation of type 3; its negative button gets a
                // TypeSwitchAdapter of kind 8 and its positive button a SpeedListener of kind 18,
                // which runs the default branch of this method.
                AlertDialogBuilder confirmDialog = new AlertDialogBuilder(host.getContextOrNull(), 3);
                confirmDialog.setTitleText(host.getStringRes(R.string.correction_confirmation_title));
                confirmDialog.setContentText(host.getStringRes(R.string.correction_confirmation_text));
                confirmDialog.setCancelText(host.getStringRes(R.string.cancel));
                confirmDialog.setConfirmText(host.getStringRes(R.string.yes));
                confirmDialog.negativeListener = new TypeSwitchAdapter((byte) 8);
                confirmDialog.positiveListener = new SpeedListener(host, (byte) 18);
                confirmDialog.show();
                break;
            }
            case 12: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                dialog.close(false);
                Context context = host.getContextOrNull();
                // Removes the stored home place with apply, which writes in the background;
                // activeRoute is used without a null check here, so this branch needs the marker
                // to exist.
                PrefsNames.getDefaultPreferences(context).edit().remove("adfawhme").apply();
                host.homeMarker = null;
                host.activeRoute.remove();
                host.activeRoute = null;
                host.carMarkerHolder = null;
                host.bottomPanel.setVisibility(8);
                host.addRadarButton.setVisibility(8);
                host.hideMarkerButton();
                break;
            }
            case 16: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                dialog.close(false);
                MapItem item = host.currentCamera2;
                if (item != null) {
                    // Puts back the direction saved in stateCode by case 7 and hides the report
                    // buttons, undoing the edit.
                    item.setDirection(host.stateCode);
                    host.refreshRouteMarker();
                }
                host.reportButtonsLayout.setVisibility(8);
                break;
            }
            case 17: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                dialog.close(false);
                MapItem item = host.currentCamera2;
                if (item != null) {
                    // Flips the item's direction and writes it both to the DAO, keyed by the
                    // item's type, and to the in-memory set, which replaces the item with itself.
                    item.setDirection(Decoder.flipDirection(item.getDirection()));
                    ItemSet itemSet = host.radarRepository;
                    MapItem editedItem = host.currentCamera2;
                    int type = editedItem.getType();
                    itemSet.getDao().updateItem(editedItem, type);
                    ItemSet repository = host.radarRepository;
                    MapItem itemSelected = host.currentCamera2;
                    repository.replaceItem(itemSelected, itemSelected);
                    host.logEvent("radar bearing edited");
                    host.correctButton.setVisibility(8);
                    host.reportButtonsLayout.setVisibility(8);
                    // The correction is sent with the flipped direction, the current speed limit
                    // and the "bearing" tag; countryCode must parse as an int.
                    new HttpTask(host.getHostActivity()).sendCorrection(host.currentCamera2.getLatitude(), host.currentCamera2.getLongitude(), host.currentCamera2.getType(), Integer.parseInt(host.countryCode), host.currentCamera2.getSpeedLimit(), host.currentCamera2.getDirection(), "bearing");
                }
                break;
            }
            default: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                // Confirming the correction clears the item's direction to 0 and removes the route
                // before the change is stored and sent, so the correction carries direction 0.
                host.currentCamera2.setDirection(0);
                host.clearRoute();
                ItemSet itemSet = host.radarRepository;
                MapItem editedItem = host.currentCamera2;
                int type = editedItem.getType();
                itemSet.getDao().updateItem(editedItem, type);
                ItemSet repository = host.radarRepository;
                MapItem itemSelected = host.currentCamera2;
                repository.replaceItem(itemSelected, itemSelected);
                host.logEvent("radar bearing edited");
                host.correctButton.setVisibility(8);
                new HttpTask(host.getHostActivity()).sendCorrection(host.currentCamera2.getLatitude(), host.currentCamera2.getLongitude(), host.currentCamera2.getType(), Integer.parseInt(host.countryCode), host.currentCamera2.getSpeedLimit(), host.currentCamera2.getDirection(), "bearing");
                dialog.close(false);
                // An update is scheduled after the dialog closes so the map reloads the changed
                // item.
                host.scheduleUpdate();
                break;
            }
        }
    }

    @Override
    public void onResult(String str) {
        switch (this.kind) {
            case 10: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                BaseFragment host = this.fragment;
                if (str != null) {
                    try {
                        if (str.equals("0")) {
                            MainActivity activity = (MainActivity) host.getHostActivity();
                            activity.openPage(1);
                            return;
                        }
                    } catch (NullPointerException e) {
                        CrashReporter.getInstance().recordException(e);
                        return;
                    }
                }
                return;
            }
            default: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                BaseFragment host = this.fragment;
                if (str != null) {
                    try {
                        if (str.equals("0")) {
                            MainActivity activity = (MainActivity) host.getHostActivity();
                            activity.openPage(1);
                            return;
                        }
                    } catch (NullPointerException e) {
                        CrashReporter.getInstance().recordException(e);
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 20: {
                ResultData resultData = (ResultData) obj;
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                NavigationTarget target = null;
                // Only a result code of -1, RESULT_OK, with a "navigation_target" extra can give a
                // target.
                if (resultData.resultCode == -1) {
                    Intent intent = resultData.data;
                    int selectorStability = NavigationAppSelectorActivity.STABILITY;
                    if (intent != null) {
                        String stringExtra = intent.getStringExtra("navigation_target");
                        if (stringExtra != null) {
                            Object parsed;
                            try {
                                // A name that is not a NavigationTarget constant makes valueOf
                                // throw; it is wrapped in a FailureResult, so target stays null.
                                parsed = NavigationTarget.valueOf(stringExtra);
                            } catch (Throwable th) {
                                parsed = new FailureResult(th);
                            }
                            if (!(parsed instanceof FailureResult)) {
                                target = (NavigationTarget) parsed;
                            }
                        }
                    }
                }
                
                // With no target the pending UI is cleared, and IN_APP resumes navigation in place
                // without the permission checks below.
                if (target == null) {
                    host.clearPendingUi();
                    return;
                }
                if (target == NavigationTarget.IN_APP) {
                    host.clearPendingUi();
                    host.resumeNavigation();
                    return;
                }
                
                RequestContext activity = host.getHostActivity();
                // External navigation needs a MainActivity with location permission; otherwise the
                // pending UI is cleared and nothing starts.
                if (!(activity instanceof MainActivity)) {
                    host.clearPendingUi();
                } else if (!((MainActivity) activity).checkLocationPermission(1)) {
                    host.clearPendingUi();
                } else if (Build.VERSION.SDK_INT < 33 || Layout3.checkPermission(host.requireHostContext(), "android.permission.POST_NOTIFICATIONS") == 0) {
                    host.startNavigation(target);
                } else {
                    // The target is stored first so the permission result branch can start
                    // navigation once the user answers.
                    host.mapController = target;
                    host.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS", null);
                }
                break;
            }
            default: {
                Boolean granted = (Boolean) obj;
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                NavigationTarget pendingTarget = host.mapController;
                // The stored target is cleared before use, so a later result cannot start it a
                // second time.
                host.mapController = null;
                // A grant with a stored target starts navigation and returns; a grant without one
                // only clears the pending UI.
                if (granted && pendingTarget != null) {
                    host.startNavigation(pendingTarget);
                    return;
                } 
                
                if (!granted) {
                    Context context = host.requireHostContext();
                    SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
                    // Each denial increases the times_ntf_dn count in the default private
                    // preferences by one, for example from 2 to 3, and shows a long toast.
                    int deniedCount = sharedPreferences.getInt("times_ntf_dn", 0);
                    sharedPreferences.edit().putInt("times_ntf_dn", deniedCount + 1).apply();
                    Toast.makeText(host.requireHostContext(), R.string.perm_notifications_body2, 1).show();
                }
                host.clearPendingUi();
                break;
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        int i = RadarMapFragment.COLOR_DARK_RED;
        RadarMapFragment host = this.fragment;
        if (task.isSuccessful()) {
            Location location = (Location) task.getResult();
            if (location != null) {
                host.onNewLocation(location);
                MainActivity activity = (MainActivity) host.getHostActivity();
                // locationInitialized is set before onFirstLocation, so the first-fix setup runs
                // once per activity even if more fixes arrive.
                if (activity != null && !activity.locationInitialized) {
                    activity.setInitialLocation(location);
                    activity.locationInitialized = true;
                    activity.onFirstLocation();
                }
                host.drawRadarCircle(location);
            } else {
                host.needsLocation = true;
                host.requestCountryName();
            }
        } else {
            host.needsLocation = true;
            host.requestCountryName();
        }
        // darkMapEnabled becomes true after every completion, whether or not a location came back.
        host.darkMapEnabled = true;
    }

    @Override
    public void onFailure(Exception exc) {
        int i = RadarMapFragment.COLOR_DARK_RED;
        BaseFragment host = this.fragment;
        Toast.makeText(host.getContextOrNull(), host.getStringRes(R.string.locationnodis), 1).show();
    }

    @Override
    public void onSuccess(Object obj) {
        Location location = (Location) obj;
        switch (this.kind) {
            case 1: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                // A null result keeps the previous lastLocation, so the code below can still run
                // from an older fix.
                if (location != null) {
                    host.lastLocation = location;
                }
                if (host.lastLocation != null && host.isAttached()) {
                    host.updateBearing(host.lastLocation);
                    double latitude = host.lastLocation.getLatitude();
                    double longitude = host.lastLocation.getLongitude();
                    // The heading comes from baseZoom when it is not NaN, otherwise from the fix's
                    // bearing, then from the map camera's bearing, then 0; with baseZoom NaN and a
                    // fix bearing of 45, the heading is 45.
                    float tilt = !Float.isNaN(host.baseZoom) ? host.baseZoom : 
                            (host.lastLocation != null && host.lastLocation.hasBearing()) ? host.lastLocation.getBearing() : 
                            (host.googleMap != null ? host.googleMap.getCameraPosition().bearing : 0.0f);

                    Double latitudeValue = Double.valueOf(latitude);
                    Double longitudeValue = Double.valueOf(longitude);
                    Float tiltValue = Float.valueOf(tilt);
                    Boolean hasFixedBearing = !Float.isNaN(host.baseZoom);
                    Object[] logArgs = new Object[5];
                    logArgs[0] = latitudeValue;
                    logArgs[1] = longitudeValue;
                    logArgs[2] = tiltValue;
                    logArgs[3] = hasFixedBearing;
                    logArgs[4] = (host.lastLocation != null && host.lastLocation.hasBearing());
                    
                    LogTree.debug(logArgs);
                    
                    // The value named tilt is passed in the bearing position of CameraPosition,
                    // with zoom 15 and a fixed tilt of 60.
                    CameraPosition cameraPosition = new CameraPosition(new LatLng(latitude, longitude), 15.0f, 60.0f, tilt);
                    LatLng latLng = new LatLng(host.lastLocation.getLatitude(), host.lastLocation.getLongitude());
                    
                    if (host.googleMap != null) {
                        CachedEntry marker = host.markerHolder;
                        // The marker is created once as a flat marker anchored at its centre, with
                        // its icon chosen by night mode; later fixes only move and rotate it.
                        if (marker == null) {
                            MarkerFactory markerFactory = host.markerFactory;
                            MarkerSpec markerSpec = new MarkerSpec();
                            markerSpec.position = latLng;
                            markerSpec.flat = true;
                            markerSpec.anchorU = 0.5f;
                            markerSpec.anchorV = 0.5f;
                            markerSpec.rotation = host.baseZoom;
                            markerSpec.icon = ContextSwitcher.fromResource(host.isNightMode() ? 2131231216 : 2131231215);
                            host.markerHolder = markerFactory.addMarker(markerSpec);
                        } else {
                            marker.setPosition(latLng);
                            host.markerHolder.setRotation(host.baseZoom);
                        }
                        host.markerHolder.setVisible(true);
                        // The map's own location layer is switched off so this marker is the only
                        // location indicator.
                        host.googleMap.setLocationLayerEnabled(false);
                    }
                    
                    // The camera animates to the fix only once: cameraReady stays true afterwards,
                    // and cameraUpdateDone is cleared before the animation starts, whose callback
                    // is an Analytics of kind 10.
                    if (!host.cameraReady && host.googleMap != null) {
                        host.cameraUpdateDone = false;
                        host.googleMap.animateCamera(ComposerUpdater.newCameraPosition(cameraPosition), new Analytics(host, (byte) 10));
                        host.cameraReady = true;
                    }
                }
                break;
            }
            default: {
                int i = RadarMapFragment.COLOR_DARK_RED;
                RadarMapFragment host = this.fragment;
                if (location != null) {
                    host.lastLocation = location;
                }
                if (host.lastLocation != null) {
                    if (host.googleMap != null) {
                        LatLng latLng = new LatLng(host.lastLocation.getLatitude(), host.lastLocation.getLongitude());
                        // With a fix, the camera jumps to it at zoom 15 and every action panel and
                        // button is hidden, so nothing refers to the selection cleared at the end.
                        host.googleMap.moveCamera(ComposerUpdater.newLatLngZoom(latLng, 15.0f));
                        host.gpsPanel.setVisibility(8);
                        host.correctButton.setVisibility(8);
                        host.shareButton.setVisibility(8);
                        host.addRadarButton.setVisibility(8);
                        host.zoomOutButton.setVisibility(8);
                        host.locateButton.setVisibility(8);
                        host.bottomPanel.setVisibility(8);
                        if (host.activeRoute != null) {
                            host.activeRoute.hideInfo();
                        }
                        host.hideMarkerButton();
                        host.currentCamera2 = null;
                    }
                } else if (host.locationRequest != null) {
                    // No fix yet: check the location settings and let the user resolve them
                    ArrayList requests = new ArrayList();
                    LocationRequest locationRequest = host.locationRequest;
                    if (locationRequest != null) {
                        requests.add(locationRequest);
                    }
                    RequestContext activity = host.getHostActivity();
                    int promptStability = LocationPrompt.STABILITY;
                    // The settings check is sent through a location API client built on the host
                    // activity, using the fragment's current request; a SettingsResultHandler
                    // receives the result.
                    ApiClient client = new LocationApiClient(activity, activity, LocationApiClient.API, ApiOptionsDefaults.NONE, ApiSettings.DEFAULT);
                    LocationSettingsSpec settingsSpec = new LocationSettingsSpec(requests, false, false);
                    CallBuilder builder = CallBuilder.newBuilder();
                    builder.action = new ApiCallAction(settingsSpec, (byte) 3);
                    builder.methodKey = 2426;
                    client.doCall(0, builder.build()).addOnCompleteListener(new SettingsResultHandler(false, activity, false, true));
                }
                break;
            }
        }
    }
}
