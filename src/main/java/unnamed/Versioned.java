/*
 * Exposes one int value through getValue for implementing types.
 */
package unnamed;

public interface Versioned {
    int getValue();
}
