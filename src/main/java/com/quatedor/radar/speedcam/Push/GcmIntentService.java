/*
 * Gets an instance ID token for the configured sender and sends it to the server through
 * ServerRegistrar. The "Sentotken" preference is the shared state. startRegistration clears it
 * before starting the service, any failure to get a token clears it, and only a "success" response
 * sets it true. A later startRegistration call therefore retries until a send succeeds.
 */
package com.quatedor.radar.speedcam.Push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.quatedor.radar.speedcam.AppUtils.ServerRegistrar;
import com.quatedor.radar.speedcam.R;
import com.google.android.gms.iid.InstanceID;

public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        super("RegIntentService");
    }

    // Starts token registration unless the token was already sent, or when forced
    public static void startRegistration(Context context, boolean force) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean sent = sharedPreferences.getBoolean("Sentotken", false);
        if (force || !sent) {
            // Clearing the flag first means an attempt that fails or never answers still counts as
            // unsent.
            sharedPreferences.edit().putBoolean("Sentotken", false).apply();
            Intent intent = new Intent(context, GcmIntentService.class);
            try {
                // Starting a service can throw IllegalStateException when the app is in the
                // background; the error is printed and nothing is retried.
                context.startService(intent);
            } catch (IllegalStateException ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        String token;
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // Uses the "GCM" scope with no extra options. Any exception here, including from
            // sendTokenToServer, resets the flag.
            token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
            sendTokenToServer(token);
        } catch (Exception ex) {
            sharedPreferences.edit().putBoolean("Sentotken", false).apply();
        }
    }

    private void sendTokenToServer(String token) {
        new ServerRegistrar(getApplicationContext()).registerToken(token, new ServerRegistrar.RegistrationCallback() {
            @Override
            public void onResult(String response) {
                // Any reply other than exactly "success", including null, leaves the flag false.
                if (response != null && response.equals("success")) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("Sentotken", true).apply();
                }
            }
        });
    }
}
