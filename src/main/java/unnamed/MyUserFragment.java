/*
 * Shows a map of the user's radar items next to a horizontal list, and lets the user place a new
 * item by aiming a marker view at the centre of the map. onCreate opens the ItemSet repository.
 * onCreateView builds the views and asks for the map asynchronously. onMapReady then loads the
 * items, either right away or after the last-location request. radarList and callbackList run in
 * parallel, with index i of one matching index i of the other. addRadar appends to both lists,
 * reloadRadars clears both, and selectRadar relies on that pairing. The menu moves between browse
 * mode (add, help) and placement or selection mode (remove, ok), and updateMapPadding keeps the
 * map's padding, the camera and the marker view in step with the layout.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.location.Location;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.quatedor.radar.speedcam.CustomViews.MaxHeightCardView;
import com.quatedor.radar.speedcam.Dialog.SendPointDialogActivity;
import com.quatedor.radar.speedcam.InfoActivity;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SpeedDialog.SpeedDialogActivity;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class MyUserFragment extends Fragment implements OnMapReadyCallback {

    public FirebaseAnalytics mFirebaseAnalytics;
    public GoogleMap googleMap;
    /**
     * Holds the listed items, kept paired with callbackList by position; selectRadar returns the
     * item at the matched marker's index.
     */
    public final ArrayList radarList = new ArrayList();
    /**
     * Markers for the listed items. They are searched by selectRadar, and they drive card
     * visibility and camera fitting.
     */
    public final ArrayList callbackList = new ArrayList();
    public ReviewListAdapter radarAdapter;
    public RecyclerView radarListView;
    public RelativeLayout buttonsContainer;
    public AppCompatImageButton submitRadarButton;
    public RequestHandle infoWindowAdapter;
    public ItemSet radarRepository;
    /**
     * Restored from saved state or the arguments under "shwr". updateSubmitButton lets the submit
     * button appear only while this is true.
     */
    public boolean showReportButton;
    public boolean nightMode;
    /**
     * Marker added by requestDirections and tagged "dir". A later successful call removes it
     * before adding its replacement.
     */
    public Marker directionCallback;
    public DirectionMarkerFactory directionsRequester;
    /**
     * Item waiting for a direction choice, set by showDirectionDialog. While it is non-null,
     * updateMapPadding drops camera fits and requestDirections draws from it.
     */
    public MapItem pendingRadar;
    public AlertDialogBuilder loadingDialog;
    public ImageView addMarkerView;
    /**
     * Padding last pushed to the map. It starts at -1 on each side, so the first comparison in
     * updateMapPadding differs from any non-negative padding and applies it.
     */
    public final Rect mapPadding = new Rect(-1, -1, -1, -1);
    /**
     * Base padding read by updateMapPadding; the bottom value also gets the visible card's height
     * and margin added.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public View floatingCardView;
    public View mapContainerView;
    public Location lastLocation;
    /**
     * Map container size seen at the last updateMapPadding; any change flags a camera refit.
     */
    public int mapWidth;
    public int mapHeight;
    /**
     * Set when the padding or the size changes. It is cleared only once the camera has been
     * fitted, or when the fit is skipped because placement, the overlay or a pending item is
     * active.
     */
    public boolean cameraUpdatePending;
    public int selectedIndex;
    /**
     * Sets the cap tier used by canAddRadar and showHelp: below 10 the cap is 10, from 10 to 19 it
     * is 15, and from 20 up it is 25.
     */
    public int radarCount = 0;
    public MenuItem removeMenuItem;
    public MenuItem okMenuItem;
    public MenuItem addMenuItem;
    public MenuItem helpMenuItem;
    public Marker selectedRadarCallback;
    public boolean directionAwaitsMap;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // Saved state takes precedence over the arguments; with neither, the flag keeps its
        // default false.
        if (savedInstanceState != null) {
            this.showReportButton = savedInstanceState.getBoolean("shwr", false);
        } else {
            BaseBundle args = getArguments();
            if (args != null) {
                this.showReportButton = args.getBoolean("shwr", false);
            }
        }

        // Opened once per creation. reloadRadars, addRadar, updateSubmitButton, onActivityResult
        // and onPause all use it afterwards.
        this.radarRepository = new ItemSet(getContext());
        this.radarRepository.open();

        // onResume sends this same screen_view event again on every resume.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "MyUserFragment");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu starts in browse mode, with add and help shown and remove and ok hidden. The
        // items are cached in fields because the later handlers toggle them, so those handlers
        // depend on this method having run.
        inflater.inflate(R.menu.help, menu);
        removeMenuItem = menu.findItem(R.id.action_remove);

        addMenuItem = menu.findItem(R.id.action_add);

        // SRC_IN keeps the icon's shape and replaces its colours with white.
        addMenuItem.getIcon().setColorFilter(getActivity().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        okMenuItem = menu.findItem(R.id.action_ok);
        helpMenuItem = menu.findItem(R.id.action_help);

        removeMenuItem.setVisible(false);
        okMenuItem.setVisible(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_user, container, false);
        LinearLayout llRoot = root.findViewById(R.id.ll_root_user);
        try {
            // Night mode comes from the UI mode mask and falls back to day on any failure. The
            // same flag is passed to the adapter and the card colour.
            nightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            if (nightMode) {
                llRoot.setBackgroundColor(getContext().getColor(android.R.color.black));
            }
        } catch (Exception e) {
            nightMode = false;
        }
        // Lays the root's children top to bottom in portrait and left to right otherwise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            llRoot.setOrientation(LinearLayout.VERTICAL);
        } else {
            llRoot.setOrientation(LinearLayout.HORIZONTAL);
        }

        floatingCardView = root.findViewById(R.id.recycler_floating_card);
        mapContainerView = root.findViewById(R.id.map_container);
        // Resetting the padding and size makes the next updateMapPadding see a change for this new
        // view, so it reapplies the padding and refits the camera.
        mapPadding.set(-1, -1, -1, -1);
        mapWidth = 0;
        mapHeight = 0;
        radarListView = root.findViewById(R.id.recyclerView);
        try {
            // A failure while colouring leaves the card with the colour from its layout.
            final int backgroundColor = nightMode
                    ? requireContext().getColor(R.color.md_theme_dark_background)
                    : requireContext().getColor(R.color.md_theme_light_background);
            
            if (floatingCardView instanceof CardView) {
                ((CardView) floatingCardView).setCardBackgroundColor(backgroundColor);
            } else if (floatingCardView instanceof MaxHeightCardView) {
                ((MaxHeightCardView) floatingCardView).setCardBackgroundColor(backgroundColor);
            } else {
                // Fallback for other view types
                floatingCardView.setBackgroundColor(backgroundColor);
            }
        } catch (Exception e) {
            // Ignore color errors
        }
        
        // A horizontal list. addRadar notifies the adapter after each append to radarList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        radarListView.setLayoutManager(layoutManager);
        radarAdapter = new ReviewListAdapter(radarList, getContext(), this, nightMode, (byte) 1);
        radarListView.setAdapter(radarAdapter);
        submitRadarButton = root.findViewById(R.id.submitRadar);
        addMarkerView = root.findViewById(R.id.add_marker);
        // A map fragment already restored by the child manager after recreation is reused. A new
        // one is added only when none is found, so two maps never stack.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            getChildFragmentManager().beginTransaction().add(R.id.map_container, mapFragment).commit();
        }
        // The map arrives later in onMapReady. Until then googleMap is null, and the methods that
        // check it skip their map work.
        mapFragment.getMapAsync(this);
        ViewCompat.setOnApplyWindowInsetsListener(floatingCardView, new MyUserFragmentListener(this));
        floatingCardView.requestApplyInsets();
        // post defers the task until the card is attached, so it runs after this method returns.
        floatingCardView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutObserver(this, (byte) 1));
        floatingCardView.post(new MyUserFragmentTask(this, (byte) 2));
        AppCompatImageButton button_turnLeft = root.findViewById(R.id.report_turn_left);
        AppCompatImageButton button_turnRight = root.findViewById(R.id.report_turn_Right);
        buttonsContainer = root.findViewById(R.id.report_buttonsrotate);
        // One listener class serves all four buttons, told apart by the byte code. The submit
        // button may be absent from the layout, hence its null check.
        button_turnLeft.setOnClickListener(new ReviewClickListener(this, (byte) 0));
        button_turnRight.setOnClickListener(new ReviewClickListener(this, (byte) 1));
        root.findViewById(R.id.report_ok).setOnClickListener(new ReviewClickListener(this, (byte) 2));
        if (submitRadarButton != null) {
            submitRadarButton.setOnClickListener(new ReviewClickListener(this, (byte) 3));
        }

        return root;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns false, leaving it unconsumed; only a null projection on ok
        // returns true.
        int id = item.getItemId();
        
        if (id == R.id.action_help) {
            mFirebaseAnalytics.logEvent("radar_add_help", null);
            showHelp();
            return false;
        }
        
        if (id == R.id.action_add) {
            // Enters placement mode: the marker view is shown, the padding is refreshed, a task is
            // posted for after layout, and the menu switches to remove and ok.
            if (canAddRadar()) {
                mFirebaseAnalytics.logEvent("radar_add_initiated", null);
                addMarkerView.setVisibility(View.VISIBLE);
                updateMapPadding();
                addMarkerView.post(new MyUserFragmentTask(this, (byte) 0));

                removeMenuItem.setVisible(true);
                okMenuItem.setVisible(true);
                addMenuItem.setVisible(false);
                helpMenuItem.setVisible(false);
            } else {
                mFirebaseAnalytics.logEvent("radar_add_not_allowed", null);
            }

            return false;
        }
        
        if (id == R.id.action_remove) {
            // Remove has two roles. During placement it cancels and restores browse mode.
            // Otherwise it asks for delete confirmation, which MyUserFragmentListener handles.
            if (addMarkerView.getVisibility() == View.VISIBLE) {
                mFirebaseAnalytics.logEvent("radar_add_show_delete", null);
                addMarkerView.setVisibility(View.GONE);

                removeMenuItem.setVisible(false);
                okMenuItem.setVisible(false);
                addMenuItem.setVisible(true);
                helpMenuItem.setVisible(true);
            } else {
                mFirebaseAnalytics.logEvent("radar_add_show_delete_dialog", null);
                AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity(), 3);
                dialog.setTitleText(getString(R.string.deleteTitle));
                dialog.setContentText(getString(R.string.deleteconfirm));
                dialog.setCancelText(getString(R.string.cancel));
                dialog.setConfirmText(getString(R.string.perm_ok_button));
                dialog.showCancelButton(true);
                dialog.confirmClickListener = new MyUserFragmentListener(this);
                dialog.show();
            }

            return false;
        } else if (id == R.id.action_ok) {
            // Positive sizes mean the marker view has been laid out. The map position is taken
            // under its bottom centre, relative to the container. Example: view x 100, y 200, size
            // 40 by 60, container left 0 and top 50 give the point (120, 210).
            if (canAddRadar() && googleMap != null && addMarkerView.getVisibility() == View.VISIBLE && addMarkerView.getWidth() > 0 && addMarkerView.getHeight() > 0) {
                int x = Math.round(addMarkerView.getX() + ((float) addMarkerView.getWidth() / 2) - mapContainerView.getLeft());
                int y = Math.round(addMarkerView.getY() + addMarkerView.getHeight() - mapContainerView.getTop());
                Point point = new Point(x, y);
                LatLng latLng = googleMap.getProjection().fromScreenLocation(point);
                if (latLng == null) return true;
                // The position goes to the point dialog under request code 12, and its answer
                // returns through onActivityResult.
                Intent intent = new Intent(getContext(), SendPointDialogActivity.class);
                intent.putExtra("resultitemcode", latLng);
                startActivityForResult(intent, 12);
            }

            return false;
        }
        
        if (id == R.id.action_satellite) {
            if (googleMap != null) {
                // toggles between the hybrid (4) and the normal (1) map type
                int newMapType = googleMap.getMapType() == 4 ? 1 : 4;
                googleMap.setMapType(newMapType);
            }
            
            return false;
        }
        
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels the repository's in-flight request on every pause. onResume does not restart it;
        // only reloadRadars fetches again.
        if (radarRepository != null && radarRepository.httpTask != null) {
            radarRepository.httpTask.cancel(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "MyUserFragment");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        // Only the report-button flag is saved; the lists, the selection and placement mode are
        // not.
        state.putBoolean("shwr", this.showReportButton);
    }

    /**
     * Needs onMapReady to have run, since it uses googleMap and directionsRequester. The marker is
     * built from pendingRadar and the current camera target.
     */
    public final void requestDirections() {
        if (pendingRadar == null) return;
        MapItem directionItem = new MapItem(pendingRadar.getLatitude(), pendingRadar.getLongitude(), nightMode ? "night" : "day", 50, 0, pendingRadar.getDirection());
        MarkerOptions markerOptions = directionsRequester.createMarker(directionItem, googleMap.getCameraPosition().target, directionCallback);
        if (markerOptions == null) {
            return;
        }
        // When the factory returns null the old marker stays; otherwise it is removed first, so at
        // most one such marker is shown.
        if (directionCallback != null) directionCallback.remove();

        directionCallback = googleMap.addMarker(markerOptions);
        if (directionCallback != null) directionCallback.setTag("dir");
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        
        // directionsRequester exists only from here on.
        this.googleMap = googleMap;
        directionsRequester = new DirectionMarkerFactory(requireContext());
        final UiSettings uiSettings = this.googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);

        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);

        try {
            // Night mode is read again here because the configuration may have changed since
            // onCreateView. A failed style load is only logged.
            nightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            if (nightMode) {
                if (!this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.style_json))) {
                    LogTree.forest.tag("MyUserFragment");
                    LogTree.error();
                }
            }
        } catch (Exception e) {
            LogTree.forest.tag("MyUserFragment");

            LogTree.error(e.getMessage());
        }
        // With googleMap now set, updateMapPadding no longer returns early and can apply the
        // padding.
        updateMapPadding();
        if (buttonsContainer != null) buttonsContainer.setPadding(0, 0, 0, 0);
        // With location permission, the location layer is enabled and the last known location is
        // requested, with completion going to MyUserFragmentListener. Without permission, the
        // items load directly.
        if (RadarHelper.hasLocationPermission(getContext(), true)) {
            this.googleMap.setMyLocationEnabled(true);

            LocationServices.getFusedLocationProviderClient(requireContext()).getLastLocation().addOnCompleteListener(new MyUserFragmentListener(this));
        } else {
            reloadRadars();
        }

        // Listeners are attached after the clear; marker, map, camera-idle and info-window events
        // go to helper classes holding this fragment.
        this.googleMap.clear();
        this.googleMap.setOnMapClickListener(new MapClickListener(this, (byte) 2));
        this.googleMap.setOnMarkerClickListener(new MapClickListener(this, (byte) 3));
        this.googleMap.setOnCameraIdleListener(new CameraIdleListener(this, (byte) 1));
        // The info windows use the same night flag as the map style.
        this.infoWindowAdapter = new RequestHandle(getContext(), false, nightMode);
        this.googleMap.setOnInfoWindowClickListener(new MyUserFragmentListener(this));
        this.googleMap.setInfoWindowAdapter(this.infoWindowAdapter);
    }

    /**
     * Appends one item to both parallel lists and selects it. With uploads true it also sends the
     * item through HttpTask, moves the camera there, opens the info window and refreshes the
     * submit button; otherwise it only records the item locally.
     */
    public final void addRadar(MapItem point, Marker marker, boolean uploads) {
        if (uploads) {
            // The country preference is stored as a string, defaulting to "0". A non-numeric value
            // makes parseInt throw NumberFormatException.
            final int country = Integer.parseInt(PrefsNames.getDefaultPreferences(getContext()).getString("country", "0"));
            HttpTask task = new HttpTask(getContext());
            task.sendSpeedUpload(point.getLatitude(), point.getLongitude(), point.getType(), country, point.getSpeed(), point.getDirection(), point.getName());
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(point.getLatLng()));
        }
        mFirebaseAnalytics.logEvent("radar_added", null);
        radarList.add(point);
        selectedRadarCallback = marker;
        callbackList.add(marker);
        // Records action 10 for the item. A 224 result later records 20, and updateSubmitButton
        // hides the button when findActionOf returns 20.
        radarRepository.updateVote(point, 10);
        // size minus 1 is the index just appended; for example, a third item notifies position 2.
        radarAdapter.notifyItemInserted(radarList.size() - 1);
        if (uploads) {
            selectedRadarCallback.showInfoWindow();
            updateSubmitButton(point);
        }
        updateFloatingCard();
        // selectRadar finds the marker at its new last index, scrolls there and highlights it.
        selectRadar(selectedRadarCallback);
    }

    /**
     * Checks run in order: no overlay shown, the activity's login requirement, the country, then
     * the item count. Only the country and count failures show a dialog from here.
     */
    public final boolean canAddRadar() {
        if (isOverlayVisible()) return false;
        // The cast means the fragment must be hosted by MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (!mainActivity.requireLogin(getString(R.string.nav_myradars))) return false;
        int maxRadar = 10;
        RadarHelper radarHelper = new RadarHelper(getContext());
        if (!radarHelper.isCountryAllowed()) {
            String countryCode = radarHelper.getCountryCode();
            AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity(), 1);
            dialog.setTitleText(getString(R.string.nosamecountrytitle));
            dialog.setContentText(getString(R.string.nosamecountrytext) + countryCode);
            dialog.show();
            return false;
        }
        // Example: radarCount 12 gives a cap of 15. Because the test is size > cap, adding is
        // refused once 16 items are listed.
        if (radarCount >= 20) maxRadar = 25;
        else if (radarCount >= 10) maxRadar = 15;

        if (radarList.size() > maxRadar) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity(), 3);
            dialog.setTitleText(getString(R.string.manyradarstitle));
            dialog.setContentText(getString(R.string.manyradarbody));
            dialog.show();
            return false;
        }
        return true;
    }

    public final void showDirectionDialog(final MapItem radar) {
        pendingRadar = radar;
        // A screen made anew (a rotation) gets the point before its map: the dialog waits for the
        // map's radars (CountryChangeCallback 28).
        directionAwaitsMap = googleMap == null;
        if (directionAwaitsMap) {
            return;
        }
        // A preview marker is added before the dialog opens. Confirm gets the marker, while cancel
        // and dismiss get both the marker and the item.
        final Marker previewMarker = googleMap.addMarker(SpeedCamMarkerMapper.buildMarker(radar, requireContext()));
        AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity(), 0);
        dialog.setTitleText(getString(R.string.direction_choose));
        dialog.setContentText(getString(R.string.report_text_dialog));
        dialog.setCancelText(getString(R.string.report_bothsenses));
        dialog.setConfirmText(getString(R.string.report_singlesens));
        dialog.showCancelButton(true);
        dialog.confirmClickListener = new CountryChangeCallback(this, previewMarker, (byte) 29);
        dialog.cancelClickListener = new TaskDispatcher(this, radar, previewMarker, (byte) 15);
        dialog.setOnDismissListener(new DirectionDismissListener(this, previewMarker, radar));
        dialog.show();
    }

    /**
     * The card shows only with at least one marker and no overlay. Its visibility and height feed
     * the bottom padding in updateMapPadding.
     */
    public final void updateFloatingCard() {
        boolean isVisible = !callbackList.isEmpty() && !isOverlayVisible();
        floatingCardView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        floatingCardView.requestApplyInsets();
        floatingCardView.post(new MyUserFragmentTask(this, (byte) 1));
    }

    /**
     * Both lists are emptied before the activity check, so a detached fragment also ends up with
     * no items.
     */
    public final void reloadRadars() {
        radarList.clear();
        callbackList.clear();
        // Dismissing any earlier loading dialog keeps repeated reloads from stacking dialogs.
        if (loadingDialog != null) loadingDialog.dismiss();
        // When detached, the method returns here and no fetch starts.
        if (getActivity() == null || getContext() == null) return;
        loadingDialog = new AlertDialogBuilder(getContext(), 5);
        loadingDialog.setTitleText(getString(R.string.loading));

        loadingDialog.show();
        loadingDialog.setCancelable(true);
        if (googleMap != null) googleMap.clear();
        final SharedPreferences prefs = PrefsNames.getDefaultPreferences(getContext());
        final String country = prefs.getString("country", "0");
        // Fetches for the country preference (default "0"); the result comes back through
        // CountryChangeCallback with code 28, which is given the preferences.
        final CountryChangeCallback resultCallback = new CountryChangeCallback(this, prefs, (byte) 28);
        radarRepository.fetchHeading(country, 2, resultCallback);
    }

    /**
     * Repeats the cap tiers from canAddRadar and appends the cap to the help text; for example,
     * radarCount 25 shows 25. Keep both in step when changing the tiers.
     */
    public final void showHelp() {
        int maxRadar = 10;
        if (radarCount >= 20) maxRadar = 25;
        else if (radarCount >= 10) maxRadar = 15;
        try {
            Intent intent = new Intent(getActivity(), InfoActivity.class);
            intent.putExtra("bundletitle", getResources().getString(R.string.myUsertitle));
            intent.putExtra("bundletext", getString(R.string.myUsertext) + " " + maxRadar);
            intent.putExtra("bundletype", 1);
            startActivity(intent);
        } catch (Exception e) {
            LogTree.debug(new Object[0]);
        }
    }

    /**
     * While this is true, adding, the floating card and camera fitting all stand down.
     */
    public final boolean isOverlayVisible() {
        return buttonsContainer != null && buttonsContainer.getVisibility() == View.VISIBLE;
    }

    public final MapItem selectRadar(Marker marker) {
        selectedRadarCallback = marker;
        // The menu switches to remove mode even when the marker is not listed, and null is
        // returned in that case.
        removeMenuItem.setVisible(true);
        helpMenuItem.setVisible(false);
        addMenuItem.setVisible(false);
        // The index is valid for radarList only because both lists stay paired. The old
        // highlighted row is refreshed before the new position is stored, so exactly the two
        // changed rows rebind.
        int index = callbackList.indexOf(marker);
        if (index < 0) return null;

        radarListView.smoothScrollToPosition(index);
        radarAdapter.notifyItemChanged(radarAdapter.selectedPosition);
        radarAdapter.selectedPosition = index;
        radarAdapter.notifyItemChanged(index);
        selectedIndex = index;
        return (MapItem) radarList.get(index);
    }

    /**
     * Needs buttonsContainer to exist, since it is read without a null check.
     */
    public final void updateSubmitButton(MapItem radar) {
        // Acts only while reporting is allowed, the overlay is hidden and an item is given. An
        // item whose recorded action is 20 hides the button.
        if (this.showReportButton && buttonsContainer.getVisibility() == View.GONE && radar != null && this.radarRepository != null) {
            int action = radarRepository.findActionOf(radar);
            if (submitRadarButton != null) {
                submitRadarButton.setVisibility(showReportButton && action != 20 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Moves the marker view so its bottom centre sits at the centre of the padded map. Example:
     * container at 0,0 sized 400 by 800 with bottom padding 200 gives centre (200, 300). A 40 by
     * 60 view laid out at left 180, top 240 then gets translation (0, 0).
     */
    public final void updateAddMarkerPosition() {
        if (addMarkerView == null || addMarkerView.getVisibility() != View.VISIBLE) return;
        // A zero size means layout has not happened yet; a later call does the work.
        if (mapContainerView == null || mapContainerView.getWidth() == 0 || mapContainerView.getHeight() == 0 || addMarkerView.getWidth() == 0 || addMarkerView.getHeight() == 0)
            return;
        float mapLeftBound = mapContainerView.getLeft() + mapPadding.left;
        float mapRightBound = mapContainerView.getLeft() + mapContainerView.getWidth() - mapPadding.right;
        float mapCenterX = (mapLeftBound + mapRightBound) / 2;
        float mapTopBound = mapContainerView.getTop() + mapPadding.top;
        float mapBottomBound = mapContainerView.getTop() + mapContainerView.getHeight() - mapPadding.bottom;
        float mapCenterY = (mapTopBound + mapBottomBound) / 2;
        addMarkerView.setTranslationX(mapCenterX - (float) addMarkerView.getLeft() - ((float) addMarkerView.getWidth() / 2));
        addMarkerView.setTranslationY(mapCenterY - (float) addMarkerView.getTop() - (float) addMarkerView.getHeight());
    }

    /**
     * Pushes padding to the map only when it changed, with the visible card's height and bottom
     * margin added to the bottom. If a fit is flagged, it then fits the camera.
     */
    public final void updateMapPadding() {
        if (googleMap == null || floatingCardView == null || mapContainerView == null) {
            return;
        }

        if (!isAdded()) return;
        int bottomPadding = paddingBottom;
        if (floatingCardView.getVisibility() == View.VISIBLE) {
            // The card's parent must supply margin layout params, or this cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) floatingCardView.getLayoutParams();
            bottomPadding += floatingCardView.getHeight() + layoutParams.bottomMargin;
        }
        if (mapPadding.left != paddingLeft || mapPadding.top != paddingTop || mapPadding.right != paddingRight || mapPadding.bottom != bottomPadding) {
            mapPadding.set(paddingLeft, paddingTop, paddingRight, bottomPadding);
            googleMap.setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding);
            cameraUpdatePending = true;
        }
        if (mapWidth != mapContainerView.getWidth() || mapHeight != mapContainerView.getHeight()) {
            mapWidth = mapContainerView.getWidth();
            mapHeight = mapContainerView.getHeight();
            cameraUpdatePending = true;
        }
        // Fit the camera to the listed radars once the layout has settled
        if (cameraUpdatePending) {
            // During placement, the overlay or a pending item, the fit is dropped rather than
            // deferred, so the view the user chose stays put.
            if (pendingRadar != null || isOverlayVisible() || addMarkerView.getVisibility()==View.VISIBLE) {
                cameraUpdatePending = false;
            } else {
                int mapWidthPadded = mapWidth - mapPadding.left - mapPadding.right;
                int mapHeightPadded = mapHeight - mapPadding.top - mapPadding.bottom;
                // When a layout is pending or there are no markers, the flag stays set and a later
                // call retries.
                if (mapWidthPadded > 0 && mapHeightPadded > 0 && !callbackList.isEmpty() && !mapContainerView.isLayoutRequested() && (floatingCardView.getVisibility() != View.VISIBLE || !floatingCardView.isLayoutRequested())) {
                    if (callbackList.size() == 1) {
                        Marker marker = (Marker) callbackList.get(0);
                        // A single marker is centred at zoom 11, since bounds around one point
                        // have no extent.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 11f));
                    } else {
                        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                        for (Object marker : callbackList)
                            boundsBuilder.include(((Marker) marker).getPosition());
                        final float density = getResources().getDisplayMetrics().density;
                        // Edge padding is 48dp, capped at a quarter of the smaller padded side.
                        // Density 2 gives 96 px, but a padded width of 300 caps it at 75.
                        final int padding = Math.min(Math.round(48 * density), Math.min(mapWidthPadded, mapHeightPadded) / 4);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding));
                    }
                    cameraUpdatePending = false;
                }
            }
        }


        // The marker view is recentred on every call, because padding changes move the map centre.
        updateAddMarkerPosition();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any activity result leaves placement mode: the add marker is hidden and add and help
        // come back. The remove item keeps its state.
        // A screen made anew (a rotation) gets its result before its menu, which starts so.
        if (okMenuItem != null) {
            okMenuItem.setVisible(false);
            addMenuItem.setVisible(true);
            helpMenuItem.setVisible(true);
        }

        addMarkerView.setVisibility(View.GONE);
        // A successful 224 result records action 20 for pendingRadar and hides the submit button.
        if (requestCode == 224 && resultCode == Activity.RESULT_OK) {
            radarRepository.updateVote(pendingRadar, 20);
            if (submitRadarButton != null) submitRadarButton.setVisibility(View.GONE);
        }

        // Request 12 is the point dialog started from ok. Result 232 builds an item and goes
        // straight to direction choice. Result 2232 forwards the position to the speed dialog as
        // request 1322.
        if (requestCode == 12) {
            if (resultCode == 232) {
                MarkerOptions markerOptions =  data.getExtras().getParcelable("resultitemcode");

                final int type = data.getExtras().getInt("result21itemcode", 0);
                // The int read under "result21itemcode" (default 0) fills the fourth argument, and
                // the fifth and sixth are 0.
                final MapItem radar = new MapItem(markerOptions.getPosition().latitude, markerOptions.getPosition().longitude, markerOptions.getTitle(), type, 0, 0);
                markerOptions.draggable(false);
                showDirectionDialog(radar);
            } else if (resultCode == 2232) {
                MarkerOptions markerOptions = data.getExtras().getParcelable("resultitemcode");

                Intent intent = new Intent(getActivity(), SpeedDialogActivity.class);
                intent.putExtra("resultitemcode", GeoPoint.from(markerOptions.getPosition()));
                intent.putExtra("reasultiteadfasdmcode", 2);
                startActivityForResult(intent, 1322);
            }
        } else if (requestCode == 1322 && resultCode == Activity.RESULT_OK) {
            MarkerOptions markerOptions = data.getExtras().getParcelable("namebundle");

            final int safeSpeed = data.getExtras().getInt("naspeedundle", 0);
            showDirectionDialog(new MapItem(markerOptions.getPosition().latitude, markerOptions.getPosition().longitude, markerOptions.getTitle(), 4, safeSpeed, 0));
        }
    }

}
