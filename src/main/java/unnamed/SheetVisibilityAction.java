/*
 * Click action for a sheet whose behavior is fixed by the constructor used. The first constructor
 * stores mode 0, which acts only when the sheet state accepts Hidden. The second stores mode 1,
 * which acts on the sheet's current position. Animated work runs as a coroutine in the given
 * scope.
 */
package unnamed;

public final class SheetVisibilityAction implements Finalizer {
    public final byte mode;
    public final ServiceLocator sheetHost;
    public final TaskScope scope;
    public final Finalizer onHidden;

    public SheetVisibilityAction(ServiceLocator sheetHost, TaskScope scope, Finalizer onHidden) {
        this.mode = (byte) 0;
        this.sheetHost = sheetHost;
        this.scope = scope;
        this.onHidden = onHidden;
    }

    @Override // unnamed.Finalizer
    public final Object invoke() {
        byte mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        TaskScope scope = this.scope;
        Finalizer onHidden = this.onHidden;
        ServiceLocator sheetHost = this.sheetHost;
        switch (mode) {
            case 0:
                // Hide the sheet only if its state accepts the hidden position.
                if ((Boolean) sheetHost.sheetState.acceptsValue.invoke(SheetPosition.Hidden)) {
                    // onHidden is passed to the completion handler, so it is tied to the end of
                    // the launched task rather than called here.
                    CoroutineBuilders.launch(scope, null, null, new SheetAnimationTask(sheetHost, null, (byte) 3), 3).invokeOnCompletion(new SheetCompletionHandler(sheetHost, onHidden, (byte) 0));
                }
                return unit;
            default:
                {
                    // Branches on the position's ordinal: 1 calls onHidden at once with no
                    // coroutine, 2 launches task variant 4, and any other value launches variant
                    // 5.
                    int ordinal = ((SheetPosition) sheetHost.sheetState.currentValue.getValue()).ordinal();
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            CoroutineBuilders.launch(scope, null, null, new SheetAnimationTask(sheetHost, null, (byte) 5), 3);
                        } else {
                            CoroutineBuilders.launch(scope, null, null, new SheetAnimationTask(sheetHost, null, (byte) 4), 3);
                        }
                    } else {
                        onHidden.invoke();
                    }
                    return unit;
                }
        }
    }

    /**
     * The parameter order differs from the other constructor, and that difference is what selects
     * mode 1.
     */
    public SheetVisibilityAction(ServiceLocator sheetHost, Finalizer onHidden, TaskScope scope) {
        this.mode = (byte) 1;
        this.sheetHost = sheetHost;
        this.onHidden = onHidden;
        this.scope = scope;
    }
}
