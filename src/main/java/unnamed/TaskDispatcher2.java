package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quatedor.radar.speedcam.R;

/**
 * One class backs many callback interfaces; kind selects the branch. In the build: the invite
 * count's result (handed to TaskDispatcher4 kind 20 on the main thread), the restore result's
 * toast and kind 9, the end of joining a news topic; the other branches stay in
 * TaskDispatcher2.rest.java.
 */
public final class TaskDispatcher2 implements EntitlementCallback, StringCallback, OnCompleteListener {
    public final byte kind;
    public final Object second;
    public final Object first;

    public TaskDispatcher2(Object second, Object first, byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Used for the onComplete callback; topic is not stored.
     */
    public TaskDispatcher2(SharedPreferences preferences, String topic, String country) {
        this.kind = 9;
        this.second = preferences;
        this.first = country;
    }

    @Override
    public void onResult(String result) {
        BillingManager billingManager = (BillingManager) second;
        Context context = (Context) first;
        // Other kinds pass the result on to the main thread.
        BillingManager.runOnMainThread(new TaskDispatcher4(billingManager, result, context));
    }

    @Override
    public void onEntitlements(boolean[] results, boolean failed) {
        Activity activity = (Activity) this.second;
        // Here the toast comes from the second activity, but the first activity is the one
        // recreated.
        Activity target = (Activity) first;
        if (!failed) {
            Toast.makeText(activity, activity.getString(R.string.purchases_restored), Toast.LENGTH_SHORT).show();
            target.recreate();
        } else {
            Toast.makeText(activity, activity.getString(R.string.restore_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete(Task task) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.second;
        String country = (String) this.first;
        // The country is saved only when the task succeeds; the analytics log and flush happen
        // either way.
        if (task.isSuccessful()) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("subs_news_country", country);
            editor.apply();
        }
        LogTree.forest.tag("FCM");
        LogTree.debug();
    }
}
