/*
 * Boolean callback that applies a toggle to a RenderPipeline in one of two ways, chosen by kind.
 * Kind 0 marks a ToggleNode handled, runs its onToggle with the pipeline and invalidates the node.
 * Every other kind reads a toggle value from a ToggleEvent and sets the pipeline's selected state
 * to On or Off.
 */
package unnamed;

public final class ToggleActionHandler implements BooleanCallback {
    public final byte kind;
    public final RenderPipeline pipeline;

    public ToggleActionHandler(RenderPipeline renderPipeline, byte b) {
        this.kind = b;
        this.pipeline = renderPipeline;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        boolean z = false;
        ToggleState off = ToggleState.Off;
        ToggleState on = ToggleState.On;
        Boolean bool = null;
        RenderPipeline renderPipeline = this.pipeline;
        switch (kind) {
            case 0:
                {
                    ToggleNode toggleNode = (ToggleNode) obj;
                    toggleNode.handled = true;
                    toggleNode.onToggle.invoke(renderPipeline);
                    NodeInvalidation.invalidate(toggleNode);
                    // Kind 0 returns false whatever onToggle did.
                    return Boolean.FALSE;
                }
            case 1:
                {
                    ToggleEvent inputEvent = (ToggleEvent) obj;
                    if (inputEvent.action.isToggle()) {
                        bool = inputEvent.action.getToggleValue();
                    }
                    // A non-toggle action or a null toggle value leaves the pipeline unchanged and
                    // returns false; true means the state was set.
                    if (bool != null) {
                        RenderPipelines.setSelected(renderPipeline, bool.booleanValue() ? on : off);
                        z = true;
                    }
                    return z;
                }
            default:
                {
                    // These are the same steps as kind 1, taken for any kind other than 0 or 1.
                    ToggleEvent inputEvent = (ToggleEvent) obj;
                    if (inputEvent.action.isToggle()) {
                        bool = inputEvent.action.getToggleValue();
                    }
                    if (bool != null) {
                        RenderPipelines.setSelected(renderPipeline, bool.booleanValue() ? on : off);
                        z = true;
                    }
                    return z;
                }
        }
    }
}
