/*
 * Holds the single shared instance of this empty GaBase subclass.
 */
package unnamed;

public final class NullContextElement extends GaBase {
    public static final NullContextElement INSTANCE = new NullContextElement();
}
