/*
 * Holds a single ScopeHolder, built when the class initializes and shared through a static field.
 */
package unnamed;

public abstract class SharedInstances {
    public static final ScopeHolder instance = new ScopeHolder();
}
