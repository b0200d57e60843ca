/*
 * Callback with two hooks: one gets a timestamped, typed string record, the other a code with a
 * long sample.
 */
package unnamed;

public interface EventListener3 {

    void onRecord(long time, int type, String record);

    void onSample(int code, long sample);
}
