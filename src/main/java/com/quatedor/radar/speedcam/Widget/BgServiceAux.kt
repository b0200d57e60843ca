/*
 * Companion helpers control a background service: stop clears a shared running flag, stops
 * BgService and cancels notification 18233. The nested StopButtonAux receiver turns a stop press
 * into a local broadcast and then calls stop.
 */
package com.quatedor.radar.speedcam.Widget

import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import localbroadcast.LocalBroadcaster

abstract class BgServiceAux : Service() {

    companion object {
        private var running = false

        fun start(context: Context) {
        }

        fun stop(context: Context) {
            running = false
            context.stopService(Intent(context, BgService::class.java))
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                18233
            )
        }

        fun update(context: Context) {
        }

        class StopButtonAux : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent
            ) {
                // The local broadcast is sent before stop is called, so listeners are notified
                // first and only then do the service and its notification go away.
                val broadcastIntent = Intent("msgauxnfgta")
                LocalBroadcaster.getInstance(context).sendBroadcast(broadcastIntent)
                stop(context)
            }
        }
    }
}
