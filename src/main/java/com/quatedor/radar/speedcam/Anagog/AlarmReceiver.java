package com.quatedor.radar.speedcam.Anagog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quatedor.radar.speedcam.Push.MyGcmListenerService;

/**
 * The app's alarms. "speedcameras.updatetoken" (set by TokenUpdateCallback when the server did not
 * take the push token) asks Firebase for the current token and sends it again.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("speedcameras.updatetoken".equals(intent.getAction())) {
            Context appContext = context.getApplicationContext();
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> MyGcmListenerService.sendRegistrationToServer(appContext, token));
        }
    }
}
