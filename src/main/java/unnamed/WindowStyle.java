/*
 * Base for window styling: subclasses implement applyStyle, and onAttach is an optional no-op
 * hook.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public abstract class WindowStyle {
    public abstract void applyStyle(x65 insets, x65 insets2, Window window, View view, boolean z, boolean z2);

    public void onAttach(Window window) {
    }
}
