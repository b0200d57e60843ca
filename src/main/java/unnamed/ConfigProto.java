package unnamed;

/**
 * Protobuf-style message wrapper that passes its lite message to the base class.
 */
public final class ConfigProto extends ProtoMessageBase {
    public ConfigProto(ProtoLiteMessage protoLiteMessage) {
        super(protoLiteMessage);
    }
}
