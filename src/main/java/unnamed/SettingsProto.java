package unnamed;

/**
 * Protobuf-lite style message with two fields whose presence is tracked in a bit field. A default
 * instance is registered when the class loads, and builders are made from it.
 */
public final class SettingsProto extends DelegateBuilder {
    private static final SettingsProto DEFAULT_INSTANCE;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    /**
     * Bit 1 records that enabled was set and bit 2 records that count was set. Both bits may be on
     * at once.
     */
    private int bitField;
    private boolean enabled_;
    private int count_;

    static {
        SettingsProto settingsProto = new SettingsProto();
        DEFAULT_INSTANCE = settingsProto;
        DelegateBuilder.registerDefaultInstance(SettingsProto.class, settingsProto);
    }

    public boolean isEnabled() {
        return enabled_;
    }

    public void setEnabled(boolean value) {
        // The bit is set even when the value is false, so presence means the field was assigned,
        // not that it is true.
        bitField |= 1;
        enabled_ = value;
    }

    public void setCount(int value) {
        bitField |= 2;
        count_ = value;
    }

    @Override
    public final Object dynamicMethod(int method, DelegateBuilder arg) {
        // Dispatches on the ordinal of method: 2 gives message info built from the default
        // instance, 3 a new empty message, 4 a builder. Every other ordinal returns null.
        switch (Descriptors.ordinalOf(method)) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] {
                "", "", ""
                });
            case 3:
                return new SettingsProto();
            case 4:
                return new SettingsBuilder(DEFAULT_INSTANCE);
        }

        return null;
    }

    public static SettingsBuilder newBuilder() {
        // The builder comes from the registered default, so it starts with both presence bits
        // clear.
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }
}
