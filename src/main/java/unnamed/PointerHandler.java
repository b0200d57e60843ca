/*
 * Supplies four shared pointer-input handlers told apart by a kind byte. invoke runs a gesture
 * wait through e95.d only for kinds 1 and 2, with TapCallbacks or PressCallbacks, and for kind 0
 * or any other value returns bn5.a at once.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerHandler implements PointerInputEventHandler {
    public static final PointerHandler Idle = new PointerHandler((byte) 0);
    public static final PointerHandler Tap = new PointerHandler((byte) 1);
    /**
     * Drag uses PressCallbacks; Scroll, kind 3, takes the default branch and does nothing.
     */
    public static final PointerHandler Drag = new PointerHandler((byte) 2);
    public static final PointerHandler Scroll = new PointerHandler((byte) 3);

    public final byte kind;

    public PointerHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(zt3 scope, io0 continuation) {
        int i = this.kind;
        Object obj = bn5.a;
        switch (i) {
            case 0:
                break;
            case 1: {
                Object coState = e95.d(scope, null, new TapCallbacks((byte) 17), continuation, 7);
                eq0 suspended = eq0.COROUTINE_SUSPENDED;
                // Returning the suspension marker lets the caller's coroutine suspend; any other
                // result is replaced by bn5.a.
                if (coState == suspended) {
                    return coState;
                } else {
                    return obj;
                }
            }
            case 2: {
                Object coState2 = e95.d(scope, null, new PressCallbacks((byte) 7), continuation, 7);
                eq0 suspended = eq0.COROUTINE_SUSPENDED;
                if (coState2 == suspended) {
                    return coState2;
                } else {
                    return obj;
                }
            }
            default:
                return obj;
        }
        return obj;
    }
}
