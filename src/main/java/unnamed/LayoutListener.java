package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/** Kind 2: each layout of Reviews' floating card keeps the map's bottom padding above the visible card. */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReviewFragment fragment;
    public final byte kind;

    public LayoutListener(ReviewFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        View card = fragment.floatingCard;
        if (fragment.googleMap != null && card != null) {
            int bottom = fragment.paddingBottom + (card.getVisibility() == View.VISIBLE ? card.getHeight() : 0);
            fragment.googleMap.setPadding(fragment.paddingLeft, fragment.paddingTop, fragment.paddingRight, bottom);
        }
    }
}
