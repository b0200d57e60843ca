/*
 * Lite message holding three int fields beside two named int constants; its default instance is
 * registered at class load, and dynamicMethod returns schema info, a new message or a factory for
 * the default instance depending on MethodKinds.ordinal of the request, and null for any other
 * ordinal.
 */
package unnamed;

public final class TripleIntMessage extends LiteMessageBase {
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;

    private static final TripleIntMessage DEFAULT_INSTANCE;

    private int firstValue_;
    private int secondValue_;
    private int thirdValue_;

    static {
        TripleIntMessage tripleIntMessage = new TripleIntMessage();
        DEFAULT_INSTANCE = tripleIntMessage;
        LiteMessageBase.registerDefaultInstance(TripleIntMessage.class, tripleIntMessage);
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessageBase message) {
        int ordinal = MethodKinds.ordinal(method);
        if (ordinal == 2) {
            Object[] objArr = {"", "", ""};
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
        } else if (ordinal == 3) {
            return new TripleIntMessage();
        } else {
            if (ordinal != 4) {
                return null;
            }
            return new DefaultInstanceFactory(DEFAULT_INSTANCE);
        }
    }
}
