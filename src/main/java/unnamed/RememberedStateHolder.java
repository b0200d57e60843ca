/*
 * Holds a derived state that StateFactories creates once, in the constructor, from the given
 * action.
 */
package unnamed;

public final class RememberedStateHolder extends RadarUiComposables implements FoldableElement {
    public final DerivedValueState state;

    public RememberedStateHolder(Action2 action2) {
        this.state = StateFactories.derivedStateOf(action2);
    }
}
