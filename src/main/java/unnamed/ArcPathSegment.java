/*
 * Adds an elliptical arc, bounded by a fixed rectangle, to a path that lives in transformed
 * coordinates.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcPathSegment extends as4 {
    /**
     * One rectangle is shared by every instance and rewritten on each call, so calls to a() on
     * different threads must not overlap.
     */
    public static final RectF SCRATCH_RECT = new RectF();
    public float startAngle;
    public float sweepAngle;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public ArcPathSegment(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void a(Matrix matrix, Path path) {
        // The inherited matrix is overwritten with the inverse. The path is moved back into local
        // space, the arc is added there using the stored bounds and angles in degrees, and the
        // original transform is reapplied.
        Matrix inverse = this.a;
        matrix.invert(inverse);
        path.transform(inverse);
        RectF rectF = SCRATCH_RECT;
        rectF.set(this.left, this.top, this.right, this.bottom);
        // With forceMoveTo false, a straight line joins the path's current point to the arc's
        // start.
        path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
