/*
 * Both long methods return 0 and both object methods return a new FloatUtils built from 0,
 * whatever arguments they get.
 */
package unnamed;

public interface DefaultValueProvider {
    default long getDefaultLong(int i, long j) {
        return 0L;
    }

    default long getDefaultLongPair(int i, long j, long j2) {
        return 0L;
    }

    default Object getDefaultObject(long j, long j2, Continuation3 continuation) {
        return new FloatUtils(0L);
    }

    default Object getDefaultFlow(long j, Continuation3 continuation) {
        return new FloatUtils(0L);
    }
}
