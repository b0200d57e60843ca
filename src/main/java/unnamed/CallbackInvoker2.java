/*
 * Runs a stored callback with a stored int, and the byte variant picks how. Variants 0 and 1 pass
 * the int to a Function, and variant 2 passes it as a float. Any other variant looks the int up in
 * an ItemSource instead. The first three return Unit.INSTANCE, while the lookup returns the value
 * it finds.
 */
package unnamed;

public final class CallbackInvoker2
        implements Finalizer {
    public final byte variant;
    public final Object callback;
    public final int argument;

    public CallbackInvoker2(Object callback, int argument, byte variant) {
        this.variant = variant;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        byte variant = this.variant;
        int arg;

        switch (variant) {
            case 0: {
                Function cb = (Function) this.callback;

                arg = this.argument;

                cb.invoke(arg);
                break;
            }
            case 1: {
                Function cb = (Function) this.callback;

                arg = this.argument;

                cb.invoke(arg);
                break;
            }
            case 2: {
                Function cb = (Function) this.callback;

                arg = this.argument;

                // The int is widened to float, so an argument of 3 reaches the callback as 3.0f.
                cb.invoke((float) arg);
                break;
            }
            default: {
                ItemContainer func = (ItemContainer) this.callback;

                return ((ItemSource) func.content).provider.valueAt(this.argument);
            }
        }

        return Unit.INSTANCE;
    }
}
