package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * A single callback class that dispatches on kind. In the build it is the type of ReverseGeocoder's
 * reporter and kind 13, the end of leaving the news topic; its other constructors and branches stay
 * in MultiCallback.rest.java.
 */
public final class MultiCallback implements OnCompleteListener {

    public final byte kind;
    public final Object target;

    /**
     * This constructor always uses kind 13 and ignores its String argument.
     */
    public MultiCallback(SharedPreferences target, String subsNewsCountry) {
        this.kind = 13;
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        SharedPreferences sharedPref = (SharedPreferences) target;

        task.getClass();
        if (task.isSuccessful()) {
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.getClass();
            edit.remove("subs_news_country");
            edit.apply();
        }
        LogTree.forest.tag("FCM");
        LogTree.debug();
    }
}
