/*
 * Forwards a value to a state sink. If the store accepts the input, it emits a PresentState with
 * the store's current value; otherwise it emits the EmptyState singleton.
 */
package unnamed;

public final class ValueForwarder {
    public final ValueStore store;
    public final StateSink sink;

    public ValueForwarder(
            ValueStore store,
            StateSink sink) {
        this.store           = store;
        this.sink            = sink;
    }

    public final void forward(Object json) {
        ValueState s = (this.store.accepts(json)) ?
                new PresentState(this.store.value()) :
                EmptyState.INSTANCE;
        ((StateChannel) this.sink).emit(s);
    }
}
