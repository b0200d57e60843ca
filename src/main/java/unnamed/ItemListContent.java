/*
 * Composable item-content lambda that draws a PaywallUi.PremiumOffer for one product and its item
 * list. A ProductClickAction built from the product and onClick is kept in the composer between
 * recompositions. When N reports that the group can be skipped, Q is called and nothing is drawn.
 */
package unnamed;

import java.util.List;

public final class ItemListContent implements iw1 {
    public final boolean readOnly;
    public final boolean dense;
    public final List items;
    public final tv1 onClick;
    public final ProductItem content;

    public ItemListContent(ProductItem content, List items, boolean readOnly, boolean dense, tv1 onClick) {
        this.content = content;
        this.items = items;
        this.readOnly = readOnly;
        this.dense = dense;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object $this$item, Object $composer, Object $changed) {
        bx1 composer = (bx1) $composer;
        int changed = (Integer) $changed;

        if (composer.N(changed & 1, (changed & 0x11) != 16)) {
            // The flag passed on is true only when both readOnly and dense are false.
            boolean isReadOnly = !(this.readOnly || dense);

            boolean clickChanged = composer.f(this.onClick);
            boolean contentChanged = composer.h(this.content);

            Object val = composer.K();
            // The action is rebuilt only when onClick or content changed, or when the remembered
            // slot still holds the bj0.a sentinel, so recompositions otherwise reuse the same
            // instance.
            if ((clickChanged | contentChanged) || val == bj0.a) {
                val = new ProductClickAction(this.onClick, this.content, (byte) 4);
                composer.e0(val);
            }
            ProductItem product = this.content;
            rv1 onPurchase = (rv1) val;

            PaywallUi.PremiumOffer(product, this.items, isReadOnly, onPurchase, null, false, 0.0F, composer, 0, 112);
        } else {
            composer.Q();
        }

        return bn5.a;
    }
}
