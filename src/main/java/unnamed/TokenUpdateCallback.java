/*
 * Callback for two jobs, chosen by how it was built. onResult handles the reply to sending a
 * token. It clears the listener service's pending flag and schedules a retry alarm unless the
 * reply is "success". On success it records in the default preferences that the token was sent,
 * along with the token and the app version code. onComplete handles a finished task. Mode 1 clears
 * the stored topic and may subscribe to the string held in token, while other modes store that
 * string under subs_cnt_topic. In both modes the preferences change only when the task succeeded.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.quatedor.radar.speedcam.Anagog.AlarmReceiver;
import com.quatedor.radar.speedcam.Push.MyGcmListenerService;
import com.quatedor.radar.speedcam.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TokenUpdateCallback implements StringCallback, OnCompleteListener {
    public final byte mode;
    public final Context context;
    public final String token;

    public TokenUpdateCallback(Context context, String str, byte mode) {
        this.mode = mode;
        this.context = context;
        this.token = str;
    }

    @Override
    public void onResult(String str) {
        Context context = this.context;
        // The pending flag is cleared first, for failures as well as for success.
        MyGcmListenerService.tokenRequestPending = false;
        if (str == null || !str.equals("success")) {
            // Retry sending the token later through the alarm receiver
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction("speedcameras.updatetoken");
            PendingIntent pendingIntent = RadarHelper.getBroadcastPendingIntent(context, 15, intent, 0);
            // Type 1 is AlarmManager.RTC, so the alarm does not wake the device. The window opens
            // 300000 ms (5 minutes) from now and lasts 3600000 ms (1 hour).
            alarmManager.setWindow(1, System.currentTimeMillis() + 300000L, 3600000L, pendingIntent);
            return;
        }
        SharedPreferences.Editor edit = PrefsNames.getDefaultPreferences(context).edit();
        edit.putBoolean("Sentotken", true);
        edit.putString("Sentphsudid", this.token);
        try {
            // If the package lookup fails, the error is logged and the other two entries are still
            // applied.
            edit.putInt("Sentversion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Object[] args = new Object[0];
            LogTree.error(args);
        }
        edit.apply();
    }

    public TokenUpdateCallback(Context context, String str, TopicSubscriber notifications, String str2) {
        // This constructor always uses mode 1, so onComplete takes the clear-and-resubscribe
        // branch.
        this.mode = 1;
        this.context = context;
        this.token = str;
    }

    @Override
    public void onComplete(Task task) {
        Context context = this.context;
        String str = this.token;
        switch (this.mode) {
            case 1:
                {
                    if (task.isSuccessful()) {
                        Context context2 = context;
                        SharedPreferences preferences = PrefsNames.getDefaultPreferences(context2);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.remove("subs_cnt_topic");
                        editor.apply();
                        String str2 = "0";
                        // No subscription happens when the string is null or "0", or when the
                        // notification-updates preference is off; that preference defaults to
                        // true.
                        if (str != null && !str.equals(str2)) {
                            if (context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context2), 0).getBoolean(context2.getString(R.string.pref_notifi_updates), true)) {
                                TopicSubscriber.subscribeToTopic(context2, str);
                            }
                        }
                    }
                    // Logging runs whether or not the task succeeded.
                    LogTree.debug("");
                    LogTree.debug();
                    return;
                }
            default:
                {
                    if (task.isSuccessful()) {
                        SharedPreferences preferences = PrefsNames.getDefaultPreferences(context);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("subs_cnt_topic", str);
                        editor.apply();
                    }
                    LogTree.debug("");
                    LogTree.debug();
                    return;
                }
        }
    }
}
