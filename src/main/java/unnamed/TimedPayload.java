/*
 * Time-stamped record holding a payload and a count. copyFrom replaces both under
 * Backgrounds.lock. copyAt builds a record for a new time that carries only the payload, so its
 * count starts at 0.
 */
package unnamed;

public final class TimedPayload extends VersionedRecord {
    public RecordValue payload;
    public int count;

    public TimedPayload(long timeMillis, RecordValue value) {
        super(timeMillis);
        payload = value;
    }

    @Override
    public final void copyFrom(VersionedRecord other) {
        TimedPayload source = (TimedPayload) other;
        synchronized (Backgrounds.lock) {
            payload = source.payload;
            count = source.count;
        }
    }

    @Override
    public final VersionedRecord copyAt(long timeMillis) {
        return new TimedPayload(timeMillis, payload);
    }
}
