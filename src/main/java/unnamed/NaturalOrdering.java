package unnamed;

import java.io.Serializable;

/**
 * Comparator singleton that orders values by their own compareTo and reports itself as the natural
 * ordering.
 */
public final class NaturalOrdering extends Comparator2 implements Serializable {
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    public NaturalOrdering() {
        super(0);
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        // Calling getClass throws NullPointerException for a null argument on either side, before
        // compareTo can run.
        comparable.getClass();
        comparable2.getClass();
        return comparable.compareTo(comparable2);
    }

    public final String toString() {
        return "Ordering.natural()";
    }
}
