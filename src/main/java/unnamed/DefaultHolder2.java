/*
 * Holds one shared ContextKey built around a default value provider.
 */
package unnamed;

public abstract class DefaultHolder2 {
    public static final ContextKey DEFAULT = new ContextKey(new DefaultValueProvider((byte) 12), (byte) 0);
}
