/*
 * Only forwards the pending call, type and value to BaseBinding.
 */
package unnamed;

public final class TypedBinding extends BaseBinding {
    public TypedBinding(PendingCall pendingCall, Class type, Object value) {
        super(pendingCall, type, value);
    }
}
