/*
 * Runnable that animates the d view of an ActionBarOverlayLayout vertically: to translationY 0 in
 * mode 0, and to minus its own height otherwise.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimator implements Runnable {
    public final byte mode;
    public final ActionBarOverlayLayout overlay;

    public OverlayAnimator(ActionBarOverlayLayout actionBarOverlayLayout, byte b) {
        this.mode = b;
        this.overlay = actionBarOverlayLayout;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ActionBarOverlayLayout actionBarOverlayLayout = this.overlay;
                // a() is called before the animation starts; the started animator is stored in V,
                // with W as its listener.
                actionBarOverlayLayout.a();
                actionBarOverlayLayout.V = actionBarOverlayLayout.d.animate().translationY(0.0f).setListener(actionBarOverlayLayout.W);
                return;
            }
            default: {
                ActionBarOverlayLayout actionBarOverlayLayout = this.overlay;
                actionBarOverlayLayout.a();
                actionBarOverlayLayout.V = actionBarOverlayLayout.d.animate().translationY(-actionBarOverlayLayout.d.getHeight()).setListener(actionBarOverlayLayout.W);
                return;
            }
        }
    }
}
