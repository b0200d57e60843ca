/*
 * Car map screen that lists radar places, either for one selected MapItem or near the current
 * location, with the items built by PlaceListPresenter. Locations arrive from two sources: the
 * fused client's last known location, requested in the constructor, and LocationManager updates
 * delivered on a dedicated HandlerThread between onStart and onStop. Both sources store
 * currentLocation, forward it to the presenter once the presenter exists, and invalidate only
 * while the screen is started. onGetTemplate creates the presenter on first use, rebuilds the item
 * list when needed, and anchors the map on the current location or, when there is none, on the
 * selected place. The thread is started in the constructor and quit in onDestroy.
 */
package com.quatedor.radar.speedcam.auto.placelist;

import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.HandlerThread;

import androidx.activity.OnBackPressedCallback;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarLocation;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Place;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import com.quatedor.radar.speedcam.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.ItemSet;
import unnamed.LogTree;
import unnamed.MapItem;

public final class PlaceListScreen extends Screen implements DefaultLifecycleObserver {
    /**
     * Static, so it is shared by every instance. It is true between onStart and onStop.
     */
    private static boolean isStarted;
    /**
     * True between this instance's onStart and onStop. Location callbacks only invalidate while
     * it is true.
     */
    private volatile boolean started;
    public static final Companion companion = new Companion(null);
    private ItemList itemList;
    /**
     * Latest fix from either location source; it stays null until the first one arrives.
     */
    private Location currentLocation;
    /**
     * The location at which the nearby list was last built; null means the list has not been built
     * with a known location.
     */
    private Location lastListLocation;
    /**
     * Created on the first onGetTemplate, so location callbacks that arrive earlier only store the
     * location.
     */
    private PlaceListPresenter presenter;
    private final ItemSet radarsHelper;
    private MapItem place;
    /**
     * Passed unchanged to the presenter when it is created.
     */
    private final int radius;
    private final BackCallback backCallback;
    /**
     * Threshold in meters (8000), used both to invalidate on new fixes and to rebuild the nearby
     * list.
     */
    private final int maxDistanceMeters;
    /**
     * Place mode when true, nearby mode when false; recomputed at the start of every
     * onGetTemplate.
     */
    private boolean hasPlace;
    /**
     * Checked here and again in each onStart; it controls whether the map shows the current
     * location.
     */
    private boolean hasLocationPermission;
    private HandlerThread locationThread;
    /**
     * Registered in onStart and removed in onStop; its callbacks run on locationThread's looper.
     */
    private LocationListener locationListener;

    public interface BackCallback {
        void onBack();
    }

    public static final class Companion {
        private Companion() {
        }

        public final boolean isStarted() {
            return PlaceListScreen.isScreenStarted();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public PlaceListScreen(CarContext carContext, ItemSet radarsHelper, MapItem place, int radius, BackCallback onBack) {
        super(carContext);

        this.radarsHelper = radarsHelper;
        this.place = place;
        this.radius = radius;
        this.backCallback = onBack;
        this.maxDistanceMeters = 8000;
        this.hasPlace = place != null;
        getLifecycle().addObserver(this);
        // Because the screen is the lifecycle owner, the dispatcher routes back presses to this
        // callback only while the screen is started.
        carContext.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (PlaceListScreen.getBackCallback(PlaceListScreen.this) != null) {
                    PlaceListScreen.getBackCallback(PlaceListScreen.this).onBack();
                }
            }
        });
        getLifecycle().addObserver(this);

        // Either fine or coarse permission is enough to show the current location.
        this.hasLocationPermission = (carContext.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || carContext.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED);
        // The task may complete with a null location, which the callback below ignores.
        Task lastLocationTask = LocationServices.getFusedLocationProviderClient(carContext).getLastLocation();
        // Uses the last known location until the first update arrives
        final class LastLocationCallback extends Lambda implements Function1 {
            public final void onLastLocation(Location location) {
                if (location != null) {
                    PlaceListScreen.setCurrentLocation(PlaceListScreen.this, location);
                    PlaceListPresenter presenter = PlaceListScreen.getPresenter(PlaceListScreen.this);
                    if (presenter != null) {
                        presenter.updateLocation(PlaceListScreen.getCurrentLocation(PlaceListScreen.this));
                    }
                    // Invalidation is skipped before onStart and after onStop; the stored location
                    // is then used at the next template build.
                    if (PlaceListScreen.this.started) {
                        PlaceListScreen.this.invalidate();
                    }
                }
            }

