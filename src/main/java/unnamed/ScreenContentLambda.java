/*
 * Function that, given a ComposeScope, adds the sections of a product screen through a series of
 * ComposeScope.compose calls, picking variants by isCompact and showExtras. Calls run in this
 * order: the header (compact only), a top block, a paywall slot and optional extras. If items is
 * non-empty, the primary product, a second paywall slot, the other products as a list and a
 * purchase button follow. Pending items come last, in the non-compact layout only. Fields are
 * handed unchanged to the content objects built here, and invoke returns Unit.INSTANCE.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScreenContentLambda implements Function {
    public final boolean isCompact;
    public final boolean showExtras;

    public final List items;
    public final ArrayList pendingItems;
    public final Context context;
    public final AnimatedValue2 screenState;
    public final Navigator navigator;
    public final String title;
    public final Theme theme;

    public final boolean enabled;
    public final Activity activity;

    public final int index;
    public final State expandedState;

    public final State collapsedState;
    public final boolean highlighted;

    public ScreenContentLambda(boolean isCompact, boolean showExtras, List items, ArrayList pendingItems, Context context, AnimatedValue2 screenState, Navigator navigator, String title, Theme theme, boolean enabled, Activity activity, int index, State expandedState, State collapsedState, boolean highlighted) {
        this.isCompact = isCompact;
        this.showExtras = showExtras;
        this.items = items;
        this.pendingItems = pendingItems;
        this.context = context;
        this.screenState = screenState;
        this.navigator = navigator;
        this.title = title;
        this.theme = theme;
        this.enabled = enabled;
        this.activity = activity;
        this.index = index;
        this.expandedState = expandedState;
        this.collapsedState = collapsedState;
        this.highlighted = highlighted;
    }

    @Override
    public final Object invoke(Object obj) {
        ComposeScope composeScope = (ComposeScope) obj;
        boolean compact = this.isCompact;
        Context context = this.context;
        // The compact layout gets a HeaderContent built from the context; the non-compact layout
        // has no header.
        if (compact) {
            HeaderContent headerContent = new HeaderContent(context, (byte) 0);
            ComposeScope.compose(composeScope, null, new ComposableLambda(450275971, true, headerContent), 3);
        }
        // The non-compact layout shows content driven by screenState; the compact layout uses the
        // static lambda1 instead.
        if (!compact) {
            ComposeLambdaDispatcher composeLambdaDispatcher = new ComposeLambdaDispatcher(this.screenState, (byte) 5);
            ComposeScope.compose(composeScope, null, new ComposableLambda(1503632812, true, composeLambdaDispatcher), 3);
        } else {
            ComposeScope.compose(composeScope, null, ComposableLambdas.lambda1, 3);
        }
        PaywallSlotContent paywallSlotContent = new PaywallSlotContent((byte) 9, compact);
        ComposeScope.compose(composeScope, null, new ComposableLambda(-1202580802, true, paywallSlotContent), 3);
        boolean extras = this.showExtras;
        // With showExtras set, one of two layout-specific lambdas is added, followed by lambda4 in
        // both layouts.
        if (extras) {
            if (!compact) {
                ComposeScope.compose(composeScope, null, ComposableLambdas.lambda2, 3);
            } else {
                ComposeScope.compose(composeScope, null, ComposableLambdas.lambda3, 3);
            }
            ComposeScope.compose(composeScope, null, ComposableLambdas.lambda4, 3);
        }
        List list = this.items;
        boolean empty = list.isEmpty();
        boolean enabled = this.enabled;
        boolean highlighted = this.highlighted;
        // An empty items list skips the primary product, the second slot, the product rows and the
        // purchase button entirely.
        if (!empty) {
            if (!compact) {
                ComposeScope.compose(composeScope, null, ComposableLambdas.lambda5, 3);
            } else {
                ComposeScope.compose(composeScope, null, ComposableLambdas.lambda6, 3);
            }
            // This linear search reuses obj: it stops at the first item whose primary flag is set,
            // or leaves obj null if no item has it.
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (((ProductItem) obj).primary) {
                    break;
                }
            }
            ProductItem productItem = (ProductItem) obj;
            Navigator navigator = this.navigator;
            String str = this.title;
            Theme theme = this.theme;
            Activity activity = this.activity;
            State state = this.expandedState;
            State state2 = this.collapsedState;
            // Without a primary item no primary block is added, but the rest of this section still
            // follows.
            if (productItem != null) {
                PrimaryProductContent primaryProductContent = new PrimaryProductContent(productItem, navigator, context, str, theme, enabled, activity, this.index, state, state2);
                ComposeScope.compose(composeScope, null, new ComposableLambda(-1061669288, true, primaryProductContent), 3);
            }
            PaywallSlotContent paywallSlotContent2 = new PaywallSlotContent((byte) 8, compact);
            ComposeScope.compose(composeScope, null, new ComposableLambda(1268359274, true, paywallSlotContent2), 3);
            if (extras) {
                ComposeScope.compose(composeScope, null, ComposableLambdas.lambda7, 3);
            }
            Iterable iterable = list;
            boolean rowHighlighted = highlighted;
            // Only non-primary items are listed. Example: items [A, B(primary), C(primary)] shows
            // B as the primary block and only A as a row, so C appears in neither.
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : iterable) {
                if (!((ProductItem) obj2).primary) {
                    arrayList.add(obj2);
                }
            }
            int size = arrayList.size();
            ListProvider listProvider = new ListProvider(arrayList, (byte) 5);
            ProductRowContent productRowContent = new ProductRowContent(arrayList, compact, rowHighlighted, enabled, theme, context, str, activity, navigator, state, state2);
            // composeList receives the filtered count, so that size and the arrayList given to
            // ListProvider and ProductRowContent must all refer to the same list.
            composeScope.composeList(size, null, listProvider, new ComposableLambda(802480018, true, productRowContent));
            if (!compact) {
                // The purchase button is built with variant 0 for the non-compact layout and
                // variant 1 for the compact one.
                PurchaseButtonContent purchaseButtonContent = new PurchaseButtonContent((byte) 0, activity, context, str);
                ComposeScope.compose(composeScope, null, new ComposableLambda(-1761735658, true, purchaseButtonContent), 3);
            } else {
                PurchaseButtonContent purchaseButtonContent2 = new PurchaseButtonContent((byte) 1, activity, context, str);
                ComposeScope.compose(composeScope, null, new ComposableLambda(-1734583571, true, purchaseButtonContent2), 3);
            }
        }
        // Pending items appear only in the non-compact layout and only when pendingItems is
        // non-empty, preceded by lambda8. This does not depend on whether items was empty.
        if (!compact) {
            ArrayList arrayList2 = this.pendingItems;
            if (!arrayList2.isEmpty()) {
                ComposeScope.compose(composeScope, null, ComposableLambdas.lambda8, 3);
                PendingItemsContent pendingItemsContent = new PendingItemsContent(arrayList2, highlighted, enabled, (byte) 0);
                ComposeScope.compose(composeScope, null, new ComposableLambda(2091654322, true, pendingItemsContent), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
