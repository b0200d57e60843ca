/*
 * Holds a type byte that is always 0 and a private handle method with an empty body.
 */
package unnamed;

public final class NoOpHandler2 {
    public final byte type;

    public NoOpHandler2() {
        type = 0;
    }

    private final void handle(EventTarget eventTarget, Object obj, EventOptions eventOptions) {}
}
