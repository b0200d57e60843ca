/*
 * Lays out four overlay widgets of a BgService along the screen width and saves every x position
 * it changes to SharedPreferences. run casts target to BgService and argument to
 * SharedPreferences, and uses index as the gap between neighbouring widgets; type is stored but
 * run never reads it. The report button is pinned 12 dp from the right edge with the timer button
 * left of it, and the speedometer 12 dp from the left edge with the average-speed view right of
 * it. Each pair is moved only when both of its views have a window token, and any exception goes
 * to CrashReporter.
 */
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
    /**
     * Used by run as the gap between neighbouring widgets, in the same units as screenWidth and
     * the view widths.
     */
    public final int index;
    public final Object target;
    public final byte type;
    public final Object argument;

    public ActionRunnable(Object target, Object argument, int index, byte type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.index = index;
    }

    @Override
    public final void run() {
        int gap = this.index;
        BgService service = (BgService) this.target;
        SharedPreferences sharedPreferences = (SharedPreferences) this.argument;
        boolean z = BgService.serviceActive;
        try {
            View reportButton = service.reportButton;
            if (reportButton != null && service.timerButton != null) {
                // A view with no window token has not been added to the WindowManager, and
                // updateViewLayout on it would fail, so the pair is left alone until both are
                // attached.
                boolean reportShown = reportButton.getWindowToken() != null;
                boolean timerShown = service.timerButton.getWindowToken() != null;
                if (reportShown && timerShown) {
                    WindowManager.LayoutParams reportParams = (WindowManager.LayoutParams) service.reportButton.getLayoutParams();
                    WindowManager.LayoutParams timerParams = (WindowManager.LayoutParams) service.timerButton.getLayoutParams();
                    // getWidth is 0 before the first layout, so the measured width is tried next
                    // and then 96 dp; at density 2.0 that fallback is 192.
                    int reportWidth = service.reportButton.getWidth();
                    if (reportWidth <= 0) {
                        reportWidth = service.reportButton.getMeasuredWidth();
                    }
                    if (reportWidth <= 0) {
                        reportWidth = (int) (service.density * 96.0f);
                    }
                    int timerWidth = service.timerButton.getWidth();
                    if (timerWidth <= 0) {
                        timerWidth = service.timerButton.getMeasuredWidth();
                    }
                    if (timerWidth <= 0) {
                        timerWidth = (int) (service.density * 96.0f);
                    }
                    // The right edge minus the width minus a 12 dp margin, floored at 0:
                    // screenWidth 1080, width 192 and density 2.0 give 1080 - 192 - 24 = 864.
                    int reportX = Math.max(0, (service.screenWidth - reportWidth) - ((int) (service.density * 12.0f)));
                    // The view is updated and the preference written only when the position
                    // actually changes.
                    if (reportParams.x != reportX) {
                        reportParams.x = reportX;
                        // A failed update is ignored, and the new x is still saved.
                        try {
                            service.WM.updateViewLayout(service.reportButton, reportParams);
                        } catch (Exception unused) {
                        }
                        // Saved keys: widgetx2 for the report button, widgetx3 for the timer
                        // button, widgetx5 for the speedometer and widgetx4 for the average view.
                        sharedPreferences.edit().putInt("widgetx2", reportParams.x).apply();
                    }
                    // The timer sits a gap to the left of the report button, clamped at 0: 864 -
                    // 192 - 16 = 656.
                    int leftOfReport = (reportX - timerWidth) - gap;
                    int timerX = leftOfReport < 0 ? 0 : leftOfReport;
                    if (timerParams.x != timerX) {
                        timerParams.x = timerX;
                        try {
                            service.WM.updateViewLayout(service.timerButton, timerParams);
                        } catch (Exception unused) {
                        }
                        sharedPreferences.edit().putInt("widgetx3", timerParams.x).apply();
                    }
                }
            }
            View speedometer = service.speedometerView;
            if (speedometer != null && service.averageSpeedView != null) {
                boolean speedometerShown = speedometer.getWindowToken() != null;
                boolean averageShown = service.averageSpeedView.getWindowToken() != null;
                if (speedometerShown && averageShown) {
                    WindowManager.LayoutParams speedometerParams = (WindowManager.LayoutParams) service.speedometerView.getLayoutParams();
                    WindowManager.LayoutParams averageParams = (WindowManager.LayoutParams) service.averageSpeedView.getLayoutParams();
                    int speedometerWidth = service.speedometerView.getWidth();
                    if (speedometerWidth <= 0) {
                        speedometerWidth = service.speedometerView.getMeasuredWidth();
                    }
                    if (speedometerWidth <= 0) {
                        speedometerWidth = (int) (service.density * 96.0f);
                    }
                    int averageWidth = service.averageSpeedView.getWidth();
                    if (averageWidth <= 0) {
                        averageWidth = service.averageSpeedView.getMeasuredWidth();
                    }
                    if (averageWidth <= 0) {
                        // The average view falls back to 120 dp, not 96 dp like the other three.
                        averageWidth = (int) (service.density * 120.0f);
                    }
                    // Fixed 12 dp from the left edge, so 24 at density 2.0.
                    int speedometerX = (int) (service.density * 12.0f);
                    if (speedometerParams.x != speedometerX) {
                        speedometerParams.x = speedometerX;
                        try {
                            service.WM.updateViewLayout(service.speedometerView, speedometerParams);
                        } catch (Exception unused) {
                        }
                        sharedPreferences.edit().putInt("widgetx5", speedometerParams.x).apply();
                    }
                    // The average view starts a gap right of the speedometer (24 + 192 + 16 = 232)
                    // but is pulled back so it stays on screen; maxAverageX is floored at 0 for
                    // views wider than the screen.
                    int maxAverageX = Math.max(0, service.screenWidth - averageWidth);
                    int averageX = speedometerX + speedometerWidth + gap;
                    if (averageX > maxAverageX) {
                        averageX = maxAverageX;
                    }
                    if (averageParams.x != averageX) {
                        averageParams.x = averageX;
                        try {
                            service.WM.updateViewLayout(service.averageSpeedView, averageParams);
                        } catch (Exception unused) {
                        }
                        sharedPreferences.edit().putInt("widgetx4", averageParams.x).apply();
                    }
                }
            }
            return;
        } catch (Exception e) {
            // Any failure, including a layout params cast, is reported and the run ends normally.
            CrashReporter.report(e);
            return;
        }
    }
}
