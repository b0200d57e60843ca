/*
 * Runtime exception pairing a DbEvent with the throwable that caused it; getCause returns the
 * stored cause field.
 */
package unnamed;

public final class WrappedException extends RuntimeException {

  public final DbEvent error;
  public final Throwable cause;

  public WrappedException(DbEvent error, Throwable cause) {
    super(cause);
    this.error = error;
    this.cause = cause;
  }

  @Override
  public final Throwable getCause() {
    return cause;
  }
}
