/*
 * Callback with one method, onResult, which receives an fu3 value.
 */
package unnamed;

public interface ResultCallback5 {
    void onResult(fu3 result);
}
