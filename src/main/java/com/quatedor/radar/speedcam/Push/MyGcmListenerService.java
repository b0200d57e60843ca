/*
 * Turns push data into notifications and sends new registration tokens to the server.
 * onMessageReceived flattens the data map into a JSON string and posts a DispatchRunnable carrying
 * it to the main looper. The static processMessage parses such a string back and builds the
 * notification. Two public static flags are shared with other code: whether a service instance is
 * alive, and whether a token upload has been started.
 */
package com.quatedor.radar.speedcam.Push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import unnamed.DispatchRunnable;
import unnamed.HttpTask;
import unnamed.LogTree;
import unnamed.NotificationChannels;
import unnamed.PrefsNames;
import unnamed.RadarHelper;
import unnamed.TokenUpdateCallback;

/**
 * Receives the app's push messages and tokens (declared for com.google.firebase.MESSAGING_EVENT).
 * A message is its data payload as a JSON object: "kind" names the channel (news, update, vote,
 * invites: chnnews, chnupdate, chnvote, chninvites; news when absent or unknown), "title" and "body"
 * are shown, and "url", when present, is what tapping opens; otherwise the app opens.
 */
public class MyGcmListenerService extends FirebaseMessagingService {
    /**
     * True from this service's onCreate until its onDestroy.
     */
    public static boolean sActive;
    /**
     * Set each time a token upload starts; no code here clears it.
     */
    public static boolean tokenRequestPending;

    @Override
    public void onCreate() {
        super.onCreate();
        sActive = true;
    }

    @Override
    public void onDestroy() {
        sActive = false;
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data map's keys and values are all strings, so the whole message can travel as one
        // JSON string.
        String message = new JSONObject(remoteMessage.getData()).toString();
        // FirebaseMessagingService delivers messages off the main thread, so the work is handed to
        // the main looper.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, message, (byte) 5));
    }

    @Override
    public void onNewToken(String token) {
        sendRegistrationToServer(getApplicationContext(), token);
    }

    /** Sends the token; TokenUpdateCallback stores it on "success" and otherwise sets the retry alarm. */
    public static void sendRegistrationToServer(Context context, String token) {
        // The flag is raised before the request goes out, so it is already set while the upload is
        // in flight.
        tokenRequestPending = true;
        new HttpTask(context).registerToken(token, new TokenUpdateCallback(context, token, (byte) 0));
    }

    public static void setAccountApiV2(Context context, boolean enabled) {
        // apply() writes the flag to the default preferences asynchronously.
        PrefsNames.getDefaultPreferences(context).edit().putBoolean("account_api_v2", enabled).apply();
    }

    public static void processMessage(Context context, String message) {
        JSONObject data;
        try {
            data = new JSONObject(message);
        } catch (JSONException e) {
            // Input that is not a JSON object is logged and dropped, and no notification is shown.
            LogTree.error("push message is not a JSON object", message);
            return;
        }
        // For example, kind "vote" gives "chnvote". Kind "promo" gives "chnpromo", which is not in
        // the list and falls back to "chnnews". A missing kind gives "chnnews".
        String channel = "chn" + data.optString("kind", "news");
        if (!Arrays.asList("chnnews", "chnupdate", "chnvote", "chninvites").contains(channel)) {
            channel = "chnnews";
        }
        // On Android 8 and later, a notification whose channel does not exist is not shown, so the
        // channels come first.
        new NotificationChannels(context).ensureChannels();
        String url = data.optString("url", "");
        Intent intent = url.isEmpty() ? new Intent(context, SplashActivity.class) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code and the notification id are both channel.hashCode(). A new message of
        // the same kind therefore replaces the earlier notification of that kind.
        PendingIntent contentIntent = RadarHelper.getActivityPendingIntent(context, channel.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_noti_mobile_cam)
                .setContentTitle(data.optString("title", context.getString(R.string.app_name)))
                .setContentText(data.optString("body", ""))
                .setContentIntent(contentIntent);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(channel.hashCode(), builder.build());
    }
}
