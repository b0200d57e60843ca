/*
 * Treats a list of predicates as one predicate that holds only when every member holds, testing
 * them in list order. Equality, hashing and the text form are all derived from the wrapped list.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class AllPredicate implements Predicate, Serializable {
    /**
     * Kept as passed, not copied, so later changes to the caller's list change how this predicate
     * behaves.
     */
    public final List predicates;

    public AllPredicate(List list) {
        this.predicates = list;
    }

    @Override
    public final boolean apply(Object obj) {
        // Stops at the first member that returns false, so members after it are never run. An
        // empty list matches everything.
        for (int i = 0; i < this.predicates.size(); i++) {
            if (!((Predicate) this.predicates.get(i)).apply(obj)) {
                return false;
            }
        }
        return true;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof AllPredicate) {
            AllPredicate allPredicate = (AllPredicate) obj;
            return this.predicates.equals(allPredicate.predicates);
        }
        return false;
    }

    public final int hashCode() {
        // Adds a fixed constant to the list's hash, so equal lists give equal hashes here as well.
        return this.predicates.hashCode() + 306654252;
    }

    public final String toString() {
        List list = this.predicates;
        StringBuilder sb = new StringBuilder("Predicates.and(");
        boolean first = true;
        // Puts commas only between elements. For members a and b this yields
        // "Predicates.and(a,b)", and for an empty list "Predicates.and()".
        for (Object obj : list) {
            if (!first) {
                sb.append(',');
            }
            sb.append(obj);
            first = false;
        }
        sb.append(')');
        return sb.toString();
    }
}
