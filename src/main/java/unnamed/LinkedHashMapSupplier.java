/*
 * Supplies the map that the superclass was given, returning that map field on every get call.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedHashMapSupplier extends ImmutableMapHolder implements ValueProvider2 {
    public LinkedHashMapSupplier(LinkedHashMap linkedHashMap) {
        super(linkedHashMap);
    }

    @Override
    public final Object get() {
        return this.map;
    }
}
