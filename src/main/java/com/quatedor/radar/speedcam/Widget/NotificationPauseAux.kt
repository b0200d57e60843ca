/*
 * Posts a high-priority paused-detector notification whose tap and Start button send the route and
 * location back to NotificationReceiver. The receiver starts BgService in auto-pause mode when it
 * is not already active, checking location permission on the start path. In every case it then
 * cancels the notification by the shared id 71489.
 */
package com.quatedor.radar.speedcam.Widget

import navigation.RouteRequest
import unnamed.GeoPoint
import unnamed.NotificationChannels
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.quatedor.radar.speedcam.MainActivity
import unnamed.RadarHelper
import com.quatedor.radar.speedcam.R

class NotificationPauseAux(private val context: Context) {

    /**
     * Looked up once at construction and reused for every notify call.
     */
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {}

    init {
        // Configurar canales de notificación desde NotificationChannelHelper
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26, so older devices skip this step.
            // Running it in init sets the channels up before showPauseNotification can post
            // anything.
            NotificationChannels(context).ensureChannels()
        }
    }

    /**
     * Either argument may be null. Both are stored as extras on the start intent and read back
     * with getParcelableExtra, which yields null when they are absent.
     */
    public fun showPauseNotification(route: RouteRequest?, latLng: GeoPoint?) {
        // Intent para iniciar el detector
        val startIntent = Intent(context, NotificationReceiver::class.java).apply {
            action = "ACTION_START_DETECTOR"
            putExtra("route", route)
            putExtra("latlng", latLng)
        }
        // FLAG_UPDATE_CURRENT makes a repeat call overwrite the extras of an existing matching
        // PendingIntent, so the newest route and latLng win. FLAG_IMMUTABLE keeps them from being
        // changed when the intent is sent.
        val startPendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            startIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Intent para descartar la notificación
        val dismissIntent = Intent(context, NotificationReceiver::class.java).apply {
            action = "ACTION_DISMISS"
        }
        // Carries only its action. The receiver has no branch for ACTION_DISMISS, so it falls
        // straight through to cancelling the notification.
        val dismissPendingIntent = PendingIntent.getBroadcast(
            context,
            1,
            dismissIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Intent para "No mostrar más" (ACTION_ALWAYS)
        val alwaysIntent = Intent(context, NotificationReceiver::class.java).apply {
            action = "ACTION_ALWAYS"
        }
        PendingIntent.getBroadcast(
            context,
            1,  // Mantiene el mismo requestCode que dismiss
            alwaysIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Intent para abrir la app
        val openAppIntent = Intent(context, MainActivity::class.java)
        PendingIntent.getActivity(
            context,
            1,  // Mantiene el mismo requestCode
            openAppIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Construir la notificación
        val builder = NotificationCompat.Builder(context, "chwidgetPause")
            .setSmallIcon(R.drawable.ic_icon_pause)
            .setColor(
                ContextCompat.getColor(
                    context,
                    R.color.gold900
                )
            )
            .setContentTitle(context.getString(R.string.detector_paused_paused))
            .setContentText(context.getString(R.string.tap_here_to_start))
            .setContentIntent(startPendingIntent)
            .addAction(R.drawable.ic_play_arrow, context.getString(R.string.start), startPendingIntent)
            .addAction(R.drawable.ic_close, context.getString(R.string.dismiss), dismissPendingIntent)
            .setAutoCancel(true)
            .setTimeoutAfter(35000L)
            .setLocalOnly("googlemap".contains("mapbox"))
            .setVisibility(1)
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        // Mostrar la notificación
        val notification: Notification = builder.build()
        // Uses the fixed id 71489, so a second call replaces the notification already shown, and
        // the receiver cancels it with that same id.
        notificationManager.notify(71489, notification)
    }

    // Clase interna para manejar las acciones de los broadcasts
    public class NotificationReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?
        ) {
            // A null intent skips all actions, yet the notification is still cancelled after the
            // when block in every case.
            if (intent != null) {
                when (intent.action) {
                    "ACTION_ALWAYS" -> {
                        // apply writes the ACTION_ALWAYS_NOT flag asynchronously. The detector is
                        // then started as in the start branch, but without a permission check.
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putBoolean("ACTION_ALWAYS_NOT", true).apply()
                        // Guarding on serviceActive keeps a repeated tap from starting the service
                        // a second time.
                        if (!BgService.serviceActive) {
                            BgService.startAutoPause(
                                context, intent.getParcelableExtra("route"),
                                intent.getParcelableExtra("latlng"), BgService.notShowVisual, 2
                            )
                        }
                    }


                    "ACTION_START_DETECTOR" -> {
                        // Without location permission, only a long toast explaining the failure is
                        // shown and nothing is started. The notification is still cancelled
                        // afterwards.
                        if (!RadarHelper.hasLocationPermission(context, false)) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.cannot_start_detector) + ". " + context.getString(
                                    R.string.grant_permissions
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            if (!BgService.serviceActive) { // si el detector no esta corriendo ni habilitado entonces activa.
                                BgService.startAutoPause(
                                    context, intent.getParcelableExtra("route"),
                                    intent.getParcelableExtra("latlng"), BgService.notShowVisual, 2
                                )
                            }
                        }
                    }
                }
            }

            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                71489
            )
        }
    }
}
