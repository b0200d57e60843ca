package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;

import com.quatedor.radar.speedcam.Widget.BgService;

/**
 * The branch of this merged holder that a job in the build runs (kind 0: the layout pass BgService
 * posts once its average-speed widget is made: the report button goes to the right edge with the
 * timer button left of it, the speedometer to the left edge with the average view right of it,
 * spaced by the given gap, and the new places are saved). The other kinds stay in
 * ActionRunnable.rest.java.
 */
public final class ActionRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final byte type;
    public final Object argument;

    public ActionRunnable(Object obj, Object obj2, int i, byte b) {
        this.type = b;
        this.target = obj;
        this.argument = obj2;
        this.index = i;
    }

    @Override
    public final void run() {
        int i = this.index;
        BgService bgService2 = (BgService) this.target;
        SharedPreferences sharedPreferences = (SharedPreferences) this.argument;
        boolean z = BgService.serviceActive;
        try {
            View view = bgService2.reportButton;
            if (view != null && bgService2.timerButton != null) {
                boolean z2 = view.getWindowToken() != null;
                boolean z3 = bgService2.timerButton.getWindowToken() != null;
                if (z2 && z3) {
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) bgService2.reportButton.getLayoutParams();
                    WindowManager.LayoutParams layoutParams2 = (WindowManager.LayoutParams) bgService2.timerButton.getLayoutParams();
                    int width = bgService2.reportButton.getWidth();
                    if (width <= 0) {
                        width = bgService2.reportButton.getMeasuredWidth();
                    }
                    if (width <= 0) {
                        width = (int) (bgService2.density * 96.0f);
                    }
                    int width2 = bgService2.timerButton.getWidth();
                    if (width2 <= 0) {
                        width2 = bgService2.timerButton.getMeasuredWidth();
                    }
                    if (width2 <= 0) {
                        width2 = (int) (bgService2.density * 96.0f);
                    }
                    int iMax = Math.max(0, (bgService2.screenWidth - width) - ((int) (bgService2.density * 12.0f)));
                    if (layoutParams.x != iMax) {
                        layoutParams.x = iMax;
                        try {
                            bgService2.WM.updateViewLayout(bgService2.reportButton, layoutParams);
                        } catch (Exception unused) {
                        }
                        sharedPreferences.edit().putInt("widgetx2", layoutParams.x).apply();
                    }
                    int i2 = (iMax - width2) - i;
                    int iMax2 = i2 < 0 ? 0 : i2;
                    if (layoutParams2.x != iMax2) {
                        layoutParams2.x = iMax2;
                        try {
                            bgService2.WM.updateViewLayout(bgService2.timerButton, layoutParams2);
                        } catch (Exception unused2) {
                        }
                        sharedPreferences.edit().putInt("widgetx3", layoutParams2.x).apply();
                    }
                }
            }
            View view2 = bgService2.speedometerView;
            if (view2 != null && bgService2.averageSpeedView != null) {
                boolean z4 = view2.getWindowToken() != null;
                boolean z5 = bgService2.averageSpeedView.getWindowToken() != null;
                if (z4 && z5) {
                    WindowManager.LayoutParams layoutParams3 = (WindowManager.LayoutParams) bgService2.speedometerView.getLayoutParams();
                    WindowManager.LayoutParams layoutParams4 = (WindowManager.LayoutParams) bgService2.averageSpeedView.getLayoutParams();
                    int width3 = bgService2.speedometerView.getWidth();
                    if (width3 <= 0) {
                        width3 = bgService2.speedometerView.getMeasuredWidth();
                    }
                    if (width3 <= 0) {
                        width3 = (int) (bgService2.density * 96.0f);
                    }
                    int width4 = bgService2.averageSpeedView.getWidth();
                    if (width4 <= 0) {
                        width4 = bgService2.averageSpeedView.getMeasuredWidth();
                    }
                    if (width4 <= 0) {
                        width4 = (int) (bgService2.density * 120.0f);
                    }
                    int i3 = (int) (bgService2.density * 12.0f);
                    if (layoutParams3.x != i3) {
                        layoutParams3.x = i3;
                        try {
                            bgService2.WM.updateViewLayout(bgService2.speedometerView, layoutParams3);
                        } catch (Exception unused3) {
                        }
                        sharedPreferences.edit().putInt("widgetx5", layoutParams3.x).apply();
                    }
                    int iMax3 = Math.max(0, bgService2.screenWidth - width4);
                    int i4 = i3 + width3 + i;
                    if (i4 > iMax3) {
                        i4 = iMax3;
                    }
                    if (layoutParams4.x != i4) {
                        layoutParams4.x = i4;
                        try {
                            bgService2.WM.updateViewLayout(bgService2.averageSpeedView, layoutParams4);
                        } catch (Exception unused4) {
                        }
                        sharedPreferences.edit().putInt("widgetx4", layoutParams4.x).apply();
                    }
                }
            }
            return;
        } catch (Exception e) {
            CrashReporter.report(e);
            return;
        }
    }
}
