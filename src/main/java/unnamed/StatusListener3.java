/*
 * Callback contract that adds listener registration and start, stop and release lifecycle calls.
 */
package unnamed;

public interface StatusListener3 extends AdEventCallback {
    void setListener(StatusCallback serpData);

    void start();

    void stop();

    void release();
}
