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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatedor.radar.speedcam.CustomViews.MaxHeightCardView;
import com.quatedor.radar.speedcam.InfoActivityCompose;
import com.quatedor.radar.speedcam.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class ReviewFragment extends ItemListener implements CameraMoveListener {
    public ReviewListAdapter adapter;
    public RecyclerView recyclerView;

    public GoogleMapWrapper googleMap;
    public RouteFinder routeFinder;

    public final ArrayList items = new ArrayList();
    public final ArrayList markers = new ArrayList();
    public ItemSet lookupTask;
    public int savedIndex;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public RequestHandle infoWindow;

    public CachedEntry selectedCallback;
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

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL);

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

        uu1 childFragmentManager = getChildFragmentManager();
        childFragmentManager.getClass();

        mw mwVar = new mw(childFragmentManager);

        int containerId = R.id.map_container;

        mwVar.g(containerId, mapFragment, null, 1);
        mwVar.e(false);

        mapFragment.d0(this);

        View targetView = floatingCard;

        ReviewCallbacks safeWrapper = new ReviewCallbacks(this);

        WeakHashMap viewStates = es5.a;
        wr5.c(targetView, safeWrapper);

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

        Bundle eventBundle = td0.h("screen_name", "Review Fragment");
        String className = getClass().getSimpleName();
        eventBundle.putString("screen_class", className);

        FirebaseAnalytics.getInstance(requireContext())
                .b(eventBundle, "screen_view");
    }

    @Override
    public final void onPause() {
        super.onPause();
        boolean isDelayPost = true;

        ItemSet lookupTask = this.lookupTask;
        if (lookupTask != null) {
            AsyncTask backgroundTask = lookupTask.t;
            if (backgroundTask != null) {
                backgroundTask.cancel(isDelayPost);
            }
        }
    }

    public final void drawRoute(MapItem radarItem) {
        if (selectedCallback != null) {
            selectedCallback.h();
        }

        String themeName = nightMode ? "night" : "day";
        int zoomLevel = 50;
        int bearing = 0;
        MapItem mapItem = new MapItem(radarItem.c(), radarItem.d(), themeName, zoomLevel, bearing, radarItem.b());

        qz2 mapItemAndZoom = routeFinder.b(mapItem, this.googleMap.g().b, selectedCallback);

        if (mapItemAndZoom != null) {
            CachedEntry resultItem = this.googleMap.a(mapItemAndZoom);
            selectedCallback = resultItem;
            if (selectedCallback != null) {
                String routeTag = "dir";
                selectedCallback.m(routeTag);
            }
        }
    }

    @Override
    public final void onMapReady(GoogleMapWrapper googleMapWrapper) {
        this.googleMap = googleMapWrapper;
        Context context = requireContext();
        routeFinder = new RouteFinder(context);

        StructureCompat uiSettings = this.googleMap.j();
        boolean rotateGestures = true;
        uiSettings.x(rotateGestures);
        rotateGestures = false;
        this.googleMap.j().A(rotateGestures);
        this.googleMap.j().x(rotateGestures);
        this.googleMap.j().u(rotateGestures);

        try {
            if (nightMode) {
                int styleRes = R.raw.style_json;
                boolean styleApplied = this.googleMap.p(FileHelper.L(getContext(), styleRes));
                if (!styleApplied) {
                    pe5.a.y("ReviewFragment");
                    LogTree.warn();
                }
            }
        } catch (Exception e) {
            Object[] args = new Object[1];
            pe5.a.y("ReviewFragment");
            args[0] = e.getMessage();
            LogTree.warn(args);
        }

        RequestHandle infoWindow = new RequestHandle(getContext(), false, nightMode);
        this.infoWindow = infoWindow;

        ReviewCallbacks defaultCamera = new ReviewCallbacks(this);
        this.infoWindow.d = defaultCamera;

        this.googleMap.o(infoWindow);

        Context locationContext = getContext();
        boolean requestPermissionIfNeeded = true;

        boolean hasPermission = RadarHelper.hasLocationPermission(locationContext, requestPermissionIfNeeded);

        if (hasPermission) {
            boolean enableMyLocationButton = true;
            this.googleMap.s(enableMyLocationButton);

            BroadcastHelper eventBus = BroadcastHelper.b(getContext());
            ReviewCallbacks cameraPositionCallback = new ReviewCallbacks(this);
            eventBus.g()
                    .addOnCompleteListener(cameraPositionCallback);
        } else {
            this.loadCameras();
        }

        try {
            int mode = getResources().getConfiguration().uiMode;
            this.nightMode = ((mode & 0x30) == 0x20);
            if (nightMode) {
                int styleRes = R.raw.style_json;
                googleMap.p(FileHelper.L(getContext(), styleRes));
            }
        } catch (Exception ignored) {
        }

        if (this.googleMap != null) {
            GoogleMapWrapper map = this.googleMap;
            map.F(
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
        builder.k(message);
        try {
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            return; // fail silently
        }
        builder.setCancelable(true);

        if (googleMap != null) {
            googleMap.f();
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
            Intent intent = new Intent(getActivity(), InfoActivityCompose.class);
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
