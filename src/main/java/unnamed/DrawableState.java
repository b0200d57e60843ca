/*
 * Plain mutable record of drawing values (alpha, rotation, scale, order, priority, enabled) plus a
 * background and two linked objects; it has no methods.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

public final class DrawableState {
    public float alpha;
    public float rotation;
    public int sortOrder;
    public ColorDrawable background;
    public StateInfo info;
    public BillingHolder style;
    public float scale;
    public int priority;
    public boolean enabled;
}
