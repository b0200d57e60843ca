/*
 * One object serving a task continuation, a points response and a route result. Each method casts
 * payload, and the last two cast context, to the type it needs, so an instance must be built for
 * the callback it will actually receive. The two constructors take the same three values in
 * different orders.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.widget.Toast;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

/**
 * This class serves three callbacks, and payload and flag change meaning with each: an Intent for
 * then, an AccountStore for onResult, and a Location for onRouteResult. For the last two, context
 * must be a MainActivity.
 */
public final class RouteCallback implements Continuation<Integer, Object>, StringCallback, DirectionsTask.RouteCallback {
    public final Object payload;
    public final Context context;
    public final boolean flag;

    public RouteCallback(Context context, Object payload, boolean b) {

        this.flag = b;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public Object then(Task<Integer> task) {
        // Only a 402 result on Oreo or later sends the Intent and chains a toast step on an inline
        // executor; any other result returns the original task.
        if (AppHelpers.isOreoOrLater() && task.getResult() == 402) {
            return BillingHolder.sendIntent(context, (Intent) payload, flag)
                    .continueWith(new InlineExecutor((byte) 1), new ToastStyle((byte) 28));
        }
        return task;
    }

    @Override
    public void onResult(String str) {
        MainActivity activity = (MainActivity) context;
        AccountStore account = (AccountStore) payload;
        boolean notifyPoint = this.flag;
        try {
            // The account is compared by reference, so a response arriving after the current
            // account was replaced is dropped, as is a null or empty body.
            if (str == null || str.isEmpty() || account != AccountStore.getAccount(activity)) {
                return;
            }
            JSONObject json = new JSONObject(str);
            // The points value updates the in-memory account and the userpoints preference before
            // the screen is refreshed.
            int points = AccountStore.getAccount(activity).count = json.getInt("points");
            PrefsNames.getDefaultPreferences(activity).edit().putInt("userpoints", points).apply();
            activity.updatePoints();
            if (notifyPoint && json.getInt("points") == 1) {
                Toast.makeText(activity, activity.getString(R.string.onepoint), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // JSON errors and failed casts end here and are recorded with the crash reporter
            // instead of propagating.
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onRouteResult(boolean success, String[] steps, GeoPoint waypoint, GeoPoint affected, double distance, double duration) {
        MainActivity activity = (MainActivity) context;
        boolean offline = flag;
        Location location = (Location) payload;

        if (success) {
            // A success with the flag set restarts routing from the stored location and returns
            // early, skipping the step update below.
            if (offline) {
                LogTree.forest.tag("RouteFlow");
                LogTree.debug();
                activity.pendingRoute = null;
                activity.startRoute(location, false);
                return;
            } else {
                LogTree.forest.tag("RouteFlow");
                LogTree.warn();
            }
        } else {
            LogTree.forest.tag("RouteFlow");
            LogTree.debug(
                    steps == null ? 0 : steps.length,
                    distance,
                    duration
            );
        }

        // Reached on failure and on success without the flag: the route's steps are replaced,
        // possibly with null, and progress reset before it is shown and passed to a fragment
        // tagged map, if present.
        RadarMapFragment map = (RadarMapFragment) activity.fragmentManager().findFragment("map");
        NavigationParams route = activity.navigation;
        if (route != null) {
            route.steps = steps;
            route.stepIndex = 0;
            route.currentStep = null;

            activity.showRoute(route, activity.routeOrigin, activity.routeDestination, false);
        }
        if (map != null) {
            map.applyRoute(activity.navigation, success);
        }

    }

    public RouteCallback(MainActivity context, boolean flag, Location payload) {
        this.context = context;
        this.flag = flag;
        this.payload = payload;
    }


}
