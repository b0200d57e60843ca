/*
 * Shows a car message screen that asks the driver to configure the app or grant location
 * permission, and reports success through PermissionCallback before finishing. With no stored
 * country it offers to open SplashActivity. Otherwise it asks the host for fine and coarse
 * location, or, in background mode above API Q, opens MainActivity and posts a notification.
 * Success can arrive through the requestPermissions result, a local broadcast on
 * "message_car_configurededb", or the checks in onStart when the screen becomes visible again. The
 * receiver and the static visible flag both span onStart to onStop, which lets MainScreen pop this
 * screen.
 */
package com.quatedor.radar.speedcam.auto

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build

import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Template
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import com.quatedor.radar.speedcam.MainActivity
import com.quatedor.radar.speedcam.R
import unnamed.RadarHelper
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity
import com.quatedor.radar.speedcam.Widget.BgService

import unnamed.ItemSet as RadarsHelper

/**
 * The background flag selects the background-location flow and a back header action. The item set
 * is used only to load camera data when a country broadcast arrives.
 */
class RequestPermissionScreen(
    carContext: CarContext, private val mRadaresHelper:
    RadarsHelper, private val background: Boolean, private val mLocationPermissionCheckCallback: PermissionCallback
) : Screen(carContext), DefaultLifecycleObserver {

    /**
     * Posts under a fixed id that onPermissionResult and the receiver cancel, so a new post
     * replaces the old one instead of stacking. The channel depends on whether MainActivity is
     * running. Tapping opens MainActivity with the "carplaybgperm" extra, and the pending intent
     * is requested with FLAG_CANCEL_CURRENT.
     */
    private fun showNotification(background: Boolean) {
        val overrideIntent = Intent(carContext, MainActivity::class.java)
        overrideIntent.putExtra("carplaybgperm", true)
        val contentIntent = RadarHelper.getActivityPendingIntent(
            carContext, 23,
            overrideIntent, PendingIntent.FLAG_CANCEL_CURRENT
        )
        val contentTitle = if (background) carContext.getString(R.string.background_title) else carContext.getString(
            R.string.perm_alert_title)
        val contentText = if (background) carContext.getString(R.string.missing_permission) else carContext.getString(
            R.string.perm_locationInit_body)
        val builder: NotificationCompat.Builder = NotificationCompat
            .Builder(carContext, if (MainActivity.isRunning) "chcommunication" else "chnradar")
            .setSmallIcon(R.drawable.pic_not)
            .setColor(ContextCompat.getColor(carContext, R.color.colorSplash))
            .setContentText(contentText)
            .setContentTitle(contentTitle)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(contentIntent)

        val notificationManager = carContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(1467, builder.build())
    }

    /**
     * Handles two message shapes: one carrying a country, and one carrying an accepted-permission
     * flag.
     */
    private val configReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("message_car_configure_country")) {
                //do the country/db config stuff so we have a database :)
                if (intent.hasExtra("message_car_configure_country")) {
                    // Loads camera data for the given country and version, with version 0 when
                    // missing, before checking permission.
                    val country = intent.getStringExtra(
                        "message_car_configure_country"
                    )
                    val version = intent.getIntExtra(
                        "message_car_configure_version", 0
                    )
                    mRadaresHelper.loadRadars(country, version, true, false, null)
                }
                // If fine location is already granted, the caller is told and the screen closes.
                // Otherwise it redraws so onGetTemplate rereads the stored country.
                if (carContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) === PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionCheckCallback.onGranted()
                    finish()
                } else {
                    invalidate()
                }
            } else {
                // Closes only when the flag is true and fine location is actually granted,
                // cancelling the notification first.
                if (intent.getBooleanExtra(
                        "message_car_acceptedpermi",
                        false
                    ) && carContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) === PackageManager.PERMISSION_GRANTED
                ) {
                    (carContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1467)
                    mLocationPermissionCheckCallback.onGranted()
                    finish()
                }
            }
        }
    }

    /**
     * A country of null or "0" (the template's default) leads to SplashActivity.
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-activity
     * context.
     */
    private fun onGrantClicked(country: String?, permissions: List<String>) {

        if (country == null || country == "0") {
            //no db country
            val intent = Intent(carContext, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            carContext.startActivity(intent)
        } else {
            // Background mode above API Q goes through MainActivity plus a notification and does
            // not call requestPermissions. The outcome then arrives by broadcast or through
            // onStart.
            if (background && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                val intent = Intent(carContext, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("carplaybgperm", true)
                carContext.startActivity(intent)
                showNotification(true)
            } else {
                // muestro la notificacion si no esta abierto
                if (!MainActivity.isRunning) showNotification(false)
                // The car host asks for every listed permission and hands the split result to
                // onPermissionResult.
                carContext.requestPermissions(
                    permissions
                ) { approved, rejected ->
                    onPermissionResult(
                        approved,
                        rejected
                    )
                }
            }
        }
    }

    /**
     * Any approved permission counts as success. For example, coarse approved with fine rejected
     * still cancels the notification and calls onGranted.
     */
    private fun onPermissionResult(approved: List<String>, rejected: List<String>) {

        if (approved.isNotEmpty()) {
            val notificationManager = carContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(1467)
            CarToast.makeText(
                carContext, carContext.getString(R.string.perm_ok_body), CarToast
                    .LENGTH_SHORT
            ).show()
            mLocationPermissionCheckCallback.onGranted()
            finish()
        } else {
            // On rejection the screen stays open so the driver can press grant again.
            CarToast.makeText(
                carContext, carContext.getString(R.string.permision_not_granted), CarToast
                    .LENGTH_SHORT
            ).show()
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * The permission list is rebuilt on every draw: fine and coarse, plus background in background
     * mode above API Q. The message and button title use the same country check as onGrantClicked,
     * so the text matches what the click will do.
     */
    override fun onGetTemplate(): Template {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        if (background && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        val country = PreferenceManager.getDefaultSharedPreferences(carContext)
            .getString(carContext.getString(R.string.pref_country), "0")

        return MessageTemplate.Builder(
            if (country == null || country == "0") carContext.getString(R
                .string.car_configure) else if (
                background && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
            ) carContext
                .getString(R.string.car_background_location) else carContext
                .getString(R.string.car_permission)
        )
            .addAction(Action.Builder()
                .setTitle(if ((country == null || country == "0")) carContext.getString(R
                    .string.car_openApp) else carContext
                    .getString(R.string.car_permission_grant_access))
                .setBackgroundColor(CarColor.GREEN)
                .setOnClickListener(ParkedOnlyOnClickListener.create {
                    // The click runs only when the host allows it while parked. The country and
                    // list it uses are captured from this draw.
                    this@RequestPermissionScreen.onGrantClicked(
                        country,
                        permissions
                    )
                }).build()
            )
            .setHeaderAction(if (background) Action.BACK else Action.APP_ICON)
            .build()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * Registers the receiver and sets visible before the checks. Because the checks run on every
     * start, a grant made elsewhere closes this screen with no input. In background mode an
     * already active service also counts as granted.
     */
    override fun onStart(owner: LifecycleOwner) {
        LocalBroadcastManager.getInstance(carContext).registerReceiver(configReceiver, IntentFilter("message_car_configurededb"))
        visible = true
        if (background) {// si estoy en bg request
            if (BgService.serviceActive) {
                mLocationPermissionCheckCallback.onGranted()
                finish()

            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && carContext.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) === PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionCheckCallback.onGranted()
                    finish()
                }
            }
        } else {
            if (carContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) === PackageManager.PERMISSION_GRANTED) {
                //fine
                mLocationPermissionCheckCallback.onGranted()
                finish()
            }

        }

        super.onStart(owner)
    }

    /**
     * Unregisters the receiver and clears visible to mirror onStart, so MainScreen's receiver pops
     * this screen only while it is started.
     */
    override fun onStop(owner: LifecycleOwner) {
        LocalBroadcastManager.getInstance(carContext).unregisterReceiver(configReceiver)
        visible = false
        super.onStop(owner)
    }

    /**
     * Implemented by the caller, which decides what success means. MainScreen, for instance, pops
     * the screen.
     */
    interface PermissionCallback {
        fun onGranted()
    }

    /**
     * Static, so the flag describes whichever instance last started or stopped.
     */
    companion object StateHolder {
        private var visible = false
        fun isVisible(): Boolean {
            return visible
        }
    }
}
