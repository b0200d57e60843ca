/*
 * Drags a floating overlay view owned by BgService and lets the user dismiss it by dropping it on
 * a close button. ACTION_DOWN stores the window position and finger offset, cancels any running
 * animation and may show the close area. ACTION_MOVE clamps the position to the screen; while the
 * close area shows, it snaps the view onto the button, holds it still on leaving, or follows the
 * finger. ACTION_UP hides the close area, fires a click for short taps, and either saves the
 * position under keys built from widgetType or hides the view. The service's fadeAnimator and
 * overRemoveTarget carry state across events.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.quatedor.radar.speedcam.Widget.BgService;

public final class WidgetTouchListener implements View.OnTouchListener {
    public final BgService service;
    public final WindowManager.LayoutParams params;
    /**
     * Widget type, which also picks the preference keys. Types 2 and 3 delay the close area until
     * the touch slop is passed, type 1 stops the service when removed, and type 5 clears the
     * speedometer flag.
     */
    public final byte widgetType;

    /**
     * Window position when the gesture began, used for the slop check and the click-distance
     * check.
     */
    public int startParamX;
    public int startParamY;
    /**
     * Finger offset from the window origin at ACTION_DOWN, so the window moves by the finger's
     * delta instead of jumping to put its corner under the finger.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * True from the start of the snap animation while the view stays centered on the close button.
     */
    public boolean snapping = false;
    /**
     * Blocks repositioning on moves right after the finger leaves the close button.
     */
    public boolean suppressed = false;
    /**
     * For types 2 and 3, whether the finger has left the touch slop during this gesture.
     */
    public boolean moved = false;
    public int touchSlop = 0;

    public WidgetTouchListener(BgService svc, WindowManager.LayoutParams layoutParams, int wt) {
        this.service = svc;
        this.params = layoutParams;
        this.widgetType = (byte) wt;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final BgService s = this.service;
        WindowManager.LayoutParams layoutParams = this.params;
        byte ow = this.widgetType;

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            s.lastEventTime = System.currentTimeMillis();

            startParamX = layoutParams.x;
            startParamY = layoutParams.y;
            touchOffsetX = event.getRawX() - layoutParams.x;
            // The status bar height subtracted here is subtracted again in ACTION_MOVE, so it
            // cancels. For example, y 100, rawY 400 and status bar 50 give offset 250, and a move
            // to rawY 430 gives 430-250-50 = 130, which is 30 px down.
            touchOffsetY = (event.getRawY() - layoutParams.y) - (float) BgService.getStatusBarHeight(s);

            event.getRawY();
            snapping = false;
            suppressed = false;
            moved = false;
            touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();

            // A snap animation left from an earlier gesture is cancelled so it cannot overwrite
            // the position being dragged.
            if (s.fadeAnimator != null) {
                s.fadeAnimator.cancel();
                s.fadeAnimator = null;
            }

            s.overRemoveTarget = false;
            BgService.applyCloseButtonStyle(s);

            // Returning true on ACTION_DOWN claims the gesture, so later MOVE and UP events arrive
            // here even when there is no close area.
            if (s.closeContainer == null || s.closeButton == null) return true;
            // Types 2 and 3 wait until ACTION_MOVE passes the slop before showing the close area;
            // other types show it at once.
            if (ow != 3 && ow != 2) {
                try {
                    s.closeContainer.setVisibility(View.VISIBLE);
                } catch (Exception ignore) {
                }
            }
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float rawTouchX = event.getRawX();
            float rawTouchY = event.getRawY();
            boolean isShowing = BgService.serviceActive;

            boolean widgetVisible = (s.closeContainer != null) && (s.closeButton != null);

            if (!widgetVisible) {
                snapping = false;
                s.overRemoveTarget = false;
            } else {
                if (ow == 3 || ow == 2) {
                    // These widgets only show the remove overlay once the finger has left the touch slop
                    if (!moved) {
                        // The distance from the start is raw position minus offset minus start.
                        // For example, start x 100, offset 30 and rawX 145 give 15; the close area
                        // appears once either axis exceeds touchSlop.
                        float dx = Math.abs(rawTouchX - touchOffsetX - startParamX);
                        float dy = Math.abs(rawTouchY - touchOffsetY - BgService.getStatusBarHeight(s) - startParamY);
                        if (dx > touchSlop || dy > touchSlop) {
                            moved = true;
                            try {
                                s.closeContainer.setVisibility(View.VISIBLE);
                                BgService.applyCloseButtonStyle(s);
                            } catch (Exception ignore) {
                            }
                        }
                    }
                } else {
                    if (s.closeContainer.getVisibility() != View.VISIBLE) {
                        try {
                            s.closeContainer.setVisibility(View.VISIBLE);
                        } catch (Exception ignore) {
                        }
                    }
                }
            }

            int newX = (int) (rawTouchX - touchOffsetX);
            int newY = (int) (rawTouchY - touchOffsetY - BgService.getStatusBarHeight(s));

            // The bounds keep the whole view on screen, and Math.max stops a view larger than the
            // screen from giving a negative limit. For example, width 1080 and view width 200 give
            // maxX 880.
            int maxX = Math.max(0, s.screenWidth - view.getWidth());
            int maxY;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                maxY = Math.max(0, s.screenHeight - view.getHeight());
            } else {
                // Before Android R, the navigation bar height is read from the system dimension
                // and also excluded; a missing resource id counts as height 0.
                int resId = s.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                int navH = resId > 0 ? s.getResources().getDimensionPixelSize(resId) : 0;
                maxY = Math.max(0, s.screenHeight - navH - view.getHeight());
            }

            // Since each maximum is at least 0, these four steps always leave the position within
            // [0, max].
            if (newX < 0) newX = 0;
            if (newY < 0) newY = 0;
            if (newX > maxX) newX = maxX;
            if (newY > maxY) newY = maxY;

            try {
                if (!widgetVisible) {
                    if (!suppressed) {
                        layoutParams.x = newX;
                        layoutParams.y = newY;
                        BgService.updateLayoutSafe(s, view, layoutParams);
                    }
                } else {
                    boolean overTrash = BgService.isTouchInsideButton(s, event);
                    BgService.setButtonHighlight(s, overTrash);

                    // Enter and exit are edges against the previous event's overRemoveTarget, so
                    // each fires once per crossing.
                    boolean enter = !s.overRemoveTarget && overTrash;
                    boolean exit = s.overRemoveTarget && !overTrash;

                    if (snapping && overTrash) {
                        // Keep the widget centered on the remove target
                        int[] tp = new int[2];
                        s.closeButton.getLocationOnScreen(tp);
                        // Button center in screen pixels, shifted by the status bar height into
                        // the window's y space. Subtracting half the view size centers the view on
                        // it; for example, a button center x of 540 and a view width of 200 give x
                        // 440.
                        int centerXT = tp[0] + s.closeButton.getWidth() / 2;
                        int yDeltaT = tp[1] + s.closeButton.getHeight() / 2 - BgService.getStatusBarHeight(s);

                        int targetX = centerXT - view.getWidth() / 2;
                        int targetY = yDeltaT - view.getHeight() / 2;

                        if (targetX < 0) targetX = 0;
                        if (targetX > maxX) targetX = maxX;
                        if (targetY < 0) targetY = 0;
                        if (targetY > maxY) targetY = maxY;

                        layoutParams.x = targetX;
                        layoutParams.y = targetY;
                        BgService.updateLayoutSafe(s, view, layoutParams);
                    } else if (enter) {
                        // Animate the widget onto the remove target
                        int[] tp = new int[2];
                        s.closeButton.getLocationOnScreen(tp);
                        int centerXT = tp[0] + s.closeButton.getWidth() / 2;
                        int yDeltaT = tp[1] + s.closeButton.getHeight() / 2 - BgService.getStatusBarHeight(s);

                        final int startX = layoutParams.x;
                        final int startY = layoutParams.y;

                        int targetX = centerXT - view.getWidth() / 2;
                        int targetY = yDeltaT - view.getHeight() / 2;

                        if (targetX < 0) targetX = 0;
                        if (targetX > maxX) targetX = maxX;
                        if (targetY < 0) targetY = 0;
                        if (targetY > maxY) targetY = maxY;

                        if (s.fadeAnimator != null) {
                            s.fadeAnimator.cancel();
                            s.fadeAnimator = null;
                        }
                        snapping = true;
                        suppressed = false;

                        // A 160 ms decelerating animation moves the view from the position at
                        // entry to the clamped target. It is stored on the service so that DOWN,
                        // exit and UP can cancel it.
                        s.fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
                        s.fadeAnimator.setDuration(160L);
                        s.fadeAnimator.setInterpolator(new DecelerateInterpolator());

                        final int snapX = targetX;
                        final int snapY = targetY;
                        s.fadeAnimator.addUpdateListener(animation -> {
                            float f = (float) animation.getAnimatedValue();
                            layoutParams.x = (int) (startX + (snapX - startX) * f);
                            layoutParams.y = (int) (startY + (snapY - startY) * f);
                            BgService.updateLayoutSafe(s, view, layoutParams);
                        });
                        s.fadeAnimator.start();
                    } else if (exit) {
                        if (s.fadeAnimator != null) {
                            s.fadeAnimator.cancel();
                            s.fadeAnimator = null;
                        }
                        snapping = false;
                        suppressed = true;
                        // The next move places the widget under the finger again.
                        view.post(() -> suppressed = false);
                    } else {
                        if (!suppressed) {
                            layoutParams.x = newX;
                            layoutParams.y = newY;
                            BgService.updateLayoutSafe(s, view, layoutParams);
                        }
                    }

                    s.overRemoveTarget = overTrash;
                }
            } catch (Exception e) {
                // Failures during a move are reported and the gesture continues.
                CrashReporter.report(e);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            long duration = System.currentTimeMillis() - s.lastEventTime;
            boolean isClick = duration < 150L;

            if (s.closeContainer != null && s.closeButton != null) {
                try {
                    s.closeContainer.setVisibility(View.GONE);
                } catch (Exception ignore) {
                }
            }

            BgService.applyCloseButtonStyle(s);
            moved = false;

            // A tap needs less than 150 ms since ACTION_DOWN, less than 6 dp of movement on each
            // axis (18 px at density 3), and an end away from the close button.
            if (isClick && Math.abs(layoutParams.x - startParamX) < s.density * 6.0f && Math.abs(layoutParams.y - startParamY) < s.density * 6.0f && !s.overRemoveTarget) {
                view.performClick();
            }

            // The position is saved per widget type; for example, type 5 writes widgetx5 and
            // widgety5, and apply() commits asynchronously.
            SharedPreferences prefs = PrefsNames.getDefaultPreferences(s.getApplicationContext());
            if (!s.overRemoveTarget) {
                prefs.edit()
                        .putInt("widgetx" + ow, layoutParams.x)
                        .putInt("widgety" + ow, layoutParams.y)
                        .apply();
            } else {
                // Dropped on the remove target: close this widget
                view.setVisibility(View.GONE);
                // Reset so the next gesture does not begin in the over-target state.
                s.overRemoveTarget = false;

                // Type 1 cancels notification 2, logs and stops the service; type 5 only clears
                // speedometerEnabled; other types are just hidden.
                if (ow == 1) {
                    boolean showing = BgService.serviceActive;
                    NotificationManager notificationManager =
                            (NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(2);
                    LogTree.debug(new Object[0]);
                    s.stopSelf();
                } else if (ow == 5) {
                    s.speedometerEnabled = false;
                }
            }

            // Clearing the snap and cancelling the animation keeps the view from moving after the
            // finger lifts.
            snapping = false;
            if (s.fadeAnimator != null) {
                s.fadeAnimator.cancel();
                s.fadeAnimator = null;
            }
        }

        // Every event is consumed, so the view's own touch handling never runs.
        return true;
    }
}
