/*
 * When an ActionProvider's visibility changes, marks the owning menu's visible-item list stale and
 * tells the menu its items changed. The visibility flag itself is ignored, and nothing happens
 * until handler is set.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderVisibilityListener implements ActionProvider.VisibilityListener {
    public final ActionProvider actionProvider;
    public VisibilityHandler handler;

    public ActionProviderVisibilityListener(ActionProviderHost host, ActionProvider actionProvider) {
        this.actionProvider = actionProvider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean z) {
        VisibilityHandler handler = this.handler;
        if (handler != null) {
            MenuModel menu = ((MenuItemEntry) handler.owner).menu;
            menu.visibleItemsStale = true;
            menu.onItemsChanged(true);
        }
    }
}
