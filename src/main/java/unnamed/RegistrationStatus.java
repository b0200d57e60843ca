/*
 * Four outcome constants, declared in this order, which fixes their ordinals.
 */
package unnamed;

public enum RegistrationStatus {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
