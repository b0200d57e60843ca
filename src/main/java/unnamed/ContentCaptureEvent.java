/*
 * Immutable record of one content-capture event: an id, a timestamp, a visibility type and an
 * optional structure snapshot. equals, hashCode and toString all cover the same four fields.
 */
package unnamed;

public final class ContentCaptureEvent {
    public final int eventId;
    public final long timestamp;
    public final ViewVisibilityEvent type;
    public final StructureCompat structureCompat;

    public ContentCaptureEvent(int id, long timestamp, ViewVisibilityEvent type,
            StructureCompat structureCompat) {
        this.eventId = id;
        this.timestamp = timestamp;
        this.type = type;
        this.structureCompat = structureCompat;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof ContentCaptureEvent)) {
                return false;
            }
            ContentCaptureEvent that = (ContentCaptureEvent) o;
            // type is compared by reference, so two events match only when they hold the same
            // ViewVisibilityEvent instance. structureCompat goes through Objects2.equal.
            if (this.eventId != that.eventId ||
                    this.timestamp != that.timestamp ||
                    this.type != that.type ||
                    !Objects2.equal(this.structureCompat, that.structureCompat)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The id hash is scaled by 31 before the timestamp is mixed in, and the type's hash is
        // added and then scaled again, so field order affects the result. type must be non-null
        // here or hashCode throws NullPointerException.
        int combined = Strings.combineHash(Integer.hashCode(this.eventId) * 31, this.timestamp, 31);
        int result = (this.type.hashCode() + combined) * 31;
        StructureCompat compat = this.structureCompat;
        // A null structureCompat contributes 0, so events without a snapshot still hash.
        return result + (compat == null ? 0 : compat.hashCode());
    }

    @Override
    public final String toString() {
        int id = this.eventId;
        long j = this.timestamp;
        ViewVisibilityEvent action = this.type;
        StructureCompat compat = this.structureCompat;
        return "ContentCaptureEvent(id=" + id + ", timestamp=" + j + ", type=" + action + ", structureCompat=" + compat + ")";
    }
}
