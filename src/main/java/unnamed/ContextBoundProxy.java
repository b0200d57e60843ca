/*
 * Passes a query and a value straight to BoundProxyBase and adds no behaviour.
 */
package unnamed;

public final class ContextBoundProxy extends BoundProxyBase {
    public ContextBoundProxy(Query query, Object value) {
        super(query, value);
    }
}
