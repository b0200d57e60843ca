/*
 * Only stop must be implemented; the other callbacks default to doing nothing or returning zero.
 */
package unnamed;

public interface PlaybackCallbacks {
    void stop();

    default void onEvent(PlaybackEvent event) {
    }

    default int getSize() {
        return 0;
    }

    default long getDuration(int i) {
        return 0L;
    }

    default void setValue(int i, long j) {
    }
}
