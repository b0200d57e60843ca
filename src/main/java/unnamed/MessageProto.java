/*
 * Message with three int fields whose single default instance is registered when the class loads.
 */
package unnamed;

public final class MessageProto extends LiteProto {
    private static final MessageProto DEFAULT_INSTANCE = new MessageProto();
    private int count;
    private int mode;
    private int flags;

    static {
        LiteProto.registerDefault(MessageProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Dispatches on method minus one. Method 1 returns the byte 1, 3 schema info, 4 a new
        // message, 5 a builder and 6 the default instance; any other value throws
        // NullPointerException through throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", TextStyles.FIELD_VERIFIER, "", ComposeKeys.ENUM_VERIFIER});
            case 3:
                return new MessageProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
