/*
 * Holds one Waiter and prints it inside a WaiterEB(...) label.
 */
package unnamed;

public final class WaiterEb {
    public final Waiter waiter;

    public WaiterEb(Waiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public final String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
