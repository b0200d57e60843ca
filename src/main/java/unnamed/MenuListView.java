/*
 * A menu list that reports hover changes to a listener and handles the DPAD left (21) and right
 * (22) keys for submenus. Hover positions are mapped to adapter items after skipping header rows.
 * Only a change of item fires the callbacks, with exit before enter. Which key opens a submenu is
 * swapped in right-to-left layouts.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class MenuListView extends View2 {

    public final byte collapseKeyCode;
    public final byte expandKeyCode;
    public MenuEntry hoveredItem;
    public MenuHoverListener hoverListener;

    public MenuListView(Context context, boolean hijackFocus) {
        super(context, hijackFocus);
        // Direction 1 is right-to-left, so there left expands and right collapses; in all other
        // layouts right expands.
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            this.expandKeyCode = 21;
            this.collapseKeyCode = 22;
        } else {
            this.expandKeyCode = 22;
            this.collapseKeyCode = 21;
        }
    }

    public void setHoverListener(MenuHoverListener listener) {
        this.hoverListener = listener;
    }

    @Override
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        if (this.hoverListener != null) {
            ListAdapter adapter = getAdapter();
            int headersCount = 0;
            final MenuItemsAdapter menuAdapter;
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                headersCount = headerViewListAdapter.getHeadersCount();
                menuAdapter = (MenuItemsAdapter) headerViewListAdapter.getWrappedAdapter();
            } else {
                menuAdapter = (MenuItemsAdapter) adapter;
            }
            int position;
            MenuEntry item = null;
            // Action 10 is hover exit and always yields no item. Points outside any row (-1), on
            // headers or past the adapter's count also yield none. For example, with one header,
            // list position 3 maps to adapter item 2.
            if (motionEvent.getAction() != 10 && (position = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY())) != -1 && (position = position - headersCount) >= 0 && position < menuAdapter.getCount()) {
                item = menuAdapter.getItem(position);
            }
            MenuEntry previousItem = this.hoveredItem;
            // Nothing fires while the pointer stays on one row; a move between rows sends exit for
            // the old item before enter for the new one.
            if (previousItem != item) {
                final MenuModel menu = menuAdapter.menu;
                if (previousItem != null) {
                    this.hoverListener.onItemHoverExit(menu, previousItem);
                }
                this.hoveredItem = item;
                if (item != null) {
                    this.hoverListener.onItemHoverEnter(menu, item);
                }
            }
        }
        // The base hover handling runs whether or not a listener is set.
        return super.onHoverEvent(motionEvent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // With nothing selected this is null, and both keys fall through to the default handling.
        ListMenuItemView listMenuItemView = (ListMenuItemView) getSelectedView();
        int expandKey = this.expandKeyCode;
        if (listMenuItemView != null && keyCode == expandKey) {
            // The expand key is consumed even on a disabled item or one without a submenu, but
            // only an enabled item with a submenu is clicked.
            if (listMenuItemView.isEnabled() && listMenuItemView.getItemData().hasSubMenu()) {
                performItemClick(listMenuItemView, getSelectedItemPosition(), getSelectedItemId());
            }
            return true;
        }
        int collapseKey = this.collapseKeyCode;
        if (listMenuItemView != null && keyCode == collapseKey) {
            // Collapse clears the selection, closes the adapter's menu with false, and consumes
            // the key.
            setSelection(-1);
            ListAdapter adapter = getAdapter();
            (adapter instanceof HeaderViewListAdapter ? (MenuItemsAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter() : (MenuItemsAdapter) adapter).menu.close(false);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
