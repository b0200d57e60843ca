/*
 * Shows the Android Auto home pane for the speed-camera detector. The pane has a start or stop
 * button, a status row and, while an alert is active, a row for the current camera with its
 * distance. Local broadcasts on the "message_car_int" action drive it: they flip the running flag,
 * load or clear the current camera, and may push the place list automatically. toggleService
 * starts or stops the background service and the Anagog helper after checking GPS and location
 * permissions, and pushes RequestPermissionScreen when background location is missing. The
 * receiver is registered in onCreate and removed in onDestroy, and each state change ends in
 * invalidate or a screen-stack change so that onGetTemplate is run again.
 */
package com.quatedor.radar.speedcam.auto

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build

import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Distance
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import com.quatedor.radar.speedcam.Anagog.AnagogHelper
import com.quatedor.radar.speedcam.R
import unnamed.RadarHelper
import com.quatedor.radar.speedcam.Widget.BgService
import com.quatedor.radar.speedcam.auto.placelist.PlaceListPresenter
import com.quatedor.radar.speedcam.auto.placelist.PlaceListScreen

import unnamed.NotificationChannels

import unnamed.ItemSet as RadarsHelper
import unnamed.MapItem

import com.quatedor.radar.speedcam.auto.settings.SettingsScreen

/**
 * Takes the shared item set so that the place list and permission screen it pushes work on the
 * same data. Init registers the screen as its own lifecycle observer, so the overridden lifecycle
 * methods below run on this screen's lifecycle.
 */
