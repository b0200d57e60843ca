package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * One class backs many callback interfaces, selected by kind. In the build it is kind 9, the end of
 * joining a news topic; the other kinds stay in TaskDispatcher2.rest.java.
 */
public final class TaskDispatcher2 implements OnCompleteListener {
    public final byte kind;
    public final Object second;
    public final Object first;

    /**
     * Used for the onComplete callback; s is not stored.
     */
    public TaskDispatcher2(SharedPreferences preferences, String s, String country) {
        this.kind = 9;
        this.second = preferences;
        this.first = country;
    }

    @Override
    public void onComplete(Task task) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.second;
        String country = (String) this.first;
        // The country is saved only when the task succeeds; the analytics log and flush happen
        // either way.
        if (task.isSuccessful()) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("subs_news_country", country);
            edit.apply();
        }
        LogTree.forest.tag("FCM");
        LogTree.debug();
    }
}
