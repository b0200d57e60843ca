/*
 * Minimal dialog contract: show, dismiss, check visibility and fetch its content.
 */
package unnamed;

public interface DialogHandle {
    boolean isShowing();

    void dismiss();

    View2 getContent();

    void show();
}
