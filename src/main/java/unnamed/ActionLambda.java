/*
 * Wraps a deferred launch: the constructor captures host, callback, state, delay and scope, and
 * invoke passes them all to host.launch unchanged.
 */
package unnamed;

public final class ActionLambda implements Finalizer {
    public final NavigationHost host;
    public final Finalizer callback;
    public final ViewState state;
    public final long delay;
    public final LayoutDirection scope;

    public ActionLambda(NavigationHost host, Finalizer callback, ViewState state, long delay, LayoutDirection scope) {
        this.host = host;
        this.callback = callback;
        this.state = state;
        this.delay = delay;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // Every call to invoke starts one more launch with the same captured arguments, then
        // returns Unit.
        this.host.launch(this.callback, this.state, this.delay, this.scope);
        return Unit.instance;
    }
}
