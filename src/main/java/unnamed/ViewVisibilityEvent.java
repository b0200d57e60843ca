/*
 * The two events for a view appearing and disappearing.
 */
package unnamed;

public enum ViewVisibilityEvent {
    VIEW_APPEAR, VIEW_DISAPPEAR;
}
