/*
 * Lite message with a bit field, four ints, a repeated list, a nested message and a string. The
 * default instance is built and registered at class load, and dynamicMethod answers runtime
 * requests by integer code.
 */
package unnamed;

public final class ProtoMessage3 extends LiteMessage {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private int bitField0;
    private int intValue1;
    private int intValue2;
    private int intValue3;
    private int intValue4;
    private RepeatedList listValues;
    private SettingsProto2 subMessage;
    private String stringValue;

    static {
        // Registering before any other use lets cases 3, 5 and 6 rely on DEFAULT_INSTANCE.
        ProtoMessage3 instance = new ProtoMessage3();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(ProtoMessage3.class, instance);
    }

    /**
     * New messages start with the shared empty list and an empty string, so these two fields are
     * not null.
     */
    public ProtoMessage3() {
        RepeatedList emptyList = EmptyRepeatedList.INSTANCE;
        this.listValues = emptyList;
        this.stringValue = "";
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Code 1 gives byte 1, 3 the schema over the default, 4 a fresh message, 5 a builder, and
        // 6 the default. Any other code throws a NullPointerException via throw null.
        switch (i) {
            case 1:
                return (byte) 1;
            case 3:
                return new SchemaInfo(DEFAULT_INSTANCE,
                        "", new Object[]{"", "", "", IntValue2Verifier.INSTANCE, "", IntValue3Verifier.INSTANCE, "", IntValue4Verifier.INSTANCE, "", ListValuesVerifier.INSTANCE, "", ""});
            case 4:
                return new ProtoMessage3();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
