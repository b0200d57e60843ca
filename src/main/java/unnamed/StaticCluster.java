/*
 * Map cluster with a fixed LatLng center and a set of items. getItems() returns the live set, so
 * changes made through it show up at once in getSize(), equals and hashCode.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class StaticCluster implements Cluster {
    public final LatLng center;
    public final LinkedHashSet items;

    public StaticCluster(LatLng latLng) {
        this.center = latLng;
        // The LinkedHashSet drops duplicate items and keeps insertion order for iteration.
        this.items = new LinkedHashSet();
    }

    @Override
    public final Collection getItems() {
        return this.items;
    }

    @Override
    public final int getSize() {
        return this.items.size();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StaticCluster)) {
            return false;
        }
        StaticCluster staticCluster = (StaticCluster) obj;
        return staticCluster.center.equals(this.center) && staticCluster.items.equals(this.items);
    }

    @Override
    public final LatLng getPosition() {
        return this.center;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode() + this.center.hashCode();
    }

    @Override
    public final String toString() {
        // Prints only the item count, not the items.
        return "StaticCluster{mCenter=" + this.center + ", mItems.size=" + this.items.size() + "}";
    }
}
