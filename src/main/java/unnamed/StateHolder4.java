/*
 * Wraps one RouteState reference, which is fixed at construction.
 */
package unnamed;

public final class StateHolder4 {
    public final RouteState routeState;

    public StateHolder4(RouteState rs, int i) {
        super();
        this.routeState = rs;
    }
}
