package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import java.util.Locale;

/**
 * The splash screen's radar-database check result (snowman is the SplashActivity, j the installed
 * database version); kind 0 as insets listener: MainFragment's root keeps its bottom padding (j) above
 * the system bars. The other branches of this merged holder stay in CallbackAdapter2.rest.java.
 */
public final class CallbackAdapter2 implements DbCallback, OnApplyWindowInsetsListener {

    public final byte id;
    public final Object snowman;
    public final int j;

    public CallbackAdapter2(Object target, int position, byte kind) {
        id = kind;
        snowman = target;
        j = position;
    }

    @Override
    public void onResult(boolean in, boolean erroreek, LocationInfo result) {

        SplashActivity e = (SplashActivity) snowman;
        if (e.stopped) {
            LogTree.debug(new Object[0]);
        } else {
            LogTree.debug(new Object[0]);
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
            int oldVersion;
            if (!erroreek) {
                oldVersion = result.getVersion();
            } else {
                oldVersion = j;
            }

            e.mainIntent.putExtra("oldvers", oldVersion);
            if (e.showTitle) {
                Locale.getDefault();
                String prep = e.getString(R.string.findMyCar) + "";
                if (e.viewsReady) {
                    e.titleView.setText(prep);
                }
            }
            e.dbChecked = true;
            e.dbFailed = erroreek;
            e.proceed();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsData) {
        androidx.core.graphics.Insets insets = insetsData.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(insets.left + view.getPaddingLeft(), view.getPaddingTop(),
                insets.right + view.getPaddingRight(), insets.bottom + j);
        return insetsData;
    }
}
