/*
 * Wraps a Set by passing it unchanged to the ug6 constructor, adding no members of its own.
 */
package unnamed;

import java.util.Set;

public final class ImmutableSetWrapper extends ug6 {

    public ImmutableSetWrapper(Set delegate) {
        super(delegate);
    }
}
