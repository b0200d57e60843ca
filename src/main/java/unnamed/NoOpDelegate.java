/*
 * Concrete DelegateBase subclass that declares no members of its own.
 */
package unnamed;

public final class NoOpDelegate extends DelegateBase {}
