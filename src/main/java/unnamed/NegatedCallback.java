/*
 * Deferred action that, on invoke, hands the callback the opposite of the stored enabled flag and
 * returns Unit.INSTANCE.
 */
package unnamed;

public final class NegatedCallback implements Finalizer {

    public final byte mode;
    public final Callback callback;
    public final boolean enabled;

    public NegatedCallback(Callback callback, boolean enabled, byte mode) {
        this.mode = mode;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        // All three branches, default included, do the same thing, so mode never changes the
        // result.
        switch (mode) {
            case 0:
                this.callback.invoke(!this.enabled);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(!this.enabled);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(!this.enabled);
                return Unit.INSTANCE;
        }
    }
}
