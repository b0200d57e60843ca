/*
 * Interface for objects that can supply an ActivityResultRegistryImpl.
 */
package unnamed;

public interface x5 {
    ActivityResultRegistryImpl getActivityResultRegistry();
}
