/*
 * Completes a ResolvableFutureBase through its FutureHandle and guards against the handle being
 * dropped unset. set records completion, swaps a null value for NULL_RESULT because null is what
 * the compare-and-set expects as unset, and on a successful swap finishes the future and clears
 * all three references. finalize runs at garbage collection: if a handle is still held and its
 * future is not done, it fails the future with an exception tagged by value, and if set was never
 * called it gives the continuation a null result.
 */
package unnamed;

public final class FutureCompleter {
    public Object value;
    public FutureHandle completer;
    public CancellationFuture continuation;
    public boolean completed;

    public final void set(Object obj) {
        this.completed = true;
        FutureHandle handle = this.completer;
        if (handle != null) {
            HandleFuture future = handle.future;
            future.getClass();
            if (obj == null) {
                obj = ResolvableFutureBase.NULL_RESULT;
            }
            if (ResolvableFutureBase.helper.compareAndSetValue(future, null, obj)) {
                ResolvableFutureBase.complete(future);
                this.value = null;
                this.completer = null;
                this.continuation = null;
            }
        }
    }

    @Override
    public final void finalize() {
        FutureHandle handle = this.completer;
        if (handle != null) {
            ResolvableFutureBase future = handle.future;
            if (!future.isDone()) {
                String tag = String.valueOf(this.value);
                MessageException exception = new MessageException("The completer object was garbage collected - this future would otherwise never complete. The tag was: ".concat(tag), (byte) 4);
                FailureResult failure = new FailureResult(exception);
                if (ResolvableFutureBase.helper.compareAndSetValue(future, null, failure)) {
                    ResolvableFutureBase.complete(future);
                }
            }
        }
        if (this.completed) {
            return;
        }
        CancellationFuture cancellation = this.continuation;
        if (cancellation != null) {
            cancellation.setResult(null);
        }
    }
}
