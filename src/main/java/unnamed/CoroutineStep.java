/*
 * A two-argument step that jumps a list scroll state (kind 0) or a grid scroll state (kind 1) to a
 * given item index at zero offset. invoke builds a fresh step through create and runs its body at
 * once. The body drops placement animation state when the position really changes, then records
 * the new position and clears the remembered key. Last, it forces a remeasure if a remeasurement
 * hook is attached. Both kinds run the same steps on different state types.
 */
package unnamed;

public final class CoroutineStep extends a65 implements SuspendFunction2 {
    /**
     * 0 means target is a ListScrollState and any other value a GridScrollState; both create and
     * invokeSuspend cast by it.
     */
    public final byte kind;
    public final ScrollController target;
    public final int index;

    public CoroutineStep(ScrollController scrollController, int index, Continuation3 continuation, byte kind) {
        super(2, continuation);

        this.kind = kind;
        this.target = scrollController;
        this.index = index;
    }

    @Override
    public final Continuation3 create(Object obj, Continuation3 continuation) {
        switch (this.kind) {
            case 0:
                // obj is not used; the copy keeps target, index and kind and takes only the new
                // continuation.
                return new CoroutineStep((ListScrollState) this.target, this.index, continuation, (byte) 0);
            default:
                return new CoroutineStep((GridScrollState) this.target, this.index, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        bn5 unit = bn5.a;
        ScrollSession session = (ScrollSession) obj;
        Continuation3 continuation = (Continuation3) obj2;
        switch (this.kind) {
            case 0:
                ((CoroutineStep) create(session, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((CoroutineStep) create(session, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte kind = this.kind;
        bn5 unit = bn5.a;
        switch (kind) {
            case 0:
                hn7.P(obj);
                ListScrollState listState = (ListScrollState) this.target;
                ScrollPosition scrollPosition = listState.scrollPosition;
                // Animation state is reset only when the index or the offset differs from the
                // target; for example, at index 5 offset 0 a jump to 5 keeps it, while at index 5
                // offset 12 it is reset.
                if (scrollPosition.indexState.getIntValue() != this.index || scrollPosition.offsetState.getIntValue() != 0) {
                    PlacementAnimator placementAnimator = listState.placementAnimator;
                    placementAnimator.reset();
                    placementAnimator.pendingNode = null;
                }
                scrollPosition.requestPosition(this.index, 0);
                scrollPosition.lastKnownKey = null;
                ComposeRuntime composeRuntime = listState.remeasurement;
                // A remeasure is forced only when the state has a hook attached; otherwise the new
                // position is just stored.
                if (composeRuntime != null) {
                    composeRuntime.forceRemeasure();
                    return unit;
                }
                return unit;
            default:
                hn7.P(obj);
                GridScrollState gridState = (GridScrollState) this.target;
                ScrollPosition scrollPosition2 = gridState.scrollPosition;
                if (scrollPosition2.indexState.getIntValue() != this.index || scrollPosition2.offsetState.getIntValue() != 0) {
                    PlacementAnimator placementAnimator2 = gridState.placementAnimator;
                    placementAnimator2.reset();
                    placementAnimator2.pendingNode = null;
                }
                scrollPosition2.requestPosition(this.index, 0);
                scrollPosition2.lastKnownKey = null;
                ComposeRuntime composeRuntime2 = gridState.remeasurement;
                if (composeRuntime2 != null) {
                    composeRuntime2.forceRemeasure();
                    return unit;
                }
                return unit;
        }
    }
}
