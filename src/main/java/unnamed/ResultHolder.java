/*
 * Immutable AbstractResultHolder storing a flow, tag, callback and id from construction; the
 * overrides return flow, id and callback, while tag is held but read by no method here.
 */
package unnamed;

public final class ResultHolder extends AbstractResultHolder {
    public final FlowSourceImpl flow;
    public final FlowTag tag;
    public final FlowCallback callback;
    public final Integer id;

    public ResultHolder(FlowSourceImpl flow, FlowTag tag, FlowCallback callback, Integer id) {
        this.flow = flow;
        this.tag = tag;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public final FlowSource getFlow() {
        return this.flow;
    }

    @Override
    public final Integer getId() {
        return this.id;
    }

    @Override
    public final FlowCallback getCallback() {
        return this.callback;
    }
}
