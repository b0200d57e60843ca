package unnamed;

/**
 * Back callback that handles its events in coroutines launched in the given scope.
 */
public final class CoroutineRequestHandler extends BackCallback {

    // Scope used to launch coroutines asynchronously
    public final dq0 scope;

    public final SignalSource callback;

    // Invoked when back is pressed
    public final LambdaAction onCancel;

    public CoroutineRequestHandler(
            dq0 scope,
            SignalSource callback,
            LambdaAction onCancel
    ) {
        super(true); // Initially enabled
        this.scope = scope;
        this.callback = callback;
        this.onCancel = onCancel;
    }

    @Override
    public final void handleCancel() {
        // Tag 11 selects the cancel work inside CoroutineTask.
        final CoroutineTask worker = new CoroutineTask(this, null, (byte)11);
        // Each event starts its own coroutine in scope rather than running on the caller.
        CoroutineBuilders.start(this.scope, null, null, worker, 3);
    }

    @Override
    public final void handleBack() {
        // Unlike the other events, back runs synchronously without a coroutine.
        this.onCancel.invoke();
    }

    @Override
    public final void handleStart(BackEvent backEvent) {
        // Tag 0 selects start handling; progress uses tag 1.
        final BackEventTask result = new BackEventTask(this, backEvent, null, (byte)0);
        CoroutineBuilders.start(this.scope, null, null, result, 3);
    }

    @Override
    public final void handleProgress(BackEvent backEvent) {
        final BackEventTask result = new BackEventTask(this, backEvent, null, (byte)1);
        CoroutineBuilders.start(this.scope, null, null, result, 3);
    }
}
