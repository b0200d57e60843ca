/*
 * Builds and shows a menu popup anchored to a view. createPopup makes the popup lazily and caches
 * it in popup, choosing a cascading popup on screens whose smaller side reaches a dimension
 * resource and a standard one otherwise. It then copies the menu, anchor, gravity, overlap,
 * presenter callback and dismiss forwarding onto the popup. showAt shows the cached popup,
 * optionally at an offset; dismiss drops the cache, so the next show builds a new popup with the
 * current settings.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quatedor.radar.speedcam.R;

public class PopupMenuHelper {
    public View anchorView;
    public final Context context;
    public int gravity;
    public final ForwardingCallback forwardingCallback;
    public PopupWindow.OnDismissListener dismissListener;
    public final MenuBuilder menu;
    public MenuPopup popup;
    public final boolean overflowOnly;
    public PresenterCallback presenterCallback;
    public final int popupStyleAttr;
    public boolean overlapAnchor;

    public PopupMenuHelper(Context context, MenuBuilder menuBuilder, View view, boolean z, int defStyleAttr, int defStyleRes) {
        // 8388611 is Gravity.START.
        this.gravity = 8388611;
        this.forwardingCallback = new ForwardingCallback(this);
        this.context = context;
        this.menu = menuBuilder;
        this.anchorView = view;
        this.overflowOnly = z;
        this.popupStyleAttr = defStyleAttr;
    }

    public final MenuPopup createPopup() {
        MenuPopup cascadingMenuPopup;
        MenuPopup menuPopup = this.popup;
        if (menuPopup == null) {
            Context context = this.context;
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            // Uses the smaller of the real display width and height, so the choice does not change
            // with rotation.
            int min = Math.min(point.x, point.y);
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
            Context popupContext = this.context;
            if (min >= dimensionPixelSize) {
                View view = this.anchorView;
                int styleAttr = this.popupStyleAttr;
                boolean z = this.overflowOnly;
                cascadingMenuPopup = new CascadingMenuPopup(popupContext, view, styleAttr, z);
            } else {
                View view = this.anchorView;
                int styleAttr = this.popupStyleAttr;
                boolean z = this.overflowOnly;
                MenuBuilder menuBuilder = this.menu;
                cascadingMenuPopup = new StandardMenuPopup(popupContext, menuBuilder, view, styleAttr, z);
            }
            // Settings are applied only when the popup is built; changing gravity or anchorView
            // afterwards has no effect until dismiss clears the cache.
            cascadingMenuPopup.setMenu(this.menu);
            cascadingMenuPopup.setOnDismissListener(this.forwardingCallback);
            cascadingMenuPopup.setAnchorView(this.anchorView);
            cascadingMenuPopup.setPresenterCallback(this.presenterCallback);
            cascadingMenuPopup.setOverlapAnchor(this.overlapAnchor);
            cascadingMenuPopup.setGravity(this.gravity);
            this.popup = cascadingMenuPopup;
            return cascadingMenuPopup;
        }
        return menuPopup;
    }

    public void dismiss() {
        // The cached popup is cleared before the listener is notified, so the listener sees
        // isShowing as false.
        popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final boolean isShowing() {
        DialogHandle dialogHandle = this.popup;
        return dialogHandle != null && dialogHandle.isShowing();
    }

    public final void showAt(int x, int y, boolean z, boolean z2) {
        MenuPopup createPopup = createPopup();
        createPopup.setForceShowIcon(z2);
        // Without z, the popup keeps its existing offsets and epicenter.
        if (z) {
            // 7 masks the horizontal gravity and 5 is RIGHT, so a right-aligned popup is shifted
            // left by the anchor's width; for example, x 300 with a 100px anchor becomes 200.
            if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & 7) == 5) {
                x -= this.anchorView.getWidth();
            }
            createPopup.setHorizontalOffset(x);
            createPopup.setVerticalOffset(y);
            // Epicenter is a 48dp square centred on the given point.
            int halfSize = (int) (context.getResources().getDisplayMetrics().density * 48.0f / 2.0f);
            createPopup.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        createPopup.show();
    }
}
