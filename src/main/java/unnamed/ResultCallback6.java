/*
 * Callback with one method that takes a single result of any type.
 */
package unnamed;

public interface ResultCallback6 {
    void onResult(Object result);
}
