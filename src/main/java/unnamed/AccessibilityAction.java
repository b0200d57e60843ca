/*
 * Immutable value pairing a label with an action. Equality, hashing and text are built from both
 * fields, so two instances with equal label and equal action match in sets and as map keys.
 */
package unnamed;

public final class AccessibilityAction {

    public final String label;
    public final SuspendFunctionBase action;

    public AccessibilityAction(String label, SuspendFunctionBase action) {
        this.label = label;

        this.action = action;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AccessibilityAction)) {
            return false;
        } else if (!Objects2.areEqual(this.label, ((AccessibilityAction) other).label)) {
            return false;
        } else if (!Objects2.areEqual(this.action, ((AccessibilityAction) other).action)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        hash = this.label == null ? 0 : this.label.hashCode();
        // The hash is labelHash * 31 + actionHash, with a null field counting as 0; e.g. a null
        // label and a null action give 0.
        return hash * 31 + (this.action == null ? 0 : this.action.hashCode());
    }

    @Override
    public final String toString() {
        return "AccessibilityAction(label=" + this.label + ", action=" + this.action + ')';
    }
}
