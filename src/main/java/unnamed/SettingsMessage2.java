/*
 * Protobuf-style message with three int fields, flags, level and mode, that registers one shared
 * default instance when the class loads.
 */
package unnamed;

public final class SettingsMessage2 extends GeneratedMessage {
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private int flags;
    private int level;
    private int mode;

    static {
        SettingsMessage2 narratorMessage = new SettingsMessage2();
        DEFAULT_INSTANCE = narratorMessage;
        GeneratedMessage.registerDefaultInstance(SettingsMessage2.class, narratorMessage);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage protoRequest) {
        // Ordinal 2 returns schema info whose object array has five entries, two of them
        // EnumVerifier.DEFAULT. Ordinal 3 returns a new empty message, 4 returns a builder over
        // the default instance, and any other ordinal returns null.
        switch (Descriptors.methodOrdinal(i)) {
            case 2:
                return new ScanResultInfo(
                        SettingsMessage2.DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                                "",
                                "",
                                EnumVerifier.DEFAULT,
                                "",
                                EnumVerifier.DEFAULT
                        });
            case 3:
                return new SettingsMessage2();
            case 4:
                return new MessageBuilder(SettingsMessage2.DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
