/*
 * Wraps a ProtoLite and adds nothing to ProtoLiteWrapper's behaviour.
 */
package unnamed;

public final class LayoutDelegate extends ProtoLiteWrapper {
    public LayoutDelegate(ProtoLite protoLite) {
        super(protoLite);
    }
}
