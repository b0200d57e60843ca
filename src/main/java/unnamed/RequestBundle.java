/*
 * Plain holder that groups a radar circle request, a list of items and a bounds builder, keeping
 * the very references passed to the constructor.
 */
package unnamed;

import java.util.ArrayList;

public final class RequestBundle {
    public final RadarCircle acquire;
    public final ArrayList items;
    public final BoundsBuilder block;

    public RequestBundle(RadarCircle request, ArrayList items, BoundsBuilder bounds) {
        this.acquire = request;
        this.items = items;
        this.block = bounds;
    }
}
