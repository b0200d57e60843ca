/*
 * Request provider whose kind byte selects both the callable it submits to the executor service
 * and the request type it reports: kind 0 uses callable selector 11 and type 5, and any other kind
 * uses selector 21 and type 21.
 */
package unnamed;

public final class SelectableTask implements RequestProvider {
    public final byte kind;
    public final DelegatingExecutorService source;
    public final RequestHandler handler;

    public SelectableTask(DelegatingExecutorService delegatingExecutorService,
                          RequestHandler handler, byte kind) {
        this.kind = kind;
        this.source = delegatingExecutorService;
        this.handler = handler;
    }

    @Override
    public final Query createRequest() {
        final byte kind = this.kind;
        switch (kind) {
            default: {
                // Each call builds a new callable bound to this task.
                return this.source.submitCallable(new SwitchingCallable(this, (byte)21));
            }
            case 0: {
                return this.source.submitCallable(new SwitchingCallable(this, (byte)11));
            }
        }
    }

    @Override
    public final int getRequestType() {
        switch (this.kind) {
            default: {
                return 21;
            }
            case 0: {
                return 5;
            }
        }
    }

}
