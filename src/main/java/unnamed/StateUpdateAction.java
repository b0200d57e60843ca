/*
 * A Finalizer tied to one MeasurableNode whose byte picks the action: type 0 keeps the node's
 * pending ModifierDelegate in line with whether a NodeProvider is found for the node, and any
 * other type returns AnalyticsUtils.DEFAULT.
 */
package unnamed;

public final class StateUpdateAction implements Finalizer {
    public final byte type;
    public final MeasurableNode node;

    public StateUpdateAction(MeasurableNode mNode, byte b) {
        this.type = b;
        this.node = mNode;
    }

    @Override
    public final Object invoke() {
        MeasurableNode mNode = this.node;
        switch (this.type) {
            case (byte) 0: {
                NodeProvider provider = (NodeProvider) NodeLocals.lookup(mNode, ProviderKey.KEY);
                ModifierDelegate delegate = mNode.pendingModifier;
                // With no provider, any attached delegate is detached and cleared. With a provider
                // but no delegate, one is built from the node's modifier node, enabled flag and
                // threshold, and attached. When both are present nothing changes, so repeating the
                // call has no further effect.
                if (provider == null) {
                    if (delegate != null) {
                        mNode.detachModifier(delegate);
                    }
                    mNode.pendingModifier = null;
                } else if (delegate == null) {
                    ModifierCallback modifierCallback = new ModifierCallback(mNode);
                    // The new delegate receives a type-1 action on the same node.
                    StateUpdateAction stateUpdateAction = new StateUpdateAction(mNode, (byte) 1);
                    ModifierNode modifierNode = mNode.modifierNode;
                    boolean z = mNode.isEnabled;
                    float f = mNode.threshold;
                    DefaultSpec defaultSpec = NodeDefaults.DEFAULT;
                    ModifierDelegate created = new ModifierDelegate(modifierNode, z, f, modifierCallback, stateUpdateAction);
                    mNode.attachModifier(created);
                    mNode.pendingModifier = created;
                }
                return Unit.INSTANCE;
            }
            default: {
                NodeProvider provider = (NodeProvider) NodeLocals.lookup(mNode, ProviderKey.KEY);
                return AnalyticsUtils.DEFAULT;
            }
        }
    }
}
