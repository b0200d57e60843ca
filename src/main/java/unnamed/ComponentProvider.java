/*
 * Looks up a ProviderInstance by class and checks whether one exists.
 */
package unnamed;

public interface ComponentProvider {
    ProviderInstance getProvider(Class cls);
    boolean hasProvider(Class cls);
}
