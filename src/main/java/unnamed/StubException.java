/*
 * Unchecked exception with no message and no fields of its own.
 */
package unnamed;

public final class StubException extends RuntimeException {
}
