/*
 * Pairs a Class with a KeyFactory2; both references are fixed at construction.
 */
package unnamed;

public final class TypedBinding2 {
    public final Class type;
    public final KeyFactory2 factory;

    public TypedBinding2(Class type, KeyFactory2 factory) {
        this.type = type;
        this.factory = factory;
    }
}
