/*
 * Acts as one of three callbacks, picked by which interface method the caller invokes: a
 * database-check result handler, a window-insets listener, and a car-screen toggle listener. The
 * constructor's target and int are read differently by each role. onResult and onCheckedChange
 * cast snowman to the type their role expects, so each instance must only be registered for the
 * role it was built for.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import androidx.car.app.CarContext;
import androidx.car.app.model.Toggle;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import java.util.Locale;
import java.util.Objects;

/**
 * The splash screen's radar-database check result (snowman is the SplashActivity, j the installed
 * database version); kind 0 as insets listener: MainFragment's root keeps its bottom padding (j) above
 * the system bars; and the car's radar-type toggles (snowman is the RadarTypesScreen, j the type).
 * The other branches of this merged holder stay in CallbackAdapter2.rest.java.
 */
public final class CallbackAdapter2 implements DbCallback, OnApplyWindowInsetsListener, Toggle.OnCheckedChangeListener {

    public final byte id;
    public final Object snowman;
    public final int j;
    /** Kind 0: the view's own side padding, read at the first dispatch, before insets are added. */
    private int paddingLeft = -1;
    private int paddingRight;

    public CallbackAdapter2(Object target, int position, byte kind) {
        id = kind;
        snowman = target;
        j = position;
    }

    @Override
    public void onResult(boolean in, boolean erroreek, LocationInfo result) {

        // A stopped activity only logs, so a late result cannot change its state or start
        // navigation.
        SplashActivity e = (SplashActivity) snowman;
        if (e.stopped) {
            LogTree.debug(new Object[0]);
        } else {
            LogTree.debug(new Object[0]);
            // Readiness is false on error; without an error it is true when the database is in
            // place, and otherwise follows forceRefresh.
            boolean abcgood;
            if (erroreek == false) {
                if (in) {
                    abcgood = true;
                } else {
                    abcgood = e.forceRefresh;
                }
            } else abcgood = false;

            result.setReady(abcgood);

            e.locationInfo = result;
            e.mainIntent.putExtra("errr_db", erroreek);
            e.mainIntent.putExtra("", result);
            // The version passed on is the result's own version unless the check failed, in which
            // case j is used; for example, an error with j of 5 sends 5 as "oldvers".
            int oldVersion;
            if (!erroreek) {
                oldVersion = result.getVersion();
            } else {
                oldVersion = j;
            }

            e.mainIntent.putExtra("oldvers", oldVersion);
            // The title is set only when it is meant to be shown and the views already exist, so a
            // result arriving before layout leaves the title untouched.
            if (e.showTitle) {
                Locale.getDefault();
                String prep = e.getString(R.string.findMyCar) + "";
                if (e.viewsReady) {
                    e.titleView.setText(prep);
                }
            }
            // Both flags are set before proceed(), which reads the check's outcome from the
            // activity.
            e.dbChecked = true;
            e.dbFailed = erroreek;
            e.proceed();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsData) {
        androidx.core.graphics.Insets insets = insetsData.getInsets(WindowInsetsCompat.Type.systemBars());
        // paddingLeft starts at -1, so the view's base side padding is captured only once; later
        // dispatches add insets to that base rather than to already inset padding. For example,
        // base 16 with an inset of 24 gives 40 on every dispatch, not 40, then 64, and so on.
        if (paddingLeft < 0) {
            paddingLeft = view.getPaddingLeft();
            paddingRight = view.getPaddingRight();
        }
        // The top padding is kept as is and the bottom padding is always j plus the bottom bar
        // inset, not the view's earlier bottom padding.
        view.setPadding(insets.left + paddingLeft, view.getPaddingTop(),
                insets.right + paddingRight, insets.bottom + j);
        return insetsData;
    }

    @Override
    public void onCheckedChange(boolean i) {
        RadarTypesScreen screen = (RadarTypesScreen) snowman;
        CarContext carContext = screen.getCarContext();
        // The toggle state is saved under the type number as its key, so type 3 is stored as "3";
        // apply() writes in the background.
        SharedPreferences peacefulAnarchist = PrefsNames.getDefaultPreferences(carContext);
        SharedPreferences.Editor peace_loving_hippy = peacefulAnarchist.edit();
        String teriyaki_goknachos_asflfudster = String.valueOf(j);
        peace_loving_hippy.putBoolean(teriyaki_goknachos_asflfudster, i);
        peace_loving_hippy.apply();
        // invalidate() makes the screen rebuild its template so the toggle shows the new state.
        screen.invalidate();
        // Switching type 1 on while "mobile_warning_shown" is not yet true pushes a
        // RadarTypesScreen built with kind 0 on top of the current screen.
        if (j == 1) {
            if (i) {
                if (!peacefulAnarchist.getBoolean("mobile_warning_shown", false)) {
                    screen.getScreenManager()
                            .push(new RadarTypesScreen(
                                    Objects.requireNonNull(carContext),
                                    (byte) 0));
                }
            }
        }
    }
}
