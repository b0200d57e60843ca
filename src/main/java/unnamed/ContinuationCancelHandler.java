/*
 * Cancellation handler that resumes its continuation with the unit value when invoked, ignoring
 * the cause, and reports false for isOnCancelling.
 */
package unnamed;

public final class ContinuationCancelHandler extends CancelHandler {
    public final ResumableContinuation continuation;

    public ContinuationCancelHandler(ResumableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void invoke(Throwable cause) {
        this.continuation.resumeWith(UnitValue.INSTANCE);
    }
}
