/*
 * Reports duration in microseconds, whether it is prepared, liveness (false by default) and seek
 * points for a time.
 */
package unnamed;

public interface TimedSource {
    long getDurationMicros();

    default boolean isLive() {
        return false;
    }

    boolean isPrepared();

    SeekPointPair getFrameAt(long timeMicros);
}
