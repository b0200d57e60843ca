/*
 * Caps a card's height: setMaxHeight stores the limit and asks for a new layout, and each measure
 * pass narrows the height spec before CardView measures. The default Integer.MAX_VALUE means no
 * cap.
 */
package com.quatedor.radar.speedcam.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

/** A CardView no taller than its maximum height: the floating card of My radars and Reviews. */
public class MaxHeightCardView extends CardView {
    private int maxHeight = Integer.MAX_VALUE;

    public MaxHeightCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // For example, an EXACTLY 1200 px spec with a cap of 800 becomes AT_MOST 800. An
        // UNSPECIFIED spec, as a scrolling parent gives, is capped as well.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
