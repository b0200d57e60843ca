package unnamed;

import android.view.ViewTreeObserver;

/** Kind 1: each layout of My radars' floating card updates the map's padding. */
public final class LayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MyUserFragment fragment;
    public final byte kind;

    public LayoutObserver(MyUserFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        fragment.updateMapPadding();
    }
}
