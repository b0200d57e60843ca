/*
 * Holds a non-null Throwable plus the int given to x05.
 */
package unnamed;

public final class ErrorResult extends x05 {
    public final Throwable cause;

    public ErrorResult(final Throwable th, final int n) {
        super(n);
        th.getClass();
        this.cause = th;
    }
}
