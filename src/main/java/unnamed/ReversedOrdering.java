/*
 * Wraps an ordering and compares in the opposite direction by swapping the arguments it passes to
 * the wrapped ordering.
 */
package unnamed;

import java.io.Serializable;

public final class ReversedOrdering extends BaseOrdering implements Serializable {

    public final BaseOrdering forward;

    public ReversedOrdering(BaseOrdering forward) {
        super(0);
        this.forward = forward;
    }

    @Override
    public final BaseOrdering reverse2() {
        // Reversing a reversed ordering returns the wrapped one instead of adding another layer.
        return forward;
    }

    @Override
    public final int compare(Object left, Object right) {
        // For example, comparing 1 with 2 returns forward's result for 2 with 1, so 2 sorts before
        // 1 when forward is ascending.
        return forward.compare(right, left);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ReversedOrdering) {
            ReversedOrdering other = (ReversedOrdering) obj;
            return forward.equals(other.forward);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Negating the wrapped hash keeps equal reversed orderings hashing alike, consistent with
        // equals.
        return -forward.hashCode();
    }

    @Override
    public final String toString() {
        return forward.toString().concat(".reverse()");
    }
}
