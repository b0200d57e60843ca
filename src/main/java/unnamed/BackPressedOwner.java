/*
 * Declares an Event subtype that exposes a back-press dispatcher through a single getter.
 */
package unnamed;

public interface BackPressedOwner extends Event {
    abstract yj3 getOnBackPressedDispatcher();
}
