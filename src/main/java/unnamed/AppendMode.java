/*
 * Declares a one-constant enumeration whose only value is APPEND.
 */
package unnamed;

public enum AppendMode {
    APPEND
}
