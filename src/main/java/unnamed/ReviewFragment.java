package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

    public final ArrayList items = new ArrayList();
    public final ArrayList markers = new ArrayList();
    public ItemSet lookupTask;
    public int savedIndex;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public RequestHandle infoWindow;

    public Marker selectedCallback;
    public boolean nightMode;

    public View floatingCard;
    public Location lastLocation;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.help, menu);
        menu.findItem(R.id.action_remove).setVisible(false);
        menu.findItem(R.id.action_add).setVisible(false);
        menu.findItem(R.id.action_ok).setVisible(false);
        menu.findItem(R.id.action_help).setVisible(true);

        MenuItem helpItem = menu.findItem(R.id.action_help);

        helpItem.setOnMenuItemClickListener(new ReviewMenuListener(this, (byte) 0));

        MenuItem satelliteItem = menu.findItem(R.id.action_satellite);

        satelliteItem.setOnMenuItemClickListener(new ReviewMenuListener(this, (byte) 1));

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflatedView = layoutInflater.inflate(R.layout.fragment_my_user, viewGroup, false);
        LinearLayout rootLayout = inflatedView.findViewById(R.id.ll_root_user);

        try {
            int uiMode = getResources().getConfiguration().uiMode;
            nightMode = (uiMode & 0x30) == 0x20;
            if (nightMode) {
                rootLayout.setBackgroundColor(getContext().getColor(android.R.color.black));
            }
        } catch (Exception ignored) {
            nightMode = false;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        floatingCard = inflatedView.findViewById(R.id.recycler_floating_card);
        recyclerView = inflatedView.findViewById(R.id.recyclerView);

        try {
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

        recyclerView.setClipToPadding(false);

        int scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY;
        recyclerView.setScrollBarStyle(scrollBarStyle);

        Context context = getContext();
        this.lookupTask = new ItemSet(context);
        this.lookupTask.open();

        SupportMapFragment mapFragment = new SupportMapFragment();

        int containerId = R.id.map_container;

        getChildFragmentManager().beginTransaction().add(containerId, mapFragment).commit();

        mapFragment.getMapAsync(this);

        View targetView = floatingCard;

        ReviewCallbacks safeWrapper = new ReviewCallbacks(this);

        ViewCompat.setOnApplyWindowInsetsListener(targetView, safeWrapper);

        // Ensure insets are requested
        floatingCard.requestApplyInsets();

        floatingCard.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, (byte) 2));

        TaskRunnable taskRunnable = new TaskRunnable(this, (byte) 28);
        floatingCard.post(taskRunnable);

        return inflatedView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        Bundle eventBundle = new Bundle();
        eventBundle.putString("screen_name", "Review Fragment");
        String className = getClass().getSimpleName();
        eventBundle.putString("screen_class", className);

        FirebaseAnalytics.getInstance(requireContext())
                .logEvent("screen_view", eventBundle);
    }

    @Override
    public final void onPause() {
        super.onPause();
        boolean isDelayPost = true;

        ItemSet lookupTask = this.lookupTask;
        if (lookupTask != null) {
            AsyncTask backgroundTask = lookupTask.httpTask;
            if (backgroundTask != null) {
                backgroundTask.cancel(isDelayPost);
            }
        }
    }

    public final void drawRoute(MapItem radarItem) {
        if (selectedCallback != null) {
            selectedCallback.remove();
        }

        String themeName = nightMode ? "night" : "day";
        int zoomLevel = 50;
        int bearing = 0;
        MapItem mapItem = new MapItem(radarItem.getLatitude(), radarItem.getLongitude(), themeName, zoomLevel, bearing, radarItem.getDirection());

        MarkerOptions mapItemAndZoom = routeFinder.createMarker(mapItem, this.googleMap.getCameraPosition().target, selectedCallback);

        if (mapItemAndZoom != null) {
            Marker resultItem = this.googleMap.addMarker(mapItemAndZoom);
            selectedCallback = resultItem;
            if (selectedCallback != null) {
                String routeTag = "dir";
                selectedCallback.setTag(routeTag);
            }
        }
    }

    @Override
    public final void onMapReady(GoogleMap googleMapWrapper) {
        this.googleMap = googleMapWrapper;
        Context context = requireContext();
        routeFinder = new DirectionMarkerFactory(context);

        UiSettings uiSettings = this.googleMap.getUiSettings();
        boolean rotateGestures = true;
        uiSettings.setZoomControlsEnabled(rotateGestures);
        rotateGestures = false;
        this.googleMap.getUiSettings().setMapToolbarEnabled(rotateGestures);
        this.googleMap.getUiSettings().setZoomControlsEnabled(rotateGestures);
        this.googleMap.getUiSettings().setCompassEnabled(rotateGestures);

        try {
            if (nightMode) {
                int styleRes = R.raw.style_json;
                boolean styleApplied = this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), styleRes));
                if (!styleApplied) {
                    LogTree.forest.tag("ReviewFragment");
                    LogTree.warn();
                }
            }
        } catch (Exception e) {
            Object[] args = new Object[1];
            LogTree.forest.tag("ReviewFragment");
            args[0] = e.getMessage();
            LogTree.warn(args);
        }

        RequestHandle infoWindow = new RequestHandle(getContext(), false, nightMode);
        this.infoWindow = infoWindow;

        ReviewCallbacks defaultCamera = new ReviewCallbacks(this);
        this.googleMap.setOnInfoWindowClickListener(defaultCamera);

        this.googleMap.setInfoWindowAdapter(infoWindow);

        Context locationContext = getContext();
        boolean requestPermissionIfNeeded = true;

        boolean hasPermission = RadarHelper.hasLocationPermission(locationContext, requestPermissionIfNeeded);

        if (hasPermission) {
            boolean enableMyLocationButton = true;
            this.googleMap.setMyLocationEnabled(enableMyLocationButton);

            ReviewCallbacks cameraPositionCallback = new ReviewCallbacks(this);
            LocationServices.getFusedLocationProviderClient(requireContext()).getLastLocation()
                    .addOnCompleteListener(cameraPositionCallback);
        } else {
            this.loadCameras();
        }

        try {
            int mode = getResources().getConfiguration().uiMode;
            this.nightMode = ((mode & 0x30) == 0x20);
            if (nightMode) {
                int styleRes = R.raw.style_json;
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), styleRes));
            }
        } catch (Exception ignored) {
        }

        if (this.googleMap != null) {
            GoogleMap map = this.googleMap;
            map.setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom
            );
        }
    }

    public final void loadCameras() {
        boolean isAdded = isAdded();
        if (!isAdded) return;

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity(), 5);
        String message = getString(R.string.loading);
        builder.setTitleText(message);
        try {
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            return; // fail silently
        }
        builder.setCancelable(true);

        if (googleMap != null) {
            googleMap.clear();
        }

        SharedPreferences sharedPreferences = PrefsNames.getDefaultPreferences(getContext());
        String defaultValue = "0";
        String country = sharedPreferences.getString("country", defaultValue);

        ItemSet itemSet = new ItemSet(getContext());
        TaskDispatcher dispatcher = new TaskDispatcher(this, builder, sharedPreferences, (byte) 19);
        itemSet.fetchHeading(country, 3, dispatcher);
    }

    public final void openInfoScreen() {
        try {
            Intent intent = new Intent(getActivity(), InfoActivity.class);
            Resources resources = getResources();
            intent.putExtra("bundletitle", resources.getString(R.string.otherTitle));
            String otherTextKey = "bundletext";
            String otherText = getString(R.string.otherText);
            intent.putExtra(otherTextKey, otherText);
            intent.putExtra("bundletype", 2);
            startActivity(intent);
        } catch (Exception e) {
            Object[] emptyArgs = new Object[0];
            LogTree.error(emptyArgs);
        }
    }
}
