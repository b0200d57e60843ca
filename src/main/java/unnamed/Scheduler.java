/*
 * Posts a Runnable after a delay and cancels it.
 */
package unnamed;

public interface Scheduler {
    void postDelayed(Runnable task, long delay);
    void cancel();
}
