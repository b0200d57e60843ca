package com.quatedor.radar.speedcam.CustomViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/** A CardView: the floating card of the My radars and Reviews screens. */
public class MaxHeightCardView extends CardView {
    public MaxHeightCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
