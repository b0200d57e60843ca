/*
 * Protobuf-style message with a bit field and a timestamp that defaults to -1; it registers one
 * shared default instance when the class loads.
 */
package unnamed;

public final class CounterMessage extends GeneratedMessage {
    private static final CounterMessage DEFAULT_INSTANCE;
    private int bitField;
    private long lastTimestamp = -1L;

    static {
        CounterMessage atomicCounter = new CounterMessage();
        DEFAULT_INSTANCE = atomicCounter;
        GeneratedMessage.registerDefaultInstance(CounterMessage.class, atomicCounter);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage protoRequest) {
        // Ordinal 2 returns schema info built over the default instance, 3 returns a fresh empty
        // message, 4 returns a factory over the default instance, and any other ordinal yields
        // null.
        switch (Descriptors.methodOrdinal(i)) {
            case 2:
                return new ScanResultInfo(CounterMessage.DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new CounterMessage();
            case 4:
                return new DefaultInstanceFactory(CounterMessage.DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
