/*
 * vt6 subclass that only forwards the message to copy to its superclass constructor.
 */
package unnamed;

public final class ProtoWrapper extends vt6 {
    public ProtoWrapper(ProtoLiteMessage copyFrom) {
        super(copyFrom);
    }
}
