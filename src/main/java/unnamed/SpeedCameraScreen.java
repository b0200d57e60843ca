/*
 * Car app screen that shows speed cameras on a place-list map template. The constructor records
 * whether a single camera was given, checks location permission, starts a background thread for
 * location callbacks and starts a fetch task whose success is routed back through a callback.
 * onStart and onStop register and remove fused location updates on that thread and set a static
 * flag. getTemplate builds either one row for the given camera or a sorted, host-limited list of
 * nearby places. It then picks the pinned, device or camera location as the map anchor and returns
 * the template.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.SpannableString;
import android.util.Log;

import androidx.car.app.CarContext;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarLocation;
import androidx.car.app.model.CarText;
import androidx.car.app.model.Distance;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.ForegroundCarColorSpan;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Metadata;
import androidx.car.app.model.OnClickDelegateImpl;
import androidx.car.app.model.Place;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.PlaceMarker;
import androidx.car.app.model.Row;
import androidx.core.graphics.drawable.IconCompat;

import com.quatedor.radar.speedcam.R;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SpeedCameraScreen extends CarScreen implements Initializable
{
    public final ItemSet host;
    /**
     * Metres the device must move from where the nearby list was last built before the list is
     * rebuilt.
     */
    public final short maxDistance;
    /**
     * True when one camera (cameraQuery) is shown instead of the nearby list.
     */
    public boolean hasLocation;
    public final MapItem cameraQuery;
    public final int filterType;
    public boolean hasPermission;
    /**
     * Created on the first getTemplate call and reused afterwards.
     */
    public PlaceListSource cameraSource;
    /**
     * Last built list; reused while no rebuild is needed.
     */
    public ItemList items;
    /**
     * Most recent device location; a non-null value ends the loading state and becomes the anchor.
     */
    public Location lastLocation;
    /**
     * Location at which the nearby list was last built.
     */
    public Location cachedLocation;
    /**
     * When non-null, overrides every other map anchor.
     */
    public Location pinnedLocation;
    public final HandlerThread locationThread;
    public final LocationUpdateListener locationListener;
    /**
     * Static flag that is true from onStart until onStop.
     */
    public static boolean sLocationEnabled;

    public SpeedCameraScreen(CarContext carContext, ItemSet itemSet, MapItem mapItem, int filterType, final CarServiceHandle service)
    {
        super(carContext);
        this.host = itemSet;
        this.cameraQuery = mapItem;
        this.filterType = filterType;
        this.maxDistance = 8000;
        hasLocation = (mapItem != null);
        lifecycle.addObserver(this);
        new ArrayList<>();
        new CopyOnWriteArrayList<>();
        lifecycle.addObserver(this);
        // Either fine or coarse location permission is enough.
        hasPermission = carContext.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || carContext.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        final Task task = BroadcastHelper.from(carContext).fetch();
        final SwitchFunction2 onResult = new SwitchFunction2(this, (byte) 29);
        task.addOnSuccessListener(new MultiCallback(onResult, (byte) 1));
        locationThread = new HandlerThread("LocationThread");
        // Started here so its looper exists when onStart requests updates.
        locationThread.start();
        locationListener = new LocationUpdateListener(this, (byte) 1);
    }

    @Override
    public final void onStart(Event event)
    {
        // Set before the permission check, so it is true even when no updates are requested.
        SpeedCameraScreen.sLocationEnabled = true;
        final CarContext carContext = this.carContext;
        boolean hasPermission = false;
        // Permission is checked again on every start, so a grant made after construction takes
        // effect.
        if (carContext.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) hasPermission = true;
        else if (carContext.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) hasPermission = true;
        this.hasPermission = hasPermission;
        if (!hasPermission)
        {
            ToastMaker.makeText(carContext, carContext.getString(R.string.car_permission), 1).show();
            // Without permission, a toast is shown and no updates are requested.
            return;
        }
        final LocationManager locationManager = carContext.getSystemService(LocationManager.class);
        final boolean tracking = hasLocation;
        // Showing one camera asks for updates every 1 s or 35 m; the list asks for updates every 3
        // s or 200 m.
        final long minTime = tracking ? 1000L : 3000L;
        float minDistance = 200.0f;
        if (tracking)
        {
            minDistance = 35.0f;
        }
        final LocationUpdateListener listener = this.locationListener;
        final HandlerThread locationThread = this.locationThread;
        // Callbacks run on the location thread's looper, not on the calling thread.
        locationManager.requestLocationUpdates("fused", minTime, minDistance, listener, locationThread.getLooper());
    }

    @Override
    public final void onStop(Event event)
    {
        SpeedCameraScreen.sLocationEnabled = false;
        final LocationManager locationManager = (LocationManager) this.carContext.getSystemService(LocationManager.class);
        final LocationUpdateListener locationListener = this.locationListener;
        // Unregisters the listener passed to requestLocationUpdates in onStart.
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public final ScreenTemplate getTemplate()
    {
        final MapItem cameraQuery = this.cameraQuery;
        // Recomputed from the query on each call, replacing any earlier value.
        hasLocation = (cameraQuery != null);
        PlaceListSource cameraSource = this.cameraSource;
        // The source copies lastLocation only when it is created, so later calls keep the location
        // from the first build.
        if (cameraSource == null)
        {
            cameraSource = new PlaceListSource();
            cameraSource.screen = this;
            cameraSource.location = lastLocation;
            cameraSource.itemSet = host;
            cameraSource.distanceUnit = filterType;
            this.cameraSource = cameraSource;
        }
        if (this.hasLocation)
        {
            final CarContext context = ((SpeedCameraScreen) cameraSource.screen).carContext;
            final int unit = cameraSource.distanceUnit;
            final RowListBuilder listBuilder = new RowListBuilder();
            final Location cameraLocation = new Location(PlaceListSource.class.getSimpleName());
            cameraLocation.setLatitude(cameraQuery.getLatitude());
            cameraLocation.setLongitude(cameraQuery.getLongitude());
            final Location current = (Location) cameraSource.location;
            // Whole metres from the source's location to the camera, truncated by the cast; 0 when
            // the source has no location.
            int distance = (int) (current != null ? current.distanceTo(cameraLocation) : 0.0);
            // Without a fresh distance the last known one is shown
            if (distance > 0.5)
            {
                // Example: 1234.7 m truncates to 1234 and is stored here; a later 0 falls back to
                // this value.
                cameraSource.lastDistance = distance;
            }
            else
            {
                distance = cameraSource.lastDistance;
            }
            // For unit 4 (miles), metres are converted with the metre-to-mile factor, so 1609 m
            // gives about 1.0 mi; otherwise metres stay an integer.
            final Number number = unit == 4 ? (Number) Double.valueOf(distance * 0.000621371192) : Integer.valueOf(distance);
            final SpannableString text = new SpannableString(TextUtil.concat("  \u00b7 ", cameraQuery.getDescription()));
            // Spans cover only the first character of the text; flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE, and Distance unit 1 is metres and 4 is miles.
            text.setSpan(DistanceSpan.create(Distance.create(number.doubleValue(), unit != 4 ? 1 : 4)), 0, 1, 33);
            CarColor color = CarColor.BLUE;
            text.setSpan(ForegroundCarColorSpan.create(color), 0, 1, 33);
            final RowItemBuilder rowItem = new RowItemBuilder();
            rowItem.setTitle(new CameraLabelFormatter(context).format(cameraQuery.getType(), cameraQuery.getSubType(), "Speed camera").toString());
            rowItem.addText(text);
            rowItem.browsable = false;
            final MetadataBuilder metadata = new MetadataBuilder();
            final PlaceBuilder place = new PlaceBuilder(CarLocation.create(cameraLocation));
            final MarkerBuilder marker = new MarkerBuilder();
            // Default icon, kept for types -2, -1, 9 and 10; types not listed get the warning
            // icon.
            int iconRes = R.drawable.ic_timer_black_50dp;
            switch (cameraQuery.getType())
            {
                case -2:
                case -1:
                case 9:
                case 10:
                    break;
                case 1:
                case 4:
                    iconRes = R.drawable.ic_earlyswerver_uk_speed_camera_sign;
                    break;
                case 2:
                case 5:
                    iconRes = R.drawable.ic_icon;
                    break;
                case 3:
                case 6:
                    iconRes = R.drawable.ic_traffic_light;
                    break;
                case 7:
                    iconRes = R.drawable.ic_passport_control_80;
                    break;
                case 8:
                    iconRes = R.drawable.ic_overturned_car;
                    break;
                default:
                    iconRes = R.drawable.warning_sigh;
                    break;
            }
            final IconBuilder icon = new IconBuilder(IconCompat.createWithResource(context, iconRes));
            // Tint chosen per camera type; types not listed use the primary color.
            switch (cameraQuery.getType())
            {
                case -2:
                case 10:
                    color = CarColor.GREEN;
                    break;
                case -1:
                case 9:
                    color = CarColor.RED;
                    break;
                case 1:
                    color = CarColor.RED;
                    break;
                case 2:
                case 5:
                    color = CarColor.GREEN;
                    break;
                case 3:
                case 6:
                    // keeps the blue of the distance span
                    break;
                case 4:
                    color = CarColor.RED;
                    break;
                case 7:
                    color = CarColor.GREEN;
                    break;
                case 8:
                    color = CarColor.YELLOW;
                    break;
                default:
                    color = CarColor.PRIMARY;
                    break;
            }
            icon.setTint(color);
            final CarIcon carIcon = new CarIcon(icon);
            // The icon is checked against the standard icon constraints before it is set on the
            // marker.
            IconConstraints.standard.validate(carIcon);
            marker.icon = carIcon;
            marker.iconSet = true;
            place.marker = new PlaceMarker(marker);
            metadata.place = new Place(place);
            rowItem.metadata = new Metadata(metadata);
            final Row row = rowItem.build();
            listBuilder.rows.add(row);
            // The single-camera list is rebuilt on every call.
            items = listBuilder.build();
        }
        // The list is rebuilt only after moving far enough from where it was last built
        else if (cachedLocation == null || lastLocation == null || lastLocation.distanceTo(cachedLocation) > this.maxDistance)
        {
            // Example: with maxDistance 8000, moving 7.9 km keeps the old list and 8.1 km rebuilds
            // it; a null on either side rebuilds it.
            final PlaceListSource source = this.cameraSource;
            final int unit = source.distanceUnit;
            final RowListBuilder listBuilder = new RowListBuilder();
            final CarContext context = ((SpeedCameraScreen) source.screen).carContext;
            final List list = source.loadPlaces(context);
            for (PlaceEntry entry : (List<PlaceEntry>) list)
            {
                final Location current = (Location) source.location;
                // Without a source location, every entry gets distance 0.
                entry.distance = current != null ? (double) current.distanceTo(entry.location) : 0.0;
            }
            final List sorted = CollectionUtils.sortedWith(list, new TaggedComparator((byte) 16));
            final int apiLevel = context.f;
            // An API level of 0 means it is not yet established, and getTemplate returns null
            // after reporting this.
            if (apiLevel == 0)
            {
                CommonOps.illegalState("Car App API level hasn't been established yet");
                return null;
            }
            // Six rows is the default and the lower bound; hosts at API level 1 get exactly six.
            int limit = 6;
            if (apiLevel > 1)
            {
                final ConstraintService constraints = (ConstraintService) context.b(ConstraintService.class);
                Integer contentLimit;
                try
                {
                    final androidx.car.app.k dispatcher = constraints.hostDispatcher;
                    final CommonOps call = new CommonOps((byte) 23);
                    // Asks the host for its list content limit through a remote call.
                    contentLimit = (Integer) androidx.car.app.utils.f.e("getContentLimit", new TaggedHostCall(dispatcher, call, (byte) 16));
                }
                catch (RemoteException e)
                {
                    // A failed remote call falls back to the app's content_limit_list resource.
                    Log.w("CarApp", "Failed to retrieve list limit from the host, using defaults", e);
                    contentLimit = null;
                }
                // Clamped to 6..35. Example: a host limit of 100 gives 35, 3 gives 6 and 20 stays
                // 20.
                limit = Math.min(Math.max(6,
                        contentLimit != null ? contentLimit.intValue()
                        : constraints.context.getResources().getInteger(R.integer.content_limit_list)), 35);
            }
            // With fewer places than the limit, there are simply fewer rows.
            final int count = Math.min(limit, list.size());
            for (int index = 0; index < count; index++)
            {
                final PlaceEntry entry = (PlaceEntry) sorted.get(index);
                // Metres become miles for unit 4 and kilometres otherwise. Example: 2500 m gives
                // 2.5 km or about 1.55 mi.
                final double distance = unit == 4 ? entry.distance.doubleValue() * 0.000621371192 : entry.distance.doubleValue() / 1000.0;
                final String address = entry.address;
                SpannableString text;
                // An empty or missing address leaves only the dot, which the distance span then
                // covers.
                if (address != null && address.length() > 0)
                {
                    text = new SpannableString("  \u00b7 " + entry.address);
                }
                else
                {
                    text = new SpannableString("\u00b7");
                }
                text.setSpan(DistanceSpan.create(Distance.create(distance, unit)), 0, 1, 33);
                text.setSpan(ForegroundCarColorSpan.create(CarColor.BLUE), 0, 1, 33);
                final RowItemBuilder rowItem = new RowItemBuilder();
                rowItem.setTitle(entry.title);
                rowItem.addText(text);
                // Each row is clickable through a listener bound to the source and that entry.
                rowItem.onClickDelegate = OnClickDelegateImpl.create(new PlaceClickListener(source, entry, (byte) 0));
                rowItem.browsable = false;
                final MetadataBuilder metadata = new MetadataBuilder();
                final PlaceBuilder place = new PlaceBuilder(CarLocation.create(entry.location));
                place.marker = entry.marker;
                metadata.place = new Place(place);
                rowItem.metadata = new Metadata(metadata);
                final Row row = rowItem.build();
                listBuilder.rows.add(row);
            }
            items = listBuilder.build();
            // Records where this list was built, for the distance check on later calls.
            cachedLocation = lastLocation;
        }
        // Despite its name, this local is the loading flag: true only for the nearby list before
        // any device location is known.
        boolean hasPermission = false;
        if (!this.hasLocation && this.lastLocation == null)
        {
            hasPermission = true;
        }
        final RowBuilder rowBuilder = new RowBuilder();
        final Action action = Action.BACK;
        Objects.requireNonNull(action);
        ActionConstraints.header.validate(Collections.singletonList(action));
        rowBuilder.headerAction = action;
        // The current-location control follows the permission result from the last check.
        rowBuilder.currentLocationEnabled = this.hasPermission;
        rowBuilder.loading = hasPermission;
        // One camera with no device location yet is anchored on the camera itself.
        if (this.hasLocation && this.lastLocation == null && cameraQuery != null)
        {
            rowBuilder.setItemList(this.items);
            final Location location = new Location("");
            location.setLatitude(cameraQuery.getLatitude());
            location.setLongitude(cameraQuery.getLongitude());
            rowBuilder.anchor = new Place(new PlaceBuilder(CarLocation.create(location)));
        }
        if (this.lastLocation != null)
        {
            // A known device location becomes the anchor and clears the loading state.
            rowBuilder.anchor = new Place(new PlaceBuilder(CarLocation.create(this.lastLocation)));
            rowBuilder.loading = false;
            String string;
            if (this.hasLocation)
            {
                string = "";
            }
            else
            {
                // The nearby list gets an ordering title, and the single-camera view gets an empty
                // one.
                string = this.carContext.getString(R.string.order_distance);
            }
            rowBuilder.title = CarText.create(string);
            TextConstraints.standard.validate(rowBuilder.title);
            rowBuilder.setItemList(this.items);
        }
        if (this.pinnedLocation != null)
        {
            // Checked last, so a pinned location overrides both earlier anchors.
            rowBuilder.anchor = new Place(new PlaceBuilder(CarLocation.create(this.pinnedLocation)));
        }
        // Exactly one of the list or the loading state must be set. Example: list mode with no
        // location yet has loading true and no list, which passes.
        if ((rowBuilder.itemList != null) != rowBuilder.loading)
        {
            return new PlaceListMapTemplate(rowBuilder);
        }
        CommonOps.illegalArgument("Template is in a loading state but a list is set, or vice versa");
        return null;
    }
}
