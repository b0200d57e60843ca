/*
 * Message type whose single default instance is registered in a static initializer. Its
 * dynamicMethod answers requests by code: 2 returns message info, 3 a new empty instance, 4 a
 * builder over the default, and any other code null.
 */
package unnamed;

public final class TelemetryMessage extends DelegateBuilder {
    /**
     * Declared above the static block, so the instance already exists when it is registered.
     */
    private static final TelemetryMessage DEFAULT_INSTANCE = new TelemetryMessage();
    private int bitField0_;
    private TelemetryMetadata metadata_;
    private long timestampMicros_;
    private String name_ = "";
    private String value_ = "";

    static {
        DelegateBuilder.registerDefaultInstance(TelemetryMessage.class, DEFAULT_INSTANCE);
    }

    public TelemetryMessage() {
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, DelegateBuilder arg) {
        switch (Descriptors.toMethodCode(methodToInvoke)) {
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new TelemetryMessage();
            case 4:
                return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
