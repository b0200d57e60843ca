/*
 * Supplies a single value on request, typed as Object.
 */
package unnamed;

public interface ValueSupplier {
    Object getValue();
}
