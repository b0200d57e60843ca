/*
 * Animator listener that acts only on animation end, snapping the speedometer to the target value.
 */
package unnamed;

import android.animation.Animator;

import com.quatedor.radar.speedcam.Radars.SpeedometerView;

public final class SpeedometerAnimatorListener implements Animator.AnimatorListener {
    public final SpeedometerView speedometer;
    public final float targetValue;

    public SpeedometerAnimatorListener(SpeedometerView speedometer, float targetValue) {
        this.speedometer = speedometer;
        this.targetValue = targetValue;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Writing the exact target avoids leaving the last interpolated frame. Clearing animator
        // and calling invalidate makes the view redraw at rest; Android also calls onAnimationEnd
        // after a cancel.
        this.speedometer.currentValue = this.targetValue;
        this.speedometer.animator = null;
        this.speedometer.invalidate();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
