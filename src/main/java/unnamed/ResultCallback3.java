/*
 * A single-method callback that receives a ResultValue.
 */
package unnamed;

public interface ResultCallback3 {
        void onResult(ResultValue value);
    }
