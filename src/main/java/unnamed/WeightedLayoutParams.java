/*
 * Margin layout params with four extra per-child fields. Every constructor only calls the matching
 * superclass constructor, so anchorIndex, autoHide, gravity and weight start at 0, false, 0 and
 * 0.0, even when copying another WeightedLayoutParams.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightedLayoutParams extends ViewGroup.MarginLayoutParams {
    public int anchorIndex;
    public boolean autoHide;
    public int gravity;
    public float weight;

    public WeightedLayoutParams(int width, int height) {
        super(width, height);
    }

    public WeightedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightedLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public WeightedLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
