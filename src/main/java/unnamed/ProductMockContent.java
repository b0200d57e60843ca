/*
 * Composable body for the product mock screen, called with a composer and change flags. While the
 * activity's UI state has no layout, it shows a full-screen box with a progress indicator. Once a
 * layout exists, it loads the product items from the billing manager, remembered per layout
 * ordinal, and renders one of two product screens with the captured options and index.
 */
package unnamed;

import com.quatedor.radar.speedcam.subscription.ProductMockActivity;

import java.util.List;

public final class ProductMockContent implements hw1 {
    public final ProductMockActivity activity;
    public final boolean firstOption;
    public final boolean secondOption;
    public final int index;
    public final BillingManager billingManager;

    public ProductMockContent(ProductMockActivity activity, boolean firstOption, boolean secondOption, int index,
            BillingManager billingManager) {
        this.activity = activity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.index = index;
        this.billingManager = billingManager;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        bx1 composer = (bx1) object;
        int flags = (Integer) object2;
        // The second argument is false only when the low two flag bits equal 2: flags 2 passes
        // false, flags 3 passes true. When N declines, Q is called instead of composing.
        if (composer.N(flags & 1, (flags & 3) != 2)) {
            ProductScreenState state = (ProductScreenState) this.activity.uiState.getValue();
            // A null state and a state without a layout are handled alike, as still loading.
            ProductLayout layout = state != null ? state.layout : null;
            if (layout == null) {
                // No layout yet: full-screen box with a progress indicator
                composer.V(781746546);
                m63 modifier = jc6.d(hv4.c, w80.c(4279244872L), dc.d);
                b13 measurePolicy = w30.c(i22.f, false);
                int compositeKeyHash = Long.hashCode(composer.T);
                rq3 localMap = composer.l();
                m63 materialized = t03.G(composer, modifier);
                composer.Y();
                if (composer.S) {
                    composer.k(ii2.o0);
                } else {
                    composer.h0();
                }
                cc2.F(zh9.g, composer, measurePolicy);
                cc2.F(zh9.f, composer, localMap);
                Integer keyHash = compositeKeyHash;
                cc2.F(zh9.D, composer, keyHash);
                cc2.D(composer);
                cc2.F(zh9.e, composer, materialized);
                r04.a(null, le0.d, 0.0f, 0L, 0, 0.0f, composer, 48, 61);
                // p(true) pairs with the node begun by Y, and p(false) pairs with the group begun
                // by V. The two must stay balanced, or the composer's group structure breaks.
                composer.p(true);
                composer.p(false);
            } else {
                composer.V(782054500);
                // Items are fetched again only when the layout ordinal changed or nothing is
                // remembered yet (bj0.a marks an empty slot). They are then stored with e0 and
                // reused on later passes.
                boolean changed = composer.d(layout.ordinal());
                Object items = composer.K();
                if (changed || items == bj0.a) {
                    items = this.billingManager.getProductItems();
                    composer.e0(items);
                }
                List list = (List) items;
                int ordinal = layout.ordinal();
                // Ordinal 0 shows the default screen and ordinal 1 the alternative one. For any
                // other ordinal the group is closed before ak1.b, and null is returned instead of
                // the unit value.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        composer.V(1687799008);
                        composer.p(false);
                        ak1.b();
                        return null;
                    }
                    composer.V(782583019);
                    AlternativeProductScreen.content(list, this.activity, null, this.firstOption, this.secondOption,
                            this.index, composer, 0);
                    composer.p(false);
                } else {
                    composer.V(782209004);
                    DefaultProductScreen.content(list, this.activity, null, this.firstOption, this.secondOption,
                            this.index, composer, 0);
                    composer.p(false);
                }
                // Closes the outer group opened with key 782054500; each branch has already closed
                // its own inner group.
                composer.p(false);
            }
        } else {
            composer.Q();
        }
        return bn5.a;
    }
}
