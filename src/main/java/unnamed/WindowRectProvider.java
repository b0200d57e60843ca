/*
 * Computes an activity's window bounds as a Rect, and exposes the shared Providers instance as a
 * constant.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public interface WindowRectProvider
{
    Rect computeBounds(Activity activity);

    Providers provider = Providers.INSTANCE;
}
