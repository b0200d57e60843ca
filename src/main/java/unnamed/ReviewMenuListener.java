package unnamed;

import android.view.MenuItem;

/** Reviews' menu. Kind 0, help: the info screen. Kind 1, satellite: the map switches between hybrid (4) and normal (1). */
public final class ReviewMenuListener implements MenuItem.OnMenuItemClickListener {
    public final ReviewFragment fragment;
    public final byte kind;

    public ReviewMenuListener(ReviewFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (kind == 0) {
            fragment.openInfoScreen();
        } else if (fragment.googleMap != null) {
            fragment.googleMap.setMapType(fragment.googleMap.getMapType() == 4 ? 1 : 4);
        }
        return true;
    }
}
