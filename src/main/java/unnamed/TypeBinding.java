/*
 * Immutable pairing of a Java class with a PrimitiveFactory, both set by the constructor.
 */
package unnamed;

public final class TypeBinding {
    public final PrimitiveFactory factory;
    public final Class javaType;

    public TypeBinding(Class cls, PrimitiveFactory primitiveFactory) {
        this.factory = primitiveFactory;
        this.javaType = cls;
    }
}
