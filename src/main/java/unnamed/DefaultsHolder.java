/*
 * Holds one shared ContextKey, built from DefaultValue.INSTANCE with a zero byte.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final ContextKey DEFAULTS;

    static {
        DefaultValue instance = DefaultValue.INSTANCE;
        DEFAULTS = new ContextKey(instance, (byte) 0);
    }
}
