/*
 * When the token is refreshed, starts GcmIntentService directly, skipping the sent-flag check in
 * startRegistration.
 */
package com.quatedor.radar.speedcam.Push;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstandeIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, GcmIntentService.class);
        startService(intent);
    }
}
