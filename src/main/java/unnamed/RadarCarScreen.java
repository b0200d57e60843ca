/*
 * Builds the Android Auto pane for a radar detector: whether the background service runs, Start,
 * Stop, Settings and Map actions, the chosen destination, the current camera and the average
 * speed. Fields such as distance, currentCamera and averageSpeed are changed between template
 * builds, and messageReceiver listens for "message_car_int" broadcasts only between onStart and
 * onStop. Starting goes through toggleRadar, then either a billing connection or
 * startRadarIfPermitted, which starts BgService. setCamera may push a SpeedCameraScreen and later
 * pop it. onResume reads the real service state into serviceRunning, and the static resumed flag
 * gates the automatic push.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.car.app.CarContext;
import androidx.car.app.HostException;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarText;
import androidx.car.app.model.Header;
import androidx.car.app.model.OnClickDelegateImpl;
import androidx.car.app.model.Pane;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.Row;
import androidx.core.graphics.drawable.IconCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.quatedor.radar.speedcam.Anagog.AnagogHelper;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;

import java.util.ArrayList;
import java.util.Iterator;

public final class RadarCarScreen extends CarScreen implements Initializable {

    /**
     * Static, so every instance of this screen shares it; onResume sets it true and onStop sets it
     * false.
     */
    public static boolean sessionActive;

    /**
     * True between onResume and the next onPause or onStop; setCamera pushes the camera screen
     * automatically only while this is true.
     */
    public static boolean resumed;

    /**
     * Holds the flags and country code read from preferences in the constructor, plus
     * navigationParams, which sets the destination row and is passed to BgService on start.
     */
    public final DialogContext state;

    /**
     * Passed on to the CarPermissionScreen and SpeedCameraScreen that this screen pushes.
     */
    public final ItemSet settings;

    /**
     * Gives the camera row its title from the camera type and speed.
     */
    public final RadarHelper radarHelper;

    // Speed/limit display state
    public Double distance;
    /**
     * Chooses which branch onGetTemplate builds; set true in startRadarIfPermitted, false in
     * toggleRadar and onStop, and recomputed from the running services in onResume.
     */
    public boolean serviceRunning;
    /**
     * Set by setCamera and cleared by toggleRadar; while it is non-null the pane gets a camera
     * row, and the running status row gets no second text line.
     */
    public MapItem currentCamera;
    // True while a camera screen pushed by this screen is on the stack
    public boolean routePending;
    /**
     * When non-null an average speed row is added; onStop and stopping through toggleRadar set it
     * back to null.
     */
    public Integer averageSpeed;
    /**
     * Shown only inside the average speed row, so it has no effect while averageSpeed is null.
     */
    public Integer averageSpeedLimit;
    /**
     * Appended after both speed numbers; reset to "" on stop so the row never prints a stale unit.
     */
    public String speedUnit;

    // Lazy icon holders
    public final LazyValue radarIcon;
    /**
     * Each holder wraps an IconLoader for this context, and onGetTemplate reads the icons through
     * getValue when it builds rows and actions.
     */
    public final LazyValue appIcon;
    public final LazyValue searchIcon;

    /**
     * Registered in onStart and unregistered in onStop, so broadcasts reach it only while the
     * screen is started.
     */
    public final MultiplexReceiver messageReceiver;

    public RadarCarScreen(CarContext carContext, ItemSet settings) {
        super(carContext);

        this.settings = settings;
        this.radarHelper = new RadarHelper(carContext);

        // Starts empty rather than null so the average speed text never shows "null" for the unit.
        this.speedUnit = "";

        this.state = new DialogContext(carContext);

        this.appIcon    = new LazyValue(new IconLoader(carContext, (byte) 0));
        this.radarIcon  = new LazyValue(new IconLoader(carContext, (byte) 1));
        this.searchIcon = new LazyValue(new IconLoader(carContext, (byte) 2));

        this.messageReceiver = new MultiplexReceiver(this, (byte) 4);

        // Read initial prefs
        SharedPreferences prefs = carContext.getSharedPreferences(PrefsNames.getDefaultPreferencesName(carContext), 0);
        // Defaults to true when the preference is missing, so the camera screen is pushed
        // automatically unless the user turned it off.
        this.state.mapAutoEnabled = prefs.getBoolean(
                carContext.getString(R.string.pref_map_auto_androidauto), true);

        ScreenRegistry.register(this);

        // Only the value "-1" turns on imperial units; any other value, including the default "1",
        // leaves the flag as it is. setCamera later passes 4 for imperial and 1 otherwise.
        String unitVal = prefs.getString(carContext.getString(R.string.pref_units), "1");
        if (Objects2.areEqual(unitVal, "-1")) {
            this.state.imperialUnits = true;
        }
        String country = prefs.getString(carContext.getString(R.string.pref_country), "1");
        // Falls back to "1" if the stored value is null; the code is later passed to
        // ItemSet.formatDistance for the camera distance.
        this.state.countryCode = (country != null) ? country : "1";
    }

    /**
     * Uses the same action string as the filter registered in onStart, with 5 as the int extra and
     * the route as a parcel extra, so a started screen's messageReceiver can receive it.
     */
    public static final void sendRouteBroadcast(Context context, NavigationParams route) {
        Intent intent = new Intent("message_car_int");
        intent.putExtra("message_car_int", 5);
        intent.putExtra("message_route", route);
        Primitive.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public final void onCreate(Event owner) {
        // Requests the first template; refreshTemplate records any host error instead of throwing
        // from the lifecycle callback.
        refreshTemplate();
    }

    @Override
    public final void onStart(Event owner) {
        CarContext ctx = this.carContext;
        Sizing.check(ctx);
        // Paired with unregisterReceiver in onStop; the filter matches only the "message_car_int"
        // action.
        Primitive.getInstance(ctx).
                registerReceiver(messageReceiver, new IntentFilter("message_car_int"));
    }

    // Pane template with header, actions, status row, destination row, camera row
    // and average speed row
    @Override
    public final ScreenTemplate onGetTemplate() {
        // Collects actions and rows in a TemplateSections, then wraps them in a Pane with a
        // header. The status row is always added, so totalRows is at least 1 when it is checked
        // near the end.
        IconCompat iconApp   = (IconCompat) appIcon.getValue();
        IconCompat iconRadar = (IconCompat) radarIcon.getValue();
        CarContext ctx = this.carContext;

        String statusMsg;

        // The first status text is used whenever the service runs. Every other
        // case shows the not-running title.
        if (this.serviceRunning) {
            statusMsg = ctx.getString(R.string.noradar);
        } else {
            statusMsg = ctx.getString(R.string.car_detector_title_notrunning);
        }

        // ---- Status Row ----
        RowBuilder statusRow = new RowBuilder();

        CarIconBuilder radarBuilder = new CarIconBuilder(iconRadar);
        CarIcon radarIconObj = new CarIcon(radarBuilder);
        // Every row icon is checked against the DEFAULT constraints; only the Map action icon uses
        // the ACTION constraints.
        IconConstraints.DEFAULT.validate(radarIconObj);
        statusRow.icon = radarIconObj;
        statusRow.setTitle(statusMsg);

        TemplateSections sectionAccumulator = new TemplateSections();

        // Running branch: with no camera, the status row gets the destination flag text or the
        // no-radar text; the pane gets one red Stop action.
        if (serviceRunning) {
            if (currentCamera == null) {
                NavigationParams route = (NavigationParams) this.state.navigationParams;
                if (route != null) {
                    statusRow.addText("\u2691 -> " + route.name);
                } else {
                    statusRow.addText(ctx.getString(R.string.noradar));
                }
            }
            ActionBuilder stopBuilder = new ActionBuilder();
            stopBuilder.setTitle(ctx.getString(R.string.stop));
            stopBuilder.onClickDelegate = OnClickDelegateImpl.create(
                    new ActionClickListener(this, (byte) 0));
            stopBuilder.setBackgroundColor(CarColor.RED);
            sectionAccumulator.actions.add(stopBuilder.build());
        } else {
            // Idle branch: lists the radar types that are switched on, each read from a preference
            // keyed by its index as a string, with DEFAULT_ENABLED[i] as the default, so that
            // array needs an entry for every type name.
            String[] types = ctx.getResources().getStringArray(R.array.android_auto_radar_type_names);

            // Radar types enabled in the preferences
            Range indices = new Range(0, types.length - 1, 1);
            ArrayList<Integer> enabled = new ArrayList<>();

            for (int i : indices) {
                SharedPreferences prefs2 = ctx.getSharedPreferences(PrefsNames.getDefaultPreferencesName(ctx), 0);
                String key = String.valueOf(i);
                if (prefs2.getBoolean(key, DefaultToggleStates.DEFAULT_ENABLED[i])) {
                    enabled.add(Integer.valueOf(i));
                }
            }
            String enabledTypes;
            // For example, with 5 type names: none enabled shows the "none" text, all 5 shows the
            // "all" text, and indices 0 and 3 are joined with ", " through TypeNameTransform built
            // from the names.
            if (enabled.isEmpty()) {
                enabledTypes = ctx.getString(R.string.android_auto_radars_none);
            } else if (enabled.size() == types.length) {
                enabledTypes = ctx.getString(R.string.android_auto_radars_all);
            } else {
                enabledTypes = CollectionUtils.joinToString(enabled, ", ",
                        null, null, new TypeNameTransform(types, (byte) 0), 30);
            }
            statusRow.addText(ctx.getString(R.string.android_auto_radars_enabled, enabledTypes));

            // ---- Start action ----
            ActionBuilder startBuilder = new ActionBuilder();
            // The idle pane gets two actions, green Start and Settings, while the running pane has
            // only Stop; both counts are checked against maxActions below.
            startBuilder.setTitle(ctx.getString(R.string.start));
            startBuilder.setBackgroundColor(CarColor.GREEN);
            startBuilder.onClickDelegate = OnClickDelegateImpl.create(
                    new ActionClickListener(this, (byte) 1));
            sectionAccumulator.actions.add(startBuilder.build());

            // ---- Settings action ----
            ActionBuilder settingsBuilder = new ActionBuilder();
            settingsBuilder.setTitle(ctx.getString(R.string.nav_setting));
            settingsBuilder.onClickDelegate = OnClickDelegateImpl.create(
                    new ActionClickListener(this, (byte) 2));
            sectionAccumulator.actions.add(settingsBuilder.build());
        }

        Row statusRowObj = statusRow.build();
        // Added before every other row, so the status row always comes first.
        sectionAccumulator.rows.add(statusRowObj);

        // =========================================================
        // Destination (only when radar not running)
        // =========================================================
        if (!this.serviceRunning) {
            NavigationParams route2 = (NavigationParams) this.state.navigationParams;
            LazyValue iconSearch = this.searchIcon;
            if (route2 != null) {
                String homeHint = ctx.getString(R.string.hint_search_destino);
                RowBuilder destRow = new RowBuilder();
                NavigationParams params = (NavigationParams) this.state.navigationParams;
                StringBuilder destStr = new StringBuilder(homeHint);
                destStr.append(' ');
                destStr.append(params.name);

                destRow.setTitle(destStr.toString());
                IconCompat icon = (IconCompat) iconSearch.getValue();
                CarIconBuilder iconObj = new CarIconBuilder(icon);
                CarIcon carIcon = new CarIcon(iconObj);
                IconConstraints.DEFAULT.validate(carIcon);
                destRow.icon = carIcon;
                sectionAccumulator.rows.add(destRow.build());
            } else {
                String noDestination = ctx.getString(R.string.no_destination);
                ctx.getString(R.string.no_destination_subtitle);

                RowBuilder destRow2 = new RowBuilder();
                destRow2.setTitle(noDestination);
                IconCompat icon2 = (IconCompat) iconSearch.getValue();
                CarIconBuilder iconObj2 = new CarIconBuilder(icon2);
                CarIcon carIcon2 = new CarIcon(iconObj2);
                IconConstraints.DEFAULT.validate(carIcon2);
                destRow2.icon = carIcon2;
                sectionAccumulator.rows.add(destRow2.build());
            }
        }

        // =========================================================
        // Camera info
        // =========================================================
        MapItem camera = this.currentCamera;
        // Camera row: the icon and its tint each come from a switch on the camera type.
        if (camera != null) {
            Location location = new Location("aaba");
            location.setLatitude(camera.getLatitude());
            location.setLongitude(camera.getLongitude());

            // Icon depends on the camera type
            int iconRes = R.drawable.ic_timer_black_50dp;
            // Types -2, -1, 9 and 10 keep the timer icon; unknown types get the warning icon.
            switch (camera.getCameraType()) {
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
            IconCompat camIcon = IconCompat.createWithResource(ctx, iconRes);

            String speedLimitStr;
            Double rawDistance = this.distance;
            // The distance is formatted for the stored country code; with no distance the row's
            // text is an empty string.
            if (rawDistance != null) {
                double rawSpeed = rawDistance.doubleValue();
                String cc = (String) this.state.countryCode;
                speedLimitStr = ItemSet.formatDistance(cc, (float) rawSpeed);
            } else {
                speedLimitStr = null;
            }

            RowBuilder camRow = new RowBuilder();
            CarIconBuilder camIconBuilder = new CarIconBuilder(camIcon);
            CarColor color;
            // Tint map: -2, 10, 2, 5 and 7 green; -1, 9, 1 and 4 red; 3 and 6 blue; 8 yellow;
            // anything else PRIMARY. For example, type 4 gives the speed camera sign in red, and
            // type 9 gives the timer icon in red.
            switch (camera.getCameraType()) {
                case -2:
                case 10:
                    color = CarColor.GREEN;
                    break;
                case -1:
                case 9:
                case 1:
                case 4:
                    color = CarColor.RED;
                    break;
                case 2:
                case 5:
                    color = CarColor.GREEN;
                    break;
                case 3:
                case 6:
                    color = CarColor.BLUE;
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
            camIconBuilder.setColor(color);
            CarIcon camCarIcon = new CarIcon(camIconBuilder);
            IconConstraints.DEFAULT.validate(camCarIcon);
            camRow.icon = camCarIcon;

            int camType = camera.getCameraType();
            int camSpeed = camera.getSpeed();
            // The title comes from the camera type and speed, with "Speed camera" passed as the
            // third argument.
            CharSequence typeName = this.radarHelper.getRadarTypeName(camType, camSpeed, "Speed camera");
            camRow.setTitle(typeName.toString());

            String statusStr = (speedLimitStr != null) ? speedLimitStr : "";
            camRow.addText(statusStr);

            Row camRowObj = camRow.build();

            sectionAccumulator.rows.add(camRowObj);
        }

        // =========================================================
        // Average speed row
        // =========================================================
        if (this.averageSpeed != null) {
            int avgSpeed = this.averageSpeed;

            RowBuilder avgRow = new RowBuilder();

            avgRow.setTitle(ctx.getString(R.string.android_auto_tutor_average_speed_title));

            avgRow.addText(avgSpeed + " " + this.speedUnit);

            Integer avgLimit = this.averageSpeedLimit;
            if (avgLimit != null) {
                avgRow.addText(ctx.getString(R.string.android_auto_tutor_average_speed_limit,
                        Integer.valueOf(avgLimit.intValue()), this.speedUnit));
            }

            sectionAccumulator.rows.add(avgRow.build());
        }

        int totalRows = sectionAccumulator.rows.size();

        if (totalRows > 0) {
            Pane pane = new Pane(sectionAccumulator);

            PaneTemplateBuilder templateBuilder = new PaneTemplateBuilder();
            templateBuilder.pane = pane;

            // ---- Header ----
            PaneBuilder headerBuilder = new PaneBuilder();

            headerBuilder.setTitle(CarText.create(ctx.getString(R.string.app_name)));

            headerBuilder.setHeaderAction(Action.APP_ICON);

            // ---- Map action ----
            ActionBuilder navAction = new ActionBuilder();
            navAction.setTitle(ctx.getString(R.string.nav_map));

            CarIconBuilder navIconBuilder = new CarIconBuilder(iconApp);
            navIconBuilder.setColor(CarColor.BLUE);
            CarIcon navCarIcon = new CarIcon(navIconBuilder);
            IconConstraints.ACTION.validate(navCarIcon);
            navAction.icon = navCarIcon;

            navAction.onClickDelegate = OnClickDelegateImpl.create(
                    new ActionClickListener(this, (byte) 3));

            Action builtNavAction = navAction.build();

            headerBuilder.actions.add(builtNavAction);
            Header headerObj = headerBuilder.build();
            // Copies the header's start action, title and end actions into the builder's own
            // headerAction, title and actionStrip fields as well as setting header, so the strip
            // here holds just the Map action.
            if (headerObj.getStartHeaderAction() != null) {
                templateBuilder.headerAction = headerObj.getStartHeaderAction();
            }

            if (headerObj.getTitle() != null) {
                templateBuilder.title = headerObj.getTitle();
            }

            if (!headerObj.getEndHeaderActions().isEmpty()) {
                ActionStripBuilder stripBuilder = new ActionStripBuilder();

                for (Action action : headerObj.getEndHeaderActions()) {
                    stripBuilder.addAction(action);
                }

                templateBuilder.actionStrip = stripBuilder.build();
            }

            templateBuilder.header = headerObj;
            TemplateLimits limits = TemplateLimits.INSTANCE;
            Pane builtPane = templateBuilder.pane;
            // The pane has 1 or 2 actions and they are compared with limits.maxActions; within the
            // limit the rows and actions are checked and the template is built.
            int actionCount = builtPane.getActions().size();
            byte maxActions = limits.maxActions;
            if (actionCount <= maxActions) {
                limits.checkRows(builtPane.getRows());
                ActionsValidator.INSTANCE.validate(builtPane.getActions());
                return new PaneTemplate(templateBuilder);
            }
            Checks.illegalArgument(Texts.withNumber(maxActions,
                    "The number of actions on the pane exceeded the supported max of "));
            return null;
        }
        // Reached only with no rows, which cannot happen here because the status row is always
        // added.
        Checks.illegalState("The pane is set to loading but is not empty, or vice versa");
        return null;
    }

    // Starts the radar service once GPS and location permissions are available
    public final void startRadarIfPermitted() {
        CarContext ctx = this.carContext;

        // Order of checks: GPS, then the notification prompt, then fine location, then background
        // location on newer API levels. A disabled GPS provider returns before refreshTemplate;
        // every other path ends with a refresh.
        Object locationService = ctx.getSystemService("location");
        if (!((LocationManager) locationService).isProviderEnabled("gps")) {
            Toaster.makeText(ctx, ctx.getString(R.string.car_disabled_gps), 1).show();
            return;
        }

        int sdk = Build.VERSION.SDK_INT;
        // On API 33 and above a missing notification permission only shows a toast; starting
        // continues.
        if (sdk >= 33
                && ctx.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            Toaster.makeText(ctx, ctx.getString(R.string.notifications_better_experience), 1).show();
        }

        // 0 is PackageManager.PERMISSION_GRANTED; without fine location only a toast is shown and
        // the service does not start.
        if (ctx.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0) {
            // On API 30 and above a missing background location permission pushes
            // CarPermissionScreen with a callback, and the service is not started from this call.
            if (sdk > 29
                    && ctx.checkSelfPermission("android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
                // Ask for background location first
                PermissionCallback callback = new PermissionCallback(this);
                CarPermissionScreen permissionScreen = new CarPermissionScreen(ctx, this.settings, true, callback);
                this.getScreenManager().push(permissionScreen);
            } else {
                // Set before the service start so the refresh at the end already builds the
                // running pane.
                this.serviceRunning = true;
                AnagogHelper.onRadarStarted(ctx);

                NavigationParams route = (NavigationParams) this.state.navigationParams;
                // With a route, its latitude and longitude also go to BgService as a GeoPoint;
                // without one, both arguments are null.
                if (route != null) {
                    double startLat = route.latitude;
                    double startLon = route.longitude;
                    BgService.startService(ctx, route, new GeoPoint(startLat, startLon), 1);
                } else {
                    BgService.startService(ctx, null, null, 1);
                }

                Intent checkIntent = new Intent("msgfrmcar2");
                checkIntent.putExtra("msgfrmcar2", 2);
                Primitive.getInstance(ctx).sendBroadcast(checkIntent);
            }
        } else {
            Toaster.makeText(ctx, ctx.getString(R.string.car_permission), 1).show();
        }

        this.refreshTemplate();
    }

    /**
     * Any Exception from invalidate is recorded with CrashReporter instead of propagating, so
     * callers such as setCamera and startRadarIfPermitted carry on.
     */
    public final void refreshTemplate() {
        try {
            this.invalidate();
        } catch (HostException e) {
            CrashReporter.getInstance().recordException(e);
        } catch (IllegalStateException e) {
            CrashReporter.getInstance().recordException(e);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Failures from ScreenManager.pop are recorded rather than thrown; setCamera calls this to
     * remove the camera screen it pushed.
     */
    public final void popScreen() {
        try {
            this.getScreenManager().pop();
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Same handling as refreshTemplate, around ScreenManager.push.
     */
    public final void pushScreen(CarScreen targetScreen) {
        try {
            this.getScreenManager().push(targetScreen);
        } catch (HostException e) {
            CrashReporter.getInstance().recordException(e);
        } catch (IllegalStateException e) {
            CrashReporter.getInstance().recordException(e);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public final void onPause(Event owner) {
        // With resumed false, setCamera stops pushing the camera screen and only refreshes.
        resumed = false;
    }

    @Override
    public final void onStop(Event owner) {
        // Undoes the registration from onStart, then resets the running and speed fields;
        // currentCamera and routePending keep their values.
        Primitive.getInstance(this.carContext).unregisterReceiver(this.messageReceiver);

        sessionActive = false;
        resumed = false;
        this.serviceRunning = false;
        this.averageSpeed = null;
        this.speedUnit = "";
        this.averageSpeedLimit = null;
    }

    // Stops the radar when running, otherwise checks the purchase state and starts it
    public final void toggleRadar() {
        // Cleared on both paths, so the next template has no camera row.
        this.currentCamera = null;
        CarContext ctx = this.carContext;

        // Stop path: clears the speed fields, stops BgService and invalidates directly before
        // reporting the stop.
        if (this.serviceRunning) {
            this.serviceRunning = false;
            this.currentCamera = null;
            this.averageSpeed = null;
            this.speedUnit = "";
            this.averageSpeedLimit = null;

            BgService.stopService(ctx);
            this.invalidate();
            AnagogHelper.onRadarStopped(ctx);

            return;
        }

        // Unless the paywall is skipped, a BillingClient is built and connected, with
        // BillingCallbacks holding this screen; this call then returns without starting the radar
        // itself.
        if (!BillingManager.shouldSkipPaywall(ctx)) {
            BillingCallbacks callbacks = new BillingCallbacks(this, (byte) 25);
            BillingClient billingClient = BillingClient.newBuilder(ctx)
                    .setListener(new PurchasesListener())
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts()
                            .enablePrepaidPlans().build())
                    .enableAutoServiceReconnection()
                    .build();
            billingClient.startConnection(new BillingConnection(billingClient, ctx, callbacks));
            return;
        }
        this.startRadarIfPermitted();
    }

    // Shows the camera screen automatically when allowed, otherwise refreshes this screen
    public final void setCamera(MapItem item) {
        // The stack size is read before currentCamera changes. With a camera and fewer than 4
        // screens, a resumed screen with map-auto on and no camera screen pending pushes
        // SpeedCameraScreen; otherwise it only refreshes.
        int stackSize = this.getScreenManager().stack.size();
        this.currentCamera = item;

        if (item != null && stackSize < 4) {
            if (resumed) {
                DialogContext dialogState = this.state;
                if (dialogState.mapAutoEnabled && !this.routePending) {
                    this.routePending = true;
                    CarContext ctx = this.carContext;
                    MapItem item2 = this.currentCamera;
                    int unit = dialogState.imperialUnits ? 4 : 1;
                    ByteKey callback = new ByteKey((byte) 20);
                    pushScreen(new SpeedCameraScreen(ctx, this.settings, item2, unit, callback));
                    return;
                }
            }
            refreshTemplate();
            return;
        }

        // Reached with a null item or 4 or more screens: a pending camera screen is popped and the
        // flag cleared. For example, after a push at stack size 1, a later call with null pops
        // that screen.
        if (this.routePending) {
            popScreen();
            this.routePending = false;
            return;
        }
        refreshTemplate();
    }

    @Override
    public final void onResume(Event owner) {
        boolean running = true;
        // Both static flags are set before the service check, so setCamera can push again once the
        // screen is visible.
        resumed = true;
        sessionActive = true;

        // Check whether the background service is already running
        try {
            // Walks the running services looking for BgService's class name: a match leaves
            // running true, an exhausted iterator sets it false, and any exception falls back to
            // BgService.isRunning.
            Object activityService = this.carContext.getSystemService("activity");
            Iterator<ActivityManager.RunningServiceInfo> iterator = ((ActivityManager) activityService)
                    .getRunningServices(Integer.MAX_VALUE).iterator();
            ActivityManager.RunningServiceInfo info;
            do {
                if (!iterator.hasNext()) {
                    running = false;
                    break;
                }
                info = iterator.next();
            } while (!BgService.class.getName().equals(info.service.getClassName()));
        } catch (Exception e) {
            running = BgService.isRunning;
        }
        // Overwrites the flag set by start and stop, so the next template matches the service's
        // actual state.
        this.serviceRunning = running;
    }
}
