package unnamed;

public final class ErrorResult extends x05 {
    public final Throwable cause;

    public ErrorResult(final Throwable th, final int n) {
        th.getClass();
        super(n);
        this.cause = th;
    }
}
