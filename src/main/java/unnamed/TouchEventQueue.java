/*
 * Holds pending events, the last input and motion events, and touch state. The deque starts empty
 * and the last events start null.
 */
package unnamed;

import android.view.InputEvent;
import android.view.MotionEvent;

import java.util.ArrayDeque;

public final class TouchEventQueue {
    public InputEvent lastInputEvent;
    public MotionEvent lastMotionEvent;
    public final ArrayDeque pending;
    public TouchState touchState;

    public TouchEventQueue() {
        this.pending = new ArrayDeque();
        this.touchState = new TouchState();
    }
}
