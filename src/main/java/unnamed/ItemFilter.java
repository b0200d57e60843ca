/*
 * Single-method predicate that decides whether a filter candidate is accepted.
 */
package unnamed;

public interface ItemFilter {
    boolean accepts(FilterCandidate candidate);
}
