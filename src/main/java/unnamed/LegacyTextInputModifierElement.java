/*
 * Modifier element that builds and rebinds a text-input node tied to a service adapter, a field
 * state and a selection controller. create makes a new node from the three fields; update
 * re-points an existing node, moving its registration from the old adapter to the new one while
 * the node is attached. equals compares the adapter with areEqual and the other two by reference;
 * hashCode mixes all three hashes.
 */
package unnamed;

final class LegacyTextInputModifierElement extends ModifierNodeElement {
    public final TextInputServiceAdapter serviceAdapter;
    public final LegacyFieldState legacyTextFieldState;
    public final TextFieldSelectionController textFieldSelectionManager;

    public LegacyTextInputModifierElement(TextInputServiceAdapter serviceAdapter, LegacyFieldState legacyTextFieldState,
        TextFieldSelectionController textFieldSelectionManager) {
        this.serviceAdapter = serviceAdapter;
        this.legacyTextFieldState = legacyTextFieldState;
        this.textFieldSelectionManager = textFieldSelectionManager;
    }

    @Override
    public final ModifierNode create() {
        LegacyFieldState legacyTextFieldState = this.legacyTextFieldState;
        TextFieldSelectionController textFieldSelectionManager = this.textFieldSelectionManager;
        return new LegacyTextInputModifierNode(this.serviceAdapter, legacyTextFieldState, textFieldSelectionManager);
    }

    @Override
    public final boolean equals(Object excPlayground) {
        if (this == excPlayground) {
            return true;
        }
        if (excPlayground instanceof LegacyTextInputModifierElement) {
            if (Objects2.areEqual(this.serviceAdapter,
                ((LegacyTextInputModifierElement) excPlayground).serviceAdapter)) {
                if (this.legacyTextFieldState !=
                    ((LegacyTextInputModifierElement) excPlayground).legacyTextFieldState) {
                    return false;
                }
                return this.textFieldSelectionManager ==
                    ((LegacyTextInputModifierElement) excPlayground).textFieldSelectionManager;
            }
            return false;
        }
        return false;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        LegacyTextInputModifierNode node = (LegacyTextInputModifierNode) modifierNode;
        // While attached, input on the old adapter is stopped and the node unregistered before the
        // adapter reference is replaced.
        if (node.attached) {
            node.serviceAdapter.stopInput();
            node.serviceAdapter.unregisterModifier(node);
        }
        TextInputServiceAdapter serviceAdapter = this.serviceAdapter;
        node.serviceAdapter = serviceAdapter;
        // Re-registering on the new adapter needs its textInputModifierNode slot to be empty; an
        // occupied slot is reported through throwIllegalState.
        if (node.attached) {
            if (serviceAdapter.textInputModifierNode != null) {
                StateChecks.throwIllegalState("Expected textInputModifierNode to be null");
            }
            serviceAdapter.textInputModifierNode = node;
        }
        // State and selection controller are copied whether or not the node is attached.
        node.legacyTextFieldState = this.legacyTextFieldState;
        node.textFieldSelectionManager = this.textFieldSelectionManager;
    }

    @Override
    public final int hashCode() {
        // Example of the 31-based mix: hashes a, b, c give (a*31 + b)*31 + c, with int overflow
        // wrapping; a null field throws NullPointerException.
        int n = (this.serviceAdapter.hashCode() * 31
            + this.legacyTextFieldState.hashCode()) * 31
            + this.textFieldSelectionManager.hashCode();
        return n;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("LegacyAdaptingPlatformTextInputModifier(serviceAdapter=");
        stringBuilder.append(this.serviceAdapter);
        stringBuilder.append(", legacyTextFieldState=");
        stringBuilder.append(this.legacyTextFieldState);
        stringBuilder.append(", textFieldSelectionManager=");
        stringBuilder.append(this.textFieldSelectionManager);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }


}
