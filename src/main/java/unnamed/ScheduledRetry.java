/*
 * Runnable with two modes chosen by variant. Mode 0 posts a mode-1 copy of itself, carrying the
 * same count and value, onto the target's executor b. Any other mode calls target.e with the count
 * lowered by one.
 */
package unnamed;

public final class ScheduledRetry implements Runnable {
    public final byte variant;
    public final zy7 target;
    public final int count;
    public final int value;

    public ScheduledRetry(zy7 target, int count, int value, byte variant) {
        this.variant = variant;
        this.target = target;
        this.count = count;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                // Hands the work over to the target's executor
                ScheduledRetry retry = new ScheduledRetry(this.target, this.count, this.value, (byte) 1);
                this.target.b.execute(retry);
                return;
            }
            default:
                // Example: a count of 3 calls e(2, value); the value is passed through unchanged.
                this.target.e(this.count - 1, this.value);
                return;
        }
    }
}
