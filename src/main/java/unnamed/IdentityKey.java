/*
 * A key that matches objects by reference identity plus a name. equals needs the very same target
 * and an equal name, and hashCode combines the identity hash with the name's hash to stay
 * consistent with equals.
 */
package unnamed;

public final class IdentityKey {
    public final Object target;
    public final String name;

    public IdentityKey(Object target, String name) {
        this.target = target;
        this.name = name;
    }

    public final String describe() {
        int identityHash = System.identityHashCode(target);

        String sb = name;
        // The buffer is sized exactly: name "cam" with identity hash 42 gives a capacity of 3 + 1
        // + 2 = 6 and the text cam@42. The name must be non-null.
        StringBuilder builder = new StringBuilder(sb.length() + 1 + String.valueOf(identityHash).length());
        builder.append(name);
        builder.append('@');
        builder.append(identityHash);

        return builder.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IdentityKey)) {
            return false;
        }
        IdentityKey that = (IdentityKey) other;
        return target == that.target && name.equals(that.name);
    }

    @Override
    public final int hashCode() {
        int base = System.identityHashCode(target);
        int product = base * 31;
        return name.hashCode() + product;
    }
}
