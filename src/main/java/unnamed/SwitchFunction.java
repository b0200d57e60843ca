/*
 * Two-argument callback whose behaviour is chosen by kind. Kind 0 converts an Integer through a
 * DensityScope. Kind 1 builds from a ScrollableConfig's current state and whether its orientation
 * is vertical. Kinds 2 to 4 are fold steps over context elements that count, find or capture
 * thread-bound elements. Any other kind hands the first argument to GlobalHandlers.DEFAULT and
 * returns UnitValue.INSTANCE.
 */
package unnamed;

public final class SwitchFunction implements PairCallback {
    public final byte kind;

    public SwitchFunction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Integer integer = null;
        Object obj3 = null;
        boolean z = true;
        switch (kind) {
            case 0:
                return ((DensityScope) obj).convert((Integer) obj2);
            case 1:
                {
                    ScrollableConfig config = (ScrollableConfig) obj2;
                    // The flag is true only for LayoutOrientation.Vertical, since z is still true
                    // at this point.
                    return AnimationUtils2.build(config.state.current(), (LayoutOrientation) config.orientation.getValue() != LayoutOrientation.Vertical ? false : z);
                }
            case 2:
                {
                    // Counts thread-bound elements in a context fold
                    ContextElement element = (ContextElement) obj2;
                    if (element instanceof ThreadBoundElement) {
                        if (obj instanceof Integer) {
                            integer = (Integer) obj;
                            obj3 = integer;
                        }
                        int intValue;
                        if (obj3 != null) {
                            intValue = integer;
                        } else {
                            intValue = 1;
                        }
                        // Starting from 0, the accumulator becomes the first thread-bound element
                        // itself. The next such element turns it into 2, because a non-Integer
                        // counts as 1, then 3, and so on. Elements that are not thread-bound leave
                        // it unchanged.
                        if (intValue == 0) {
                            obj = element;
                        } else {
                            obj = intValue + 1;
                        }
                    }
                    return obj;
                }
            case 3:
                {
                    ThreadBoundElement found = (ThreadBoundElement) obj;
                    ContextElement element = (ContextElement) obj2;
                    // The first thread-bound element found is kept and later ones are ignored; the
                    // result stays null until one appears.
                    if (found != null) {
                        obj3 = found;
                    } else if (element instanceof ThreadBoundElement) {
                        obj3 = (ThreadBoundElement) element;
                    }
                    return obj3;
                }
            case 4:
                {
                    ThreadStates states = (ThreadStates) obj;
                    ContextElement element = (ContextElement) obj2;
                    if (element instanceof ThreadBoundElement) {
                        ThreadBoundElement boundElement = (ThreadBoundElement) element;
                        ExecutionContext context = states.context;
                        Object state = boundElement.captureState();
                        Object[] values = states.values;
                        int i = states.index;
                        // Each thread-bound element's captured state and the element itself share
                        // the slot at index, which then advances. The arrays must have room for
                        // every thread-bound element.
                        values[i] = state;
                        ThreadBoundElement[] elements = states.elements;
                        states.index = i + 1;
                        elements[i] = boundElement;
                    }
                    return states;
                }
            default:
                {
                    Action1 handler = GlobalHandlers.DEFAULT;
                    handler.invoke(obj);
                    return UnitValue.INSTANCE;
                }
        }
    }
}
