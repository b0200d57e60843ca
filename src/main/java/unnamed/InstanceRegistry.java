/*
 * Adds each new instance to a shared public static set at construction time.
 */
package unnamed;

import java.util.HashSet;

public final class InstanceRegistry {

    public static final HashSet<InstanceRegistry> instances = new HashSet<>();

    public InstanceRegistry() {
        instances.add(this);
    }
}
