/*
 * Renders one address row from a list held in state. d takes an item scope, a row index, a bx1 and
 * a flag int, and reads the Address at that index from addresses. It then builds or reuses an
 * AddressItemClickAction that is given every state object the constructor stored, and passes the
 * address and that action to IntegerUtils.addressRow. The constructor only stores its arguments.
 */
package unnamed;

import android.location.Address;

import java.util.List;

public final class AddressListItem implements jw1 {
    public final AddressFormatter scope;
    public final ActionRunner listener;
    public final NavigationHelper locationSource;
    public final z93 addresses;
    public final z93 nameState;
    public final z93 subtitleState;
    public final z93 iconState;
    public final z93 caption;
    public final z93 flag;
    public final z93 enabled;
    public final z93 visible;
    public final z93 tint;
    public final z93 hint;
    public final z93 maxItems;
    public final z93 expanded;
    public final z93 pinned;

    public AddressListItem(final AddressFormatter addressFormatter, final NavigationHelper locationSource, final z93 addresses, final z93 nameState, final z93 subtitleState, final z93 iconState, final z93 caption, final z93 flag, final z93 enabled, final z93 visible, final z93 tint, final z93 hint, final z93 maxItems, final z93 expanded, final z93 pinned, final ActionRunner listener) {
        this.scope = addressFormatter;
        this.listener = listener;
        this.locationSource = locationSource;
        this.addresses = addresses;
        this.nameState = nameState;
        this.subtitleState = subtitleState;
        this.iconState = iconState;
        this.caption = caption;
        this.flag = flag;
        this.enabled = enabled;
        this.visible = visible;
        this.tint = tint;
        this.hint = hint;
        this.maxItems = maxItems;
        this.expanded = expanded;
        this.pinned = pinned;
    }

    @Override
    public final Object d(final Object p0, final Object p1, final Object p2, final Object p3) {
        final int n = (int)p3;
        final ek2 itemScope = (ek2)p0;
        final int n2 = (int)p1;
        final bx1 composer = (bx1)p2;
        // Throws NullPointerException here if the item scope is null, before any state is read.
        itemScope.getClass();
        int n3 = n;
        // The index check runs only when neither 0x10 nor 0x20 is set, and it adds 32 if
        // composer.d(n2) is true, else 16; for n = 0 and a true check, n3 becomes 32.
        if ((n & 0x30) == 0x0) {
            int n4;
            if (composer.d(n2)) {
                n4 = 32;
            }
            else {
                n4 = 16;
            }
            n3 = (n | n4);
        }
        // With n3 = 32, n3 & 0x91 is 0, which differs from 0x90, so true is passed as the second
        // argument.
        if (composer.N(n3 & 0x1, (n3 & 0x91) != 0x90)) {
            final z93 addresses = this.addresses;
            final Address obj = (Address)((List)addresses.getValue()).get(n2);
            // The single | operators make all four checks run instead of stopping at the first
            // true one.
            final boolean b = composer.f(this.listener) | composer.h(this.locationSource) | composer.h(this.scope) | composer.h(obj);
            Object obj2 = composer.K();
            // A new action is built only when a check reported true or K's result equals bj0.a;
            // otherwise the object K returned is cast to rv1 and reused.
            if (b || obj2 == bj0.a) {
                final AddressItemClickAction e0 = new AddressItemClickAction(this.scope, this.locationSource, this.nameState, this.subtitleState, this.iconState, this.caption, this.flag, this.enabled, this.visible, this.tint, this.hint, this.maxItems, addresses, this.expanded, this.pinned, this.listener, obj);
                composer.e0(e0);
                obj2 = e0;
            }
            // The fourth argument compares the row index with dc.y of the same list, read again
            // from state.
            IntegerUtils.addressRow(obj, this.scope, (rv1)obj2, n2 != dc.y((List)addresses.getValue()), composer, 64);
        }
        else {
            composer.Q();
        }
        return bn5.a;
    }
}
