package unnamed;

/**
 * Component that reports whether it is active and exposes its handler list.
 */
public interface ActiveStateProvider {

    /**
     * Reports whether the component is currently active.
     */
    boolean isActive();

    HandlerList getActiveScope();
}
