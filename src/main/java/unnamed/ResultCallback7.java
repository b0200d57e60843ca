/*
 * A listener with one callback that receives an EventPayload.
 */
package unnamed;

public interface ResultCallback7 extends EventListener {
    void onEvent(EventPayload payload);
}
