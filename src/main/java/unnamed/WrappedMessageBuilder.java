/*
 * A BaseDelegate subclass that passes its DelegateBuilder straight to the superclass.
 */
package unnamed;

public final class WrappedMessageBuilder extends BaseDelegate {
    public WrappedMessageBuilder(DelegateBuilder delegate) {
        super(delegate);
    }
}
