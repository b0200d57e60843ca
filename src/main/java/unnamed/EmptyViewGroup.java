/*
 * A ViewGroup that measures to 0 by 0, lays out nothing and ignores layout requests, holding one
 * marker child that it also records in two lists.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.quatedor.radar.speedcam.R;

import java.util.ArrayList;

public final class EmptyViewGroup extends ViewGroup {
    public int childCount;
    public final BillingHolder layoutHelper;
    public final ArrayList children;
    public final ArrayList childList;
    public final byte kind;

    public EmptyViewGroup(Context context) {
        super(context);
        kind = (byte) 5;
        this.children = new ArrayList();
        this.childList = new ArrayList();
        this.layoutHelper = new BillingHolder((byte) 21);
        // Children are not clipped, so despite its zero size they can still draw outside this
        // group's bounds.
        setClipChildren(false);
        LayoutMarker marker = new LayoutMarker(context);
        addView(marker);
        this.children.add(marker);
        this.childList.add(marker);
        // childCount starts at 1 to match the marker added above; the two lists and this count
        // must change together.
        this.childCount = 1;
        setTag(R.id.hide_in_inspector_tag, Boolean.TRUE);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Not calling super keeps layout requests from this group and its children from reaching the
     * parent.
     */
    @Override
    public final void requestLayout() {
    }
}
