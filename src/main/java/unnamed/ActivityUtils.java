package unnamed;

import android.app.Activity;

/**
 * The invite screen's helpers. In the build only isPromoExcluded, which only the mapbox build reads
 * before a "free" promo grants; this build is the googlemap one, so no promo passes through it.
 */
public final class ActivityUtils {
    public static boolean isPromoExcluded(Activity activity) {
        return true;
    }
}
