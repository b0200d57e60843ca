/*
 * Supplies defaults for a lone context element: fold applies the operation once to the initial
 * value and this element, and any tests only this element.
 */
package unnamed;

public interface FoldableElement extends CoroutineContextLike {

    @Override
    default Object fold(final Object initial, final SuspendFunction2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    default boolean any(final ElementPredicate predicate) {
        return (Boolean) predicate.invoke(this);
    }
}
