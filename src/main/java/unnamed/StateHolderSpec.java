/*
 * Describes a StateHolder3 node by four references: create builds a new node from them, bind
 * rewires an existing node to them, and equals and hashCode compare all four, so equal specs
 * describe the same node setup.
 */
package unnamed;

final class StateHolderSpec extends ModifierNodeElement {
    public final ScopeRef scope;
    public final CallbackRef callbacks;
    public final PresenterRef presenter;
    public final BillingHolder host;

    public StateHolderSpec(BillingHolder host, PresenterRef presenter, CallbackRef callbacks, ScopeRef scope) {
        this.host = host;
        this.presenter = presenter;
        this.callbacks = callbacks;
        this.scope = scope;
    }

    @Override
    public ModifierNode create() {
        CallbackRef callbacks = this.callbacks;
        ScopeRef scope = this.scope;
        BillingHolder host = this.host;
        PresenterRef presenter = this.presenter;
        return new StateHolder3(host, presenter, callbacks, scope);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StateHolderSpec) {
                StateHolderSpec other = (StateHolderSpec) o;
                BillingHolder otherHost = other.host;
                // Each field is compared by reference, so two specs built from equal but distinct
                // objects are not equal.
                if (this.host == otherHost && this.presenter == other.presenter && this.callbacks == other.callbacks && this.scope == other.scope) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void bind(ModifierNode node) {
        StateHolder3 node_ = (StateHolder3) node;
        // The old host is unlinked before the swap, so a replaced host no longer points back at
        // this node.
        node_.host.owner = null;
        node_.host = this.host;
        node_.host.owner = node_;
        // The new host's state mirrors whether the node is currently attached.
        node_.host.state = node_.attached ? AttachState.Attached : AttachState.Detached;
        node_.presenter = this.presenter;
        node_.callbacks = this.callbacks;
        node_.scope = this.scope;
    }

    @Override
    public int hashCode() {
        // Combines the four hashes with the usual multiply-by-31 scheme, in the same field order
        // as equals.
        int result = this.host.hashCode();
        result = result * 31 + this.presenter.hashCode();
        result = result * 31 + this.callbacks.hashCode();
        result = result * 31 + this.scope.hashCode();
        return result;
    }
}
