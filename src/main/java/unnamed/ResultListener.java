/*
 * Callback interface that receives a single result value through onResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(ResultValue result);
}
