/*
 * Holds one BoundService in a public field for the ServiceContainer interface.
 */
package unnamed;

public final class ServiceHolder implements ServiceContainer {
    public BoundService service;
}
