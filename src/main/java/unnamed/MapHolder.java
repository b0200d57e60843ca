/*
 * Holds a caller-supplied HashMap by reference in a final field.
 */
package unnamed;

import java.util.HashMap;

public final class MapHolder {

    public final HashMap entries;

    public MapHolder(HashMap hashMap) {
        this.entries = hashMap;
    }
}
