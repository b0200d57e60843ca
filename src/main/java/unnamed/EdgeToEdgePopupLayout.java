/*
 * Hosts one child view for a dialog Window, sizing it against the window's limits and centring it
 * inside the padding. h measures the child and, when the child overflows a wrap-content window,
 * resizes the window to match its parent. g then centres the measured child, and w hands the gaps
 * around the child to the insets result. The content kept in the holder made in the constructor is
 * invoked from a; the wrapContentHeight and matchParentWidth flags steer the measure and insets
 * paths.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.util.WeakHashMap;

public final class EdgeToEdgePopupLayout extends b0 implements oj3 {

    public final Window dialogWindow;
    public final zo3 content;
    /**
     * Read only by getShouldCreateCompositionOnAttachedToWindow.
     */
    public boolean shouldCreateComposition;
    /**
     * When true, h takes its height limit from the window helpers and never resizes the window,
     * and w returns the insets untouched.
     */
    public boolean wrapContentHeight;
    public boolean matchParentWidth;
    public boolean hasInsets;

    public EdgeToEdgePopupLayout(Context context, Window window) {
        super(context);
        this.dialogWindow = window;
        // content starts as w29.a from dc2.y; a casts its value to hw1, so any value stored there
        // must be an hw1.
        this.content = dc2.y(w29.a);
        // Reading es5.a makes sure its static state is initialized.
        WeakHashMap viewMap = es5.a;
        wr5.c(this, this);
        mw5.a(this, new eg(this, (byte) 1));
    }

    @Override
    public final void a(int i, bx1 composer) {
        composer.W(1735448596);
        // Adds 4 when composer.h(this) is true, otherwise 2; with i = 0 that gives 4, which passes
        // (0, true) to N, or 2, which passes (0, false) and leads to Q.
        int changed = (composer.h(this) ? 4 : 2) | i;
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            ((hw1) content.getValue()).invoke(composer, 0);
        } else {
            composer.Q();
        }
        i54 scopeUpdateScope = composer.r();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = new gn1(this, i, (byte) 16);
        }
    }

    @Override
    public final void g(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        if (childAt == null) {
            return;
        }
        int measuredWidth = childAt.getMeasuredWidth();
        int measuredHeight = childAt.getMeasuredHeight();
        int paddingLeft = getPaddingLeft();
        int horizontalPadding = getPaddingRight() + paddingLeft;
        int paddingTop = getPaddingTop();
        int verticalPadding = getPaddingBottom() + paddingTop;
        // Centres the child in the space left after padding; for right - left = 1000, width 600
        // and 20 px padding each side, childLeft = 20 + (1000 - 600 - 40) / 2 = 200, so the child
        // spans 200 to 800.
        int childLeft = getPaddingLeft() + ((((right - left) - measuredWidth) - horizontalPadding) / 2);
        int childTop = getPaddingTop() + ((((bottom - top) - measuredHeight) - verticalPadding) / 2);
        childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return shouldCreateComposition;
    }

    @Override
    public final void h(int widthSpec, int heightSpec) {
        View childAt = getChildAt(0);
        if (childAt == null) {
            super.h(widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        Window window = dialogWindow;
        int maxHeight;
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and -2 is WRAP_CONTENT, so the special limit
        // applies only to an at-most height in a wrap-content window that does not match parent
        // width.
        if (heightMode == Integer.MIN_VALUE && !matchParentWidth && window.getAttributes().height == -2) {
            if (!wrapContentHeight) {
                // One extra pixel lets the child measure past the limit, so the check after
                // setMeasuredDimension can see the overflow; for height 800 and no padding, a
                // child wanting 900 gets 801, this view measures min(800, 801) = 800, and 801 >
                // 800 resizes the window.
                maxHeight = height + 1;
            } else {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk < 30) {
                    maxHeight = hj.a.a(window);
                } else if (sdk < 32) {
                    maxHeight = kj.a.a(window);
                } else {
                    maxHeight = height;
                }
            }
        } else {
            maxHeight = height;
        }
        int paddingLeft = getPaddingLeft();
        int horizontalPadding = getPaddingRight() + paddingLeft;
        int paddingTop = getPaddingTop();
        int verticalPadding = getPaddingBottom() + paddingTop;
        int availableWidth = width - horizontalPadding;
        if (availableWidth < 0) {
            availableWidth = 0;
        }
        int availableHeight = maxHeight - verticalPadding;
        if (availableHeight < 0) {
            availableHeight = 0;
        }
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        // Mode 0 is UNSPECIFIED and passes the original spec through; any other mode caps the
        // child at the padded space with AT_MOST.
        childAt.measure(widthMode != 0 ? View.MeasureSpec.makeMeasureSpec(availableWidth, Integer.MIN_VALUE) : widthSpec,
                heightMode != 0 ? View.MeasureSpec.makeMeasureSpec(availableHeight, Integer.MIN_VALUE) : heightSpec);
        if (widthMode == Integer.MIN_VALUE) {
            width = Math.min(width, childAt.getMeasuredWidth() + horizontalPadding);
        } else if (widthMode != View.MeasureSpec.EXACTLY) {
            width = childAt.getMeasuredWidth() + horizontalPadding;
        }
        int measuredHeight;
        if (heightMode == Integer.MIN_VALUE) {
            measuredHeight = Math.min(height, childAt.getMeasuredHeight() + verticalPadding);
        } else if (heightMode != View.MeasureSpec.EXACTLY) {
            measuredHeight = childAt.getMeasuredHeight() + verticalPadding;
        } else {
            measuredHeight = height;
        }
        setMeasuredDimension(width, measuredHeight);
        // Runs only when the child plus padding is taller than the given height in a wrap-content
        // window; the flag is added, and unless matchParentWidth is set the window becomes -1 by
        // -1, MATCH_PARENT on both axes.
        if (!wrapContentHeight && childAt.getMeasuredHeight() + verticalPadding > height && window.getAttributes().height == -2) {
            window.addFlags(Integer.MIN_VALUE);
            if (!matchParentWidth) {
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public final hx5 w(View view, hx5 insets) {
        if (wrapContentHeight) {
            return insets;
        }
        View childAt = getChildAt(0);
        // Gaps between the child and this view's edges, each clamped at zero so a child placed
        // past an edge counts as touching it.
        int left = Math.max(0, childAt.getLeft());
        int top = Math.max(0, childAt.getTop());
        int right = Math.max(0, getWidth() - childAt.getRight());
        int bottom = Math.max(0, getHeight() - childAt.getBottom());
        // Returns the insets unchanged when the child touches all four edges; otherwise the four
        // gaps go to insets.a.r.
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? insets : insets.a.r(left, top, right, bottom);
    }
}
