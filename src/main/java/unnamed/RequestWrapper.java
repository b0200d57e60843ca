/*
 * Adds nothing to BaseDelegate. It only forwards the DelegateBuilder to the superclass
 * constructor.
 */
package unnamed;

public final class RequestWrapper extends BaseDelegate {
    public RequestWrapper(DelegateBuilder delegateBuilder) {
        super(delegateBuilder);
    }
}
