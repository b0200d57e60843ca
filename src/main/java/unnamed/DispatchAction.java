/*
 * Draws one of seven screens, chosen by the variant byte, and hands it a NavigationCallback bound
 * to the receiver. The callback object is cached through the composer. A new one is built and
 * stored with composer.e0 only when composer.h(receiver) returns true or composer.K() still
 * returns the bj0.a marker; otherwise the cached object is passed again. Every branch ends in the
 * shared bn5.a value.
 */
package unnamed;

public final class DispatchAction implements jw1 {
    public final byte variant;
    public final fc3 receiver;

    public DispatchAction(fc3 receiver, byte variant) {
        this.variant = variant;
        this.receiver = receiver;
    }

    @Override
    public final Object d(Object scopeObject, Object entryObject, Object composerObject, Object changedObject) {
        byte b = this.variant;
        bn5 unit = bn5.a;
        mia empty = bj0.a;
        fc3 receiver = this.receiver;
        // The untyped arguments are cast to their expected types, so wrong argument types fail
        // here with ClassCastException before any screen is drawn.
        kh scope = (kh) scopeObject;
        jb3 entry = (jb3) entryObject;
        bx1 composer = (bx1) composerObject;
        ((Integer) changedObject).intValue();
        // The getClass() calls throw NullPointerException when scope or entry is null, acting as
        // non-null checks.
        scope.getClass();
        entry.getClass();
        // Each variant pairs one screen with one callback code: 0 gives Card with 3, 1 gives
        // NodeContext with 7, 2 gives Resources2 with 4, 3 gives NavScreen3 with 12, 4 gives
        // Sizing with 10, and 5 gives NavScreen5 with 5. Any other value, including negatives,
        // falls to default: Objects2 with 9.
        switch (b) {
            case 0: {
                boolean changed = composer.h(receiver);
                Object remembered = composer.K();
                // The cached callback is replaced only under this condition, so repeated calls
                // with the same receiver reuse one object.
                if (changed || remembered == empty) {
                    remembered = new NavigationCallback(receiver, (byte) 3);
                    composer.e0(remembered);
                }
                Card.screen((rv1) remembered, composer, 0);
                break;
            }
            case 1: {
                boolean changed = composer.h(receiver);
                Object remembered = composer.K();
                if (changed || remembered == empty) {
                    remembered = new NavigationCallback(receiver, (byte) 7);
                    composer.e0(remembered);
                }
                // This screen takes its two int arguments before the callback, unlike Card.screen,
                // which takes the callback first.
                NodeContext.screen(0, 0, (rv1) remembered, composer);
                break;
            }
            case 2: {
                boolean changed = composer.h(receiver);
                Object remembered = composer.K();
                if (changed || remembered == empty) {
                    remembered = new NavigationCallback(receiver, (byte) 4);
                    composer.e0(remembered);
                }
                Resources2.screen((rv1) remembered, composer, 0);
                break;
            }
            case 3: {
                boolean changed = composer.h(receiver);
                Object remembered = composer.K();
                if (changed || remembered == empty) {
                    remembered = new NavigationCallback(receiver, (byte) 12);
                    composer.e0(remembered);
                }
                NavScreen3.screen(0, 0, (rv1) remembered, composer);
                break;
            }
            case 4: {
                boolean changed = composer.h(receiver);
                Object remembered = composer.K();
                if (changed || remembered == empty) {
                    remembered = new NavigationCallback(receiver, (byte) 10);
                    composer.e0(remembered);
                }
                Sizing.screen((rv1) remembered, composer, 0);
                break;
            }
            case 5: {
                boolean changed = composer.h(receiver);
                Object remembered = composer.K();
                if (changed || remembered == empty) {
                    remembered = new NavigationCallback(receiver, (byte) 5);
                    composer.e0(remembered);
                }
                NavScreen5.screen(0, 0, (rv1) remembered, composer);
                break;
            }
            // This branch catches every variant outside 0 to 5, not just 6.
            default: {
                boolean changed = composer.h(receiver);
                Object remembered = composer.K();
                if (changed || remembered == empty) {
                    remembered = new NavigationCallback(receiver, (byte) 9);
                    composer.e0(remembered);
                }
                Objects2.screen(0, 0, (rv1) remembered, composer);
                break;
            }
        }
        return unit;
    }
}
