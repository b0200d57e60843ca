package unnamed;

/**
 * Cancels a request off the calling thread. Kind 5 closes an HttpTask connection (a ConnectionHolder);
 * kind 14 resets a BillingManager's connection on the main thread.
 */
public final class CancelRequestRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public CancelRequestRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((ConnectionHolder) target).close();
        } else if (kind == 14) {
            ((BillingManager) target).resetConnection();
        }
    }
}
