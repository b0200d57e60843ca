/*
 * Holds one boolean config flag, registered once at class load, default false.
 */
package unnamed;

public final class FeatureFlags {
    public static final ConfigValue flag;

    static {
        flag = ConfigRegistry.instance.booleanFlag("45771870", false);
    }
}
