/*
 * Message type with two string fields and a bit field, registered as its class's default instance
 * when the class loads. dispatch maps the operation code through Descriptors.ordinalOf: 2 gives a
 * ScanResultInfo over the default instance, 3 a new empty message, 4 a builder for it, and any
 * other value null.
 */
package unnamed;

public final class ProtoMessage extends DelegateBuilder {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String label = "";
    private String description = "";

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        DelegateBuilder.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    @Override // unnamed.DelegateBuilder
    public final Object dispatch(int i, DelegateBuilder message) {
        int i2 = Descriptors.ordinalOf(i);
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    return null;
                }
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            }
            return new ProtoMessage();
        }
        return new ScanResultInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }
}
