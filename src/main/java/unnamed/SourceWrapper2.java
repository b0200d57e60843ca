/*
 * Adds nothing to BaseDelegate; it only passes the builder up.
 */
package unnamed;

public final class SourceWrapper2 extends BaseDelegate {
    public SourceWrapper2(DelegateBuilder builder) {
        super(builder);
    }
}
