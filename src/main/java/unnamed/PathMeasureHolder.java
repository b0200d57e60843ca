package unnamed;

import android.graphics.PathMeasure;

/**
 * Groups two float animatables with a path-measure wrapper, all created fresh for each holder so
 * that no instance shares them.
 */
public final class PathMeasureHolder {
    public final AnimatableFloat startAnimatable;
    public final PathMeasureWrapper measure;
    public final AnimatableFloat endAnimatable;

    public PathMeasureHolder() {
        AnimatableFloat startAnimatable = AnimatableFactory.create();
        PathMeasureWrapper measure = new PathMeasureWrapper(new PathMeasure());
        AnimatableFloat endAnimatable = AnimatableFactory.create();
        this.startAnimatable = startAnimatable;
        this.measure = measure;
        this.endAnimatable = endAnimatable;
    }
}
