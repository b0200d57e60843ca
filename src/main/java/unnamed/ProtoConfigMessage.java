/*
 * Generated message with four int fields that start at 1000 plus a bitField. The static block
 * registers the shared DEFAULT_INSTANCE when the class loads. dynamicMethod maps an operation
 * index from ModeResolver.methodIndex to schema info, a fresh instance or a factory for the
 * default instance.
 */
package unnamed;

public final class ProtoConfigMessage extends GeneratedMessage {
    private static final ProtoConfigMessage DEFAULT_INSTANCE = new ProtoConfigMessage();
    private int bitField;
    private int firstValue = 1000;
    private int secondValue = 1000;
    private int thirdValue = 1000;
    private int fourthValue = 1000;

    static {
        GeneratedMessage.registerDefaultInstance(ProtoConfigMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg1) {
        int index = ModeResolver.methodIndex(methodToInvoke);
        if (index == 2) {
            ValueVerifier verifier = ValueVerifier.INSTANCE;
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", verifier, "", verifier, "", verifier, "", verifier});
        }
        if (index == 3) {
            return new ProtoConfigMessage();
        }
        // Any index other than 2, 3 or 4 returns null.
        if (index != 4) {
            return null;
        }
        return new DefaultInstanceFactory(DEFAULT_INSTANCE);
    }
}
