/*
 * Carries the mo2 layout parameters plus public fill, gravity, margin-set, weight and extras
 * fields that callers fill in after construction; each constructor only forwards its arguments to
 * mo2, leaving those fields at false or 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends mo2 {

    public boolean fillParent;
    public int gravityValue;

    public boolean marginStartSet;
    public boolean marginEndSet;

    public int weightValue;

    public boolean hasExtras;

    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtendedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
    }
}
