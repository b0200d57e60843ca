/*
 * Keeps a read-only view of the given LinkedHashMap. Later changes to that map show through, in
 * insertion order.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ImmutableMapHolder implements Factory {
    public final Map map;

    public ImmutableMapHolder(LinkedHashMap linkedHashMap) {
        this.map = Collections.unmodifiableMap(linkedHashMap);
    }
}
