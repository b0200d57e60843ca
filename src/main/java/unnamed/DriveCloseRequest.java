/*
 * Immutable value pairing a session id and generation with two elapsed times; equality, hashing
 * and the text form all cover the same four fields, so instances can serve as set or map keys.
 */
package unnamed;

public final class DriveCloseRequest {
    public final long dueElapsed;
    public final String sessionId;
    public final long endedElapsed;
    public final String generation;

    /**
     * Parameters come times-first, in a different order from the fields, so callers must pass
     * endedElapsed before dueElapsed.
     */
    public DriveCloseRequest(long endedElapsed, long dueElapsed, String sessionId, String generation) {
        this.sessionId = sessionId;
        this.generation = generation;
        this.endedElapsed = endedElapsed;
        this.dueElapsed = dueElapsed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DriveCloseRequest) {
            DriveCloseRequest driveCloseRequest = (DriveCloseRequest) obj;
            // sessionId and generation are compared by calling equals on this instance's values,
            // so both must be non-null here.
            if (this.sessionId.equals(driveCloseRequest.sessionId) && this.generation.equals(driveCloseRequest.generation) && this.endedElapsed == driveCloseRequest.endedElapsed && this.dueElapsed == driveCloseRequest.dueElapsed) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with multiplier 31; sessionId must be non-null because its
        // hashCode is called directly.
        return Long.hashCode(this.dueElapsed) + Strings.addLongHash(Strings.addHash(this.sessionId.hashCode() * 31, 31, this.generation), this.endedElapsed, 31);
    }

    @Override
    public final String toString() {
        long endedElapsed = this.endedElapsed;
        long dueElapsed = this.dueElapsed;
        return StringBuilders.of("DriveCloseRequest(sessionId=", this.sessionId, ", generation=", this.generation, ", endedElapsed=") + endedElapsed + ", dueElapsed=" + dueElapsed + ")";
    }
}
