/*
 * Final BaseDelegate subclass whose only work is passing its DelegateBuilder parent to the
 * superclass.
 */
package unnamed;

public final class SecondaryWrapper extends BaseDelegate {

    public SecondaryWrapper(DelegateBuilder parent) {
        super(parent);
    }
}
