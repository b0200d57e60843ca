/*
 * Holds one shared instance, INSTANCE, and keeps no state of its own.
 */
package unnamed;

import android.view.View;

public final class TouchFilter {
    public static final TouchFilter INSTANCE = new TouchFilter();

    public final boolean acceptsTouch(View view, l81 touchPoint, di0 parentHit) {
        throw null;
    }
}
