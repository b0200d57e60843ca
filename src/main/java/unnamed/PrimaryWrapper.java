/*
 * Final BaseDelegate subclass that only passes its DelegateBuilder parent up to the superclass.
 */
package unnamed;

public final class PrimaryWrapper extends BaseDelegate {

    public PrimaryWrapper(DelegateBuilder parent) {
        super(parent);
    }
}