class MainScreen(carContext: CarContext, private val mRadarsHelper: RadarsHelper) :
    Screen(carContext), DefaultLifecycleObserver {
    /**
     * True while a place list pushed from here is on the stack. onRadarAlert reads it so it does
     * not push a second list on every alert, and so it knows whether clearing an alert should pop
     * back to root.
     */
    private var placeListOpen = false
    private var locationGranted = false
    /**
     * The camera shown in the pane. Null means no alert and hides the camera row.
     */
    private var currentRadar: MapItem? = null
    /**
     * Distance taken from the last code-3 broadcast and passed to formatDistance as a Float.
     * Clearing the alert does not reset it; only the next alert overwrites it.
     */
    private var distance: Double? = null
    /**
     * Chooses the start or stop layout. It is set from BgService.serviceActive in onStart, by
     * broadcasts, and by toggleService.
     */
    private var running = false
    private val helper = RadarHelper(carContext)
    // distance unit handed to the place list; 4 means imperial
    private var distanceUnit = Distance.UNIT_KILOMETERS

    /**
     * Dispatches on the integer extra "message_car_int". A missing extra reads as -1, matches no
     * branch, and so the broadcast is ignored.
     */
    private val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra("message_car_int", -1)) {
                1 -> {
                    // Code 1 marks the detector as running. A visible permission screen is popped
                    // first so the home pane is on top again.
                    if (RequestPermissionScreen.isVisible()) {
                        screenManager.pop()
                    }
                    if (!isRunning()) {
                        setRunning(true)
                        invalidate()
                    }
                }
                2 -> {
                    // Code 2 clears the alert and the list flag and returns the stack to root, so
                    // no place list keeps showing a stale camera. A repeated code 2 while already
                    // stopped does nothing.
                    if (isRunning()) {
                        setRunning(false)
                        currentRadar = null
                        placeListOpen = false
                        screenManager.popToRoot()
                        invalidate()
                    }
                }
                3 -> {
                    // Code 3 builds a MapItem from the extras, with missing numbers defaulting to
                    // 0. The distance field is stored before onRadarAlert runs, so the redrawn
                    // template can show it.
                    val speedLimit = intent.getIntExtra("message_int", 0)
                    val radarType = intent.getIntExtra("radar_type", 0)
                    val lat = intent.getDoubleExtra("message_lat", 0.0)
                    val lng = intent.getDoubleExtra("message_lng", 0.0)
                    distance = intent.getDoubleExtra("message_dist", 0.0)
                    val address = intent.getStringExtra("message_str")
                    val radar = MapItem(
                        lat,
                        lng,
                        "Speed camera", radarType, speedLimit, 0, address
                    )
                    onRadarAlert(radar)
                }
                4 -> {
                    // Code 4 clears the alert through the same path as a null camera.
                    onRadarAlert(null)
                }
            }
        }
    }

    /**
     * Decides whether a new alert pushes the place list automatically. It is read in init and read
     * again after settings close.
     */
    private var autoOpenMap = false

    /**
     * Auto-open defaults to true. Only a units preference of exactly "-1" switches to miles. A
     * missing value ("1") or any other value keeps kilometres.
     */
    init {

        val prefs = PreferenceManager.getDefaultSharedPreferences(carContext)
        autoOpenMap = prefs.getBoolean(carContext.getString(R.string.pref_map_auto_androidauto), true)
        // Adding the observer here lets the DefaultLifecycleObserver overrides receive this
        // screen's events, including onCreate, which registers the receiver.
        lifecycle.addObserver(this)
        if (prefs.getString(
                carContext.getString(R.string.pref_units),
                "1"
            ) == "-1"
        ) {
            distanceUnit = Distance.UNIT_MILES
        }
    }

    /**
     * Passes the current unit to SettingsScreen as a boolean. The result value is ignored, because
     * onSettingsResult simply rereads preferences.
     */
    private fun openSettings() {
        val imperial = distanceUnit == Distance.UNIT_MILES
        screenManager.pushForResult(
            SettingsScreen(carContext, imperial)
        ) { result ->
            onSettingsResult(result)
        }
    }

    private fun onSettingsResult(result: Any?) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(carContext)
        autoOpenMap = prefs.getBoolean(
            carContext.getString(R.string.pref_map_auto_androidauto), true
        )
        // Unlike init, this can also switch back to kilometres, so changing the unit in either
        // direction takes effect on return.
        distanceUnit = if (prefs.getString(
                carContext.getString(R.string.pref_units),
                "1"
            ) == "-1"
        ) Distance.UNIT_MILES else Distance.UNIT_KILOMETERS
    }

    /**
     * The list flag is set only when a camera is active. After a manual open with no alert, the
     * flag stays false and a later alert may push its own list.
     */
    private fun openPlaceList() {
        if (currentRadar != null) {
            placeListOpen = true
        }
        // PopToRootCallback returns to this pane and clears placeListOpen when the list goes back.
        val callback = PopToRootCallback(this)
        screenManager.push(
            PlaceListScreen(
                carContext,
                mRadarsHelper,
                currentRadar,
                distanceUnit,
                callback
            )
        )
    }

    /**
     * When running, it stops the service and the Anagog helper and redraws. Starting needs GPS
     * enabled and fine location granted. Above API Q it also needs background location; if that is
     * missing, RequestPermissionScreen is pushed in background mode instead of starting.
     */
    private fun toggleService() {
        currentRadar = null
        if (running) {
            running = false
            currentRadar = null
            BgService.requestStop(carContext)
            invalidate()
            AnagogHelper.stop(carContext)
        } else {
            val locationManager = carContext
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
            // Without GPS only a toast is shown. The return skips the invalidate below, so the
            // pane is left unchanged.
            if (!isGpsEnabled) {
                CarToast.makeText(
                    carContext,
                    carContext.getString(R.string.car_disabled_gps),
                    CarToast.LENGTH_LONG
                )
                    .show()
                return
            } else {
                locationGranted =
                    carContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) === PackageManager.PERMISSION_GRANTED
                if (locationGranted) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && carContext
                            .checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) !== PackageManager.PERMISSION_GRANTED
                    ) {
                        // The grant callback only pops the permission screen and does not start
                        // the service itself.
                        val callback = object : RequestPermissionScreen.PermissionCallback {
                            override fun onGranted() {
                                screenManager.pop()
                            }
                        }
                        val screen = RequestPermissionScreen(
                            carContext,
                            mRadarsHelper,
                            true,
                            callback
                        )
                        screenManager.push(screen)
                    } else {
                        // Sets running before launching the service, then notifies local listeners
                        // on action "msgfrmcar2" with the value 2.
                        running = true
                        AnagogHelper.start(carContext)
                        BgService.launchService(carContext, null, null, 1)
                        val intent = Intent("msgfrmcar2")
                        intent.putExtra("msgfrmcar2", 2)
                        LocalBroadcastManager.getInstance(carContext).sendBroadcast(intent)
                    }
                } else {
                    CarToast.makeText(
                        carContext,
                        carContext.getString(R.string.car_permission),
                        CarToast.LENGTH_LONG
                    ).show()
                }
            }
            // Redraws after every start attempt that gets past the GPS check, including the
            // permission-denied toast path.
            invalidate()
        }
    }

    fun isRunning(): Boolean {
        return running
    }

    /**
     * Makes sure the notification channels exist before anything posts. The receiver stays
     * registered for the whole screen lifetime and is paired with the unregister in onDestroy.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        NotificationChannels(carContext).ensureChannels()
        LocalBroadcastManager.getInstance(carContext)
            .registerReceiver(messageReceiver, IntentFilter("message_car_int"))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        LocalBroadcastManager.getInstance(carContext).unregisterReceiver(messageReceiver)
        // The companion flags are shared by every instance, so destroying this screen reports "not
        // created" and "not started" to any caller.
        created = false
        started = false
        running = false
    }

    /**
     * When running, the pane gets a red stop action. When stopped, it gets a green start action
     * plus settings, so settings can be opened only while stopped. The map action in the strip is
     * always present and opens the place list.
     */
    override fun onGetTemplate(): Template {
        val icon = IconCompat.createWithResource(carContext, R.drawable.ic_settings_map)
        val iconNot = IconCompat.createWithResource(carContext, R.drawable.pic_not)
        val detectorMessage = Row.Builder()
            .setImage(
                CarIcon.Builder(iconNot)
                    .setTint(CarColor.PRIMARY)
                    .build()
            )
            .setTitle(carContext.getString(R.string.car_detector_title_notrunning));
        val infoBuilder = Pane.Builder()
        if (running) {
            detectorMessage.setTitle(carContext.getString(R.string.car_detector_title_running))
            // The no-radar text appears only while running with no alert. When there is an alert,
            // the camera row below carries the details.
            if (currentRadar == null) {
                detectorMessage.addText(carContext.getString(R.string.noradar))
            }
            infoBuilder.addAction(
                Action.Builder()
                    .setTitle(carContext.getString(R.string.stop))
                    .setOnClickListener { this.toggleService() }
                    .setBackgroundColor(CarColor.RED)
                    .build()
            )
        } else {
            detectorMessage.addText(carContext.getString(R.string.car_detector_subtitle_notrunning))
            infoBuilder.addAction(
                Action.Builder()
                    .setTitle(carContext.getString(R.string.start))
                    .setBackgroundColor(CarColor.GREEN)
                    .setOnClickListener { this.toggleService() }
                    .build()
            )
            infoBuilder.addAction(
                Action.Builder()
                    .setTitle(carContext.getString(R.string.nav_setting))
                    .setOnClickListener { this.openSettings() }
                    .build()
            )
        }
        infoBuilder.addRow(detectorMessage.build())

        val radar = currentRadar
        if (radar != null) {
            val loc = Location("aaba")
            loc.latitude = radar.latitude
            loc.longitude = radar.longitude
            // Icon and tint come from the place-list presenter's companion, so the pane uses the
            // same marker as the list.
            val markerStyle = PlaceListPresenter.companion
            val imageIcon = IconCompat.createWithResource(
                carContext, markerStyle.getImageFromMarker(radar)
            )
            val meters = distance
            var distanceString: String? = null
            // Distance text is built only when a distance is present; otherwise the row gets an
            // empty string. formatDistance receives "5" when miles are chosen and "1" otherwise.
            meters?.let {
                val imperial = distanceUnit == Distance.UNIT_MILES
                distanceString = RadarsHelper.formatDistance(
                    if (imperial) "5" else "1", meters.toFloat()
                )
            }

            // The title comes from getRadarTypeName using the camera's type and speed, with "Speed
            // camera" as the fallback name.
            val placeRow = Row.Builder()
                .setImage(
                    CarIcon.Builder(imageIcon)
                        .setTint(markerStyle.getColorFromMarker(radar))
                        .build()
                )
                .setTitle(
                    helper.getRadarTypeName(
                        radar.type, radar.speed, "Speed camera"
                    ).toString()
                )
                .addText(distanceString ?: "")
            infoBuilder.addRow(placeRow.build())
        }

        return PaneTemplate.Builder(
            infoBuilder
                .build()
        )
            .setTitle(carContext.getString(R.string.app_name))
            .setHeaderAction(Action.APP_ICON)
            .setActionStrip(
                ActionStrip.Builder()
                    .addAction(
                        Action.Builder()
                            .setTitle(carContext.getString(R.string.nav_map))
                            .setIcon(
                                CarIcon.Builder(icon)
                                    .setTint(CarColor.BLUE)
                                    .build()
                            )
                            .setOnClickListener { this.openPlaceList() }
                            .build()
                    ).build()
            )
            .build()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * Takes running from the service's static flag, so a service started or stopped while this
     * screen was hidden shows up on the next draw. The static created flag is also set here.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        started = true
        created = true
        running = BgService.serviceActive
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Clears only started. onRadarAlert reads it so the place list is not auto-pushed while
        // this screen is stopped.
        started = false
    }

    fun setRunning(value: Boolean) {
        running = value
    }

    /**
     * Stores the alert, then chooses a branch. With no alert, or with four or more screens on the
     * stack, it pops a list it opened back to root, or else just redraws. For example, with stack
     * size 2, started, autoOpenMap true and placeListOpen false, a list is pushed and
     * placeListOpen becomes true, and the next alert only redraws.
     */
    fun onRadarAlert(radar: MapItem?) {
        val carStackSize: Int = screenManager.stackSize
        currentRadar = radar
        if (radar == null || carStackSize >= 4) {
            if (placeListOpen) {
                screenManager.popToRoot()
                placeListOpen = false
            } else {
                invalidate()
            }
        } else {
            if (started && autoOpenMap && !placeListOpen) {
                placeListOpen = true
                val callback = object : PlaceListScreen.BackCallback {
                    override fun onBack() {
                        screenManager.popToRoot()
                        placeListOpen = false
                    }
                }
                screenManager.push(
                    PlaceListScreen(
                        carContext,
                        mRadarsHelper,
                        currentRadar,
                        distanceUnit,
                        callback
                    )
                )
            } else {
                invalidate()
            }
        }
    }

    /**
     * Static lifecycle flags, shared by every MainScreen instance and readable without holding a
     * reference to one.
     */
    companion object StateHolder {
        private var created = false
        private var started = false
        fun isCreated(): Boolean {
            return created
        }

        fun isStarted(): Boolean {
            return started
        }
    }

    /**
     * Same effect as the anonymous callback in onRadarAlert: pop to root and clear placeListOpen.
     */
    class PopToRootCallback(private val screen: MainScreen) :
        PlaceListScreen.BackCallback {
        override fun onBack() {
            screen.screenManager.popToRoot()
            screen.placeListOpen = false
        }
    }
}
