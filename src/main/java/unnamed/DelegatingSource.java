/*
 * Adds nothing to BaseDelegate; it only passes the builder up.
 */
package unnamed;

public final class DelegatingSource extends BaseDelegate {
    public DelegatingSource(DelegateBuilder builder) {
        super(builder);
    }
}
