/*
 * Pairs a horizontal item list with a map. onCreateView builds the layout, list adapter and lookup
 * ItemSet, then adds a SupportMapFragment whose ready callback configures the map in onMapReady.
 * onMapReady asks for the last known location when permission is held, or calls loadCameras at
 * once. loadCameras shows a loading dialog, clears the map and fetches items for the saved
 * country. googleMap and routeFinder stay null until onMapReady runs, so drawRoute must not be
 * called earlier.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatedor.radar.speedcam.CustomViews.MaxHeightCardView;
import com.quatedor.radar.speedcam.InfoActivity;
import com.quatedor.radar.speedcam.R;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class ReviewFragment extends Fragment implements OnMapReadyCallback {
    public ReviewListAdapter adapter;
    public RecyclerView recyclerView;

    public GoogleMap googleMap;
    public DirectionMarkerFactory routeFinder;

    /**
     * The same list instance is handed to the adapter in onCreateView.
     */
    public final ArrayList items = new ArrayList();
    public final ArrayList markers = new ArrayList();
    public ItemSet lookupTask;
    public int savedIndex;
    /**
     * Inset padding for the map, all zero by default; onMapReady applies whatever values these
     * hold at that time.
     */
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    /**
     * Built in onMapReady and installed as the map's info window adapter.
     */
    public RequestHandle infoWindow;

    /**
     * Direction marker last added by drawRoute; drawRoute removes it before adding the next one.
     */
    public Marker selectedCallback;
    /**
     * Set from the configuration in onCreateView and again in onMapReady; it chooses colors, the
     * map style and the route theme name.
     */
    public boolean nightMode;

    public View floatingCard;
    public Location lastLocation;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setHasOptionsMenu makes the host call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.help, menu);
        // Only help is forced visible among these items. Help and satellite get ReviewMenuListener
        // modes 0 and 1, and the satellite item keeps the visibility from the menu resource.
        menu.findItem(R.id.action_remove).setVisible(false);
        menu.findItem(R.id.action_add).setVisible(false);
        menu.findItem(R.id.action_ok).setVisible(false);
        menu.findItem(R.id.action_help).setVisible(true);

        menu.findItem(R.id.action_help).setOnMenuItemClickListener(new ReviewMenuListener(this, (byte) 0));

        menu.findItem(R.id.action_satellite).setOnMenuItemClickListener(new ReviewMenuListener(this, (byte) 1));

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = layoutInflater.inflate(R.layout.fragment_my_user, container, false);
        LinearLayout rootLayout = inflatedView.findViewById(R.id.ll_root_user);

        try {
            // Night mode holds when the masked uiMode equals UI_MODE_NIGHT_YES; an exception
            // anywhere in the block, even from setting the background, resets it to false.
            nightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            if (nightMode) {
                rootLayout.setBackgroundColor(getContext().getColor(android.R.color.black));
            }
        } catch (Exception ignored) {
            nightMode = false;
        }

        // Portrait stacks the children vertically; landscape and undefined orientations place them
        // side by side.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        floatingCard = inflatedView.findViewById(R.id.recycler_floating_card);
        recyclerView = inflatedView.findViewById(R.id.recyclerView);

        try {
            // Night mode uses the fixed opaque ARGB color 0xFF1C1B1F, otherwise the theme's light
            // background color; failures leave the card's existing background.
            int bgColorInt = nightMode ? 0xFF1C1B1F : requireContext().getColor(R.color.md_theme_light_background);
            if (floatingCard instanceof CardView) {
                ((CardView) floatingCard).setCardBackgroundColor(bgColorInt);
            } else if (floatingCard instanceof MaxHeightCardView) {
                ((MaxHeightCardView) floatingCard).setCardBackgroundColor(bgColorInt);
            } else {
                floatingCard.setBackgroundColor(bgColorInt);
            }
        } catch (Exception ignored) {
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // Set layout manager
        recyclerView.setLayoutManager(linearLayoutManager);

        // Initialize and set the adapter
        adapter = new ReviewListAdapter(items, getContext(), this, nightMode, (byte) 0);

        recyclerView.setAdapter(adapter);

        // Turning off clipToPadding lets items scroll into the padding area instead of being cut
        // at its edge.
        recyclerView.setClipToPadding(false);

        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // This ItemSet is opened once per view creation and is the one onPause cancels.
        this.lookupTask = new ItemSet(getContext());
        this.lookupTask.open();

        SupportMapFragment mapFragment = new SupportMapFragment();

        // The map fragment is created in code and placed in map_container as a child. getMapAsync
        // later calls onMapReady, so googleMap is null until then.
        getChildFragmentManager().beginTransaction().add(R.id.map_container, mapFragment).commit();

        mapFragment.getMapAsync(this);

        // requestApplyInsets below asks for a fresh insets dispatch, so this listener runs for the
        // just-inflated card.
        ViewCompat.setOnApplyWindowInsetsListener(floatingCard, new ReviewCallbacks(this));

        // Ensure insets are requested
        floatingCard.requestApplyInsets();

        floatingCard.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, (byte) 2));

        // View.post queues the task on the UI thread, so it runs after onCreateView returns, not
        // inside it.
        TaskRunnable taskRunnable = new TaskRunnable(this, (byte) 28);
        floatingCard.post(taskRunnable);

        return inflatedView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        Bundle eventBundle = new Bundle();
        // Logs a screen_view analytics event each time the fragment resumes, naming the screen and
        // its class.
        eventBundle.putString("screen_name", "Review Fragment");
        eventBundle.putString("screen_class", getClass().getSimpleName());

        FirebaseAnalytics.getInstance(requireContext())
                .logEvent("screen_view", eventBundle);
    }

    @Override
    public final void onPause() {
        super.onPause();
        ItemSet lookupTask = this.lookupTask;
        if (lookupTask != null) {
            AsyncTask backgroundTask = lookupTask.httpTask;
            if (backgroundTask != null) {
                // cancel(true) may interrupt the running task; the ItemSet created in loadCameras
                // is not cancelled here.
                backgroundTask.cancel(true);
            }
        }
    }

    public final void drawRoute(MapItem radarItem) {
        // Needs googleMap and routeFinder, both set in onMapReady.
        if (selectedCallback != null) {
            selectedCallback.remove();
        }

        String themeName = nightMode ? "night" : "day";
        // A temporary item at the same position and direction carries the theme name, "night" or
        // "day", for the marker builder.
        MapItem mapItem = new MapItem(radarItem.getLatitude(), radarItem.getLongitude(), themeName, 50, 0, radarItem.getDirection());

        MarkerOptions markerOptions = routeFinder.createMarker(mapItem, this.googleMap.getCameraPosition().target, selectedCallback);

        // If createMarker returns null, no new marker is added.
        if (markerOptions != null) {
            selectedCallback = this.googleMap.addMarker(markerOptions);
            if (selectedCallback != null) {
                // The "dir" tag lets this marker be told apart from the other markers on the map.
                selectedCallback.setTag("dir");
            }
        }
    }

    @Override
    public final void onMapReady(GoogleMap googleMapWrapper) {
        this.googleMap = googleMapWrapper;
        routeFinder = new DirectionMarkerFactory(requireContext());

        UiSettings uiSettings = this.googleMap.getUiSettings();
        // Zoom controls end up off, since a later call in this method disables them again.
        uiSettings.setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setCompassEnabled(false);

        try {
            if (nightMode) {
                boolean styleApplied = this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.style_json));
                // setMapStyle returns false when the style could not be applied, which is logged
                // as a warning; thrown errors log their message instead.
                if (!styleApplied) {
                    LogTree.forest.tag("ReviewFragment");
                    LogTree.warn();
                }
            }
        } catch (Exception e) {
            LogTree.forest.tag("ReviewFragment");
            LogTree.warn(e.getMessage());
        }

        RequestHandle infoWindow = new RequestHandle(getContext(), false, nightMode);
        this.infoWindow = infoWindow;

        // Info window clicks go to a ReviewCallbacks instance, while the adapter built above
        // supplies the windows.
        this.googleMap.setOnInfoWindowClickListener(new ReviewCallbacks(this));

        this.googleMap.setInfoWindowAdapter(infoWindow);

        // With location permission, the my-location layer is enabled and the last location is
        // requested, with its result going to ReviewCallbacks. Without permission, loadCameras
        // runs at once.
        if (RadarHelper.hasLocationPermission(getContext(), true)) {
            this.googleMap.setMyLocationEnabled(true);

            LocationServices.getFusedLocationProviderClient(requireContext()).getLastLocation()
                    .addOnCompleteListener(new ReviewCallbacks(this));
        } else {
            this.loadCameras();
        }

        try {
            // Night mode is read and the style applied a second time; any exception here is
            // ignored.
            this.nightMode = ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
            if (nightMode) {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.style_json));
            }
        } catch (Exception ignored) {
        }

        if (this.googleMap != null) {
            this.googleMap.setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom
            );
        }
    }

    public final void loadCameras() {
        // Returns without a dialog or fetch if the fragment is detached or its activity is gone,
        // finishing or destroyed.
        if (!isAdded()) return;

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity(), 5);
        builder.setTitleText(getString(R.string.loading));
        try {
            // If the window token is invalid the dialog cannot show, and nothing is fetched.
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            return; // fail silently
        }
        builder.setCancelable(true);

        if (googleMap != null) {
            // Clearing removes every marker on the map, including the direction marker drawRoute
            // added.
            googleMap.clear();
        }

        SharedPreferences sharedPreferences = PrefsNames.getDefaultPreferences(getContext());
        String country = sharedPreferences.getString("country", "0");

        ItemSet itemSet = new ItemSet(getContext());
        // A fresh ItemSet fetches for the saved country, default "0". It passes 3 and a
        // TaskDispatcher that holds this fragment, the loading dialog and the preferences.
        itemSet.fetchHeading(country, 3, new TaskDispatcher(this, builder, sharedPreferences, (byte) 19));
    }

    public final void openInfoScreen() {
        try {
            // Opens InfoActivity with the other-title and other-text strings and type 2; any
            // failure is only logged.
            Intent intent = new Intent(getActivity(), InfoActivity.class);
            intent.putExtra("bundletitle", getResources().getString(R.string.otherTitle));
            intent.putExtra("bundletext", getString(R.string.otherText));
            intent.putExtra("bundletype", 2);
            startActivity(intent);
        } catch (Exception e) {
            LogTree.error();
        }
    }
}
