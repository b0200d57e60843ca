/*
 * Holds a single Throwable as an immutable value, so a failure cause can be passed along.
 */
package unnamed;

public final class FailureHolder {
    public final Throwable cause;

    public FailureHolder(Throwable cause) {
        this.cause = cause;
    }
}
