/*
 * Holds one shared boolean config flag, default false, registered at class load.
 */
package unnamed;

public final class DefaultOptionsHolder {
    public static final ConfigValue defaultOptions;

    static {
        defaultOptions = ConfigRegistry.shared.booleanFlag("", false);
    }

}
