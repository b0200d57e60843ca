/*
 * Lists four origins of a trigger: unknown, API, gesture or debug menu.
 */
package unnamed;

public enum TriggerSource {
    UNKNOWN,
    API,
    GESTURE,
    DEBUG_MENU
}
