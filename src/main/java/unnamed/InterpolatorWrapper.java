/*
 * Exposes the delegate's interpolator as a platform Interpolator, reading the delegate's field on
 * every call so that a replaced interpolator takes effect at once.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class InterpolatorWrapper implements Interpolator {
    public final AnimatedInsetsState delegate;

    public InterpolatorWrapper(AnimatedInsetsState delegate) {
        this.delegate = delegate;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        return this.delegate.interpolator.getInterpolation(input);
    }
}
