/*
 * Pairs a StateSource with an AtomicReference for the current value, which starts as null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class StateHolder2 {
    public final AtomicReference current;
    public final StateSource source;

    public StateHolder2(StateSource stateSource) {
        this.source = stateSource;
        this.current = new AtomicReference(null);
    }
}
