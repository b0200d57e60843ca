/*
 * Pairs a class with a primitive class as a value whose equality and hash use both, and whose text
 * reads like Integer with primitive type: int.
 */
package unnamed;

import java.util.Objects;

public final class WrapperTypePair {

    public final Class type;
    public final Class primitiveType;

    public WrapperTypePair(Class type, Class primitiveType) {
        this.type = type;
        this.primitiveType = primitiveType;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean pass;
        // Any object that is not a WrapperTypePair, including null, is unequal.
        if (obj instanceof WrapperTypePair) {
            WrapperTypePair t = (WrapperTypePair) obj;
            pass = (t.type.equals(this.type)) && (t.primitiveType.equals(this.primitiveType));
        } else {
            pass = false;
        }
        return pass;
    }

    @Override
    public final int hashCode() {
        Object[] hashObjects = new Object[] { type, primitiveType };
        return Objects.hash(hashObjects);
    }

    @Override
    public final String toString() {
        String type = this.type.getSimpleName();
        String prim = this.primitiveType.getSimpleName();
        int typeLen = type.length();
        int primLen = prim.length();
        // 22 is the length of the separator with primitive type: including its leading and
        // trailing spaces, so the builder is sized exactly.
        int capacity = typeLen + 22 + primLen;

        return (StringConcat.concat(new StringBuilder(capacity), type, " with primitive type: ", prim));
    }
}
