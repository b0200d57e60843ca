/*
 * Callback that receives one result as two strings.
 */
package unnamed;

public interface StringPairCallback {
    void onResult(String first, String second);
}
