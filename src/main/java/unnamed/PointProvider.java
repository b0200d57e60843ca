/*
 * Gives a PointF coordinate for an integer position.
 */
package unnamed;

import android.graphics.PointF;

public interface PointProvider {
    PointF getPoint(int position);
}
