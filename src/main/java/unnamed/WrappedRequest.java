/*
 * Request type that passes its ProtoLiteMessage to RequestBase and adds nothing.
 */
package unnamed;

public final class WrappedRequest extends RequestBase {
    public WrappedRequest(ProtoLiteMessage message) {
        super(message);
    }
}