            @Override
            public Object invoke(Object location) {
                onLastLocation((Location) location);
                return Unit.INSTANCE;
            }

            LastLocationCallback() {
                super(1);
            }
        }
        Function1 lastLocationCallback = new LastLocationCallback();
        // Only a successful result is handled; a failed task leaves currentLocation unchanged.
        lastLocationTask.addOnSuccessListener(location -> invokeCallback(lastLocationCallback, location));

        this.locationThread = new HandlerThread("LocationThread");
        this.locationThread.start();
        // Updates reach handleLocation on locationThread, because that thread's looper is passed
        // when updates are requested in onStart.
        this.locationListener = location -> onLocationUpdate(this, location);
    }

    public static void onLocationUpdate(PlaceListScreen screen, Location location) {
        handleLocation(screen, location);
    }

    private static final void invokeCallback(Function1 function, Object argument) {
        function.invoke(argument);
    }

    /**
     * Stores the fix and forwards it, then redraws only if no list location exists or the fix is
     * more than maxDistanceMeters from it. Example: with the list built at point A, a fix 5000 m
     * away returns without redrawing, while a fix 9000 m away invalidates (when started), and
     * onGetTemplate then rebuilds the nearby list because the same test passes there.
     */
    private static final void handleLocation(PlaceListScreen screen, Location location) {
        LogTree.debug("New location car");
        screen.currentLocation = location;
        PlaceListPresenter placeListPresenter = screen.presenter;
        if (placeListPresenter != null) {
            placeListPresenter.updateLocation(location);
        }
        Location current = screen.currentLocation;
        if (current != null) {
            // Refresh only once the list's location is farther than maxDistanceMeters
            if (screen.lastListLocation != null) {
                Location lastLocation = screen.lastListLocation;
                Intrinsics.checkNotNull(lastLocation);
                // distanceTo returns meters, so it compares directly with maxDistanceMeters.
                if (!(current.distanceTo(lastLocation) > screen.maxDistanceMeters)) {
                    return;
                }
            }
            if (screen.started) {
                screen.invalidate();
            }
        }
    }

    public static final Location getCurrentLocation(PlaceListScreen screen) {
        return screen.currentLocation;
    }

    public static final PlaceListPresenter getPresenter(PlaceListScreen screen) {
        return screen.presenter;
    }

    public static final BackCallback getBackCallback(PlaceListScreen screen) {
        return screen.backCallback;
    }

    public static final boolean isScreenStarted() {
        return isStarted;
    }

    public static final void setCurrentLocation(PlaceListScreen screen, Location location) {
        screen.currentLocation = location;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // quitSafely lets queued messages finish before the looper stops; location updates were
        // already removed in onStop.
        this.locationThread.quitSafely();
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public Template onGetTemplate() {
        this.hasPlace = this.place != null;
        if (this.presenter == null) {
            // The presenter receives whatever location is known at that moment, which may be null;
            // later fixes reach it through updateLocation.
            this.presenter = PlaceListPresenter.companion.create(this, this.currentLocation, this.radarsHelper, this.radius);
        }
        if (this.hasPlace) {
            PlaceListPresenter presenter = this.presenter;
            Intrinsics.checkNotNull(presenter);
            MapItem selectedPlace = this.place;
            Intrinsics.checkNotNull(selectedPlace);
            // In place mode the items are rebuilt on every template.
            this.itemList = presenter.buildPlaceItems(selectedPlace);
        } else if (this.lastListLocation == null || this.currentLocation == null
                || this.currentLocation.distanceTo(this.lastListLocation) > this.maxDistanceMeters) {
            // The nearby list is rebuilt only after moving farther than maxDistanceMeters
            PlaceListPresenter presenter = this.presenter;
            Intrinsics.checkNotNull(presenter);
            // Builds the nearby items.
            this.itemList = presenter.buildNearbyItems();
            // Later distance checks measure from here; if currentLocation is null this stays null,
            // so the next template rebuilds again.
            this.lastListLocation = this.currentLocation;
        }

        // The loading state is shown only in nearby mode with no location yet; for example,
        // hasPlace false and currentLocation null gives true, and any known location gives false.
        boolean loading = !this.hasPlace;
        if (this.currentLocation != null) {
            loading = false;
        }
        PlaceListMapTemplate.Builder builder = (new PlaceListMapTemplate.Builder()).setHeaderAction(Action.BACK).setCurrentLocationEnabled(this.hasLocationPermission).setLoading(loading);
        // The title stays empty in place mode.
        String title = "";

        // Without a current location, the selected place is used as the anchor
        if (this.hasPlace && this.currentLocation == null && this.place != null) {
            ItemList list = this.itemList;
            Intrinsics.checkNotNull(list);
            builder.setItemList(list);
            // This Location only carries the place's coordinates into CarLocation.
            Location anchorLocation = new Location("");
            MapItem selectedPlace = this.place;
            Intrinsics.checkNotNull(selectedPlace);
            anchorLocation.setLatitude(selectedPlace.getLatitude());
            MapItem selectedPlace2 = this.place;
            Intrinsics.checkNotNull(selectedPlace2);
            anchorLocation.setLongitude(selectedPlace2.getLongitude());
            builder.setAnchor(new Place.Builder(CarLocation.create(anchorLocation)).build());
        }

        Location current = this.currentLocation;
        if (current != null) {
            // A known current location replaces any place anchor set above and turns loading off.
            PlaceListMapTemplate.Builder anchoredBuilder = builder.setAnchor(new Place.Builder(CarLocation.create(current)).build()).setLoading(false);
            if (!this.hasPlace) {
                // Only the nearby list gets the distance-order title.
                title = getCarContext().getString(R.string.order_distance);
            }
            PlaceListMapTemplate.Builder titledBuilder = anchoredBuilder.setTitle(title);
            ItemList list = this.itemList;
            Intrinsics.checkNotNull(list);
            titledBuilder.setItemList(list);
        }

        return builder.build();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        isStarted = true;
        this.started = true;
        boolean granted = getCarContext().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || getCarContext().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        this.hasLocationPermission = granted;
        if (granted) {
            LocationManager locationManager = getCarContext().getSystemService(LocationManager.class);
            // A selected place needs more frequent updates than the nearby list
            long updateIntervalMillis = this.hasPlace ? 1000L : 3000L;
            // Updates arrive after at least 35 m of movement in place mode and 200 m in nearby
            // mode.
            float minDistanceMeters = this.hasPlace ? 35.0F : 200.0F;
            LocationListener locationListener = this.locationListener;
            Intrinsics.checkNotNull(locationListener);
            HandlerThread thread = this.locationThread;
            Intrinsics.checkNotNull(thread);
            // The updates come from the "fused" provider and are delivered on locationThread, not
            // the main thread.
            locationManager.requestLocationUpdates("fused", updateIntervalMillis, minDistanceMeters, locationListener, thread.getLooper());
        } else {
            // Without permission no updates are requested, so the screen relies only on the last
            // known location from the constructor.
            CarToast.makeText(getCarContext(), getCarContext().getString(R.string.car_permission), CarToast.LENGTH_LONG).show();
        }

        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        isStarted = false;
        this.started = false;
        LocationManager locationManager = getCarContext().getSystemService(LocationManager.class);
        LocationListener locationListener = this.locationListener;
        Intrinsics.checkNotNull(locationListener);
        // Pairs with the request made in onStart, so no fixes arrive while the screen is stopped.
        locationManager.removeUpdates(locationListener);
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
