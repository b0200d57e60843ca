/*
 * Merges the second ProtoMap's entries into the first. The first is returned unchanged when the
 * second is empty, and is copied first when immutable.
 */
package unnamed;

public final class MapMerger {

    public static ProtoMap merge(Object componentsMap, Object componentsMap2) {
        ProtoMap instance = (ProtoMap) componentsMap;
        ProtoMap other = (ProtoMap) componentsMap2;
        if (other.isEmpty()) {
            return instance;
        }

        if (!instance.mutable)
            instance = instance.mutableCopy();
        instance.checkMutable();

        if (!other.isEmpty())
            instance.putAll(other);
        return instance;
    }
}
