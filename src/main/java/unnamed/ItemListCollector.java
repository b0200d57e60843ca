/*
 * Tracks the interactions still in progress from a flow and, after each emitted value, writes
 * whether any remain to hasItems. For a non-zero kind, ww3 adds the value, while xw3 or vw3
 * removes the instance it carries in a; kind 0 adds ar1 and removes on br1.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemListCollector implements gp1 {
    public final byte kind;
    public final ArrayList items;
    public final z93 hasItems;

    public ItemListCollector(ArrayList items, z93 hasItems, byte kind) {
        super();
        this.kind = kind;
        this.items = items;
        this.hasItems = hasItems;
    }

    @Override
    public final Object emit(Object object, io0 continuation) {
        if (this.kind != 0) {
            za2 interaction = (za2) object;
            if (interaction instanceof ww3) {
                this.items.add(interaction);
            } else if (interaction instanceof xw3) {
                this.items.remove(((xw3) interaction).a);
            } else if (interaction instanceof vw3) {
                this.items.remove(((vw3) interaction).a);
            }
            // Runs even when the value matches no branch, so hasItems is written on every emit.
            this.hasItems.setValue(!this.items.isEmpty());
            return bn5.a;
        }
        za2 interaction = (za2) object;
        if (interaction instanceof ar1) {
            this.items.add(interaction);
        } else if (interaction instanceof br1) {
            this.items.remove(((br1) interaction).a);
        }
        this.hasItems.setValue(!this.items.isEmpty());
        return bn5.a;
    }
}
