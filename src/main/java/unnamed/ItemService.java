/*
 * Binder interface declaring item add and remove notifications plus label, enabled-state and tag
 * queries.
 */
package unnamed;

import android.os.IInterface;

public interface ItemService extends IInterface {
    void notifyItemAdded(ItemData itemData, int i);

    void onItemRemoved(ItemData itemData);

    String getLabel();

    boolean isEnabled();

    String getTag();
}
