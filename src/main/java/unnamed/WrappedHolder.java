/*
 * Hands a proto message to ProxyBase unchanged and declares nothing of its own.
 */
package unnamed;

public final class WrappedHolder extends ProxyBase {
    public WrappedHolder(ProtoMessage message) {
        super(message);
    }
}
