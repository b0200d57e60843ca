/*
 * Callback that receives a StateSnapshot when state changes.
 */
package unnamed;

public interface StateListener {
    void onStateChanged(StateSnapshot snapshot);
}
