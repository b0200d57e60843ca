/*
 * Callback interface that adds open and close notifications to AdEventCallback.
 */
package unnamed;

public interface LayoutCallbacks extends AdEventCallback {
    void onOpened();

    void onClosed();
}
