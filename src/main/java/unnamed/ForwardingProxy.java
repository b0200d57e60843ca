/*
 * Adds nothing to ProxyBase; it only passes its target to the superclass constructor.
 */
package unnamed;

public final class ForwardingProxy extends ProxyBase {
    public ForwardingProxy(ProxyTarget target) {
        super(target);
    }
}
