/*
 * RequestBase subtype whose only constructor hands its protobuf message to the superclass.
 */
package unnamed;

public final class RequestHolder extends RequestBase {
    public RequestHolder(ProtoLiteMessageV3 protoMessage) {
        super(protoMessage);
    }
}
