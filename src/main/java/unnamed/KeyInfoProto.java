/*
 * Message class holding a version and an optional KeyConfig, built around one registered default
 * instance that parsing, builders and dynamicMethod all start from.
 */
package unnamed;

public final class KeyInfoProto extends DelegateBuilder {
    public static final int VERSION_NUMBER;
    private static final KeyInfoProto DEFAULT_INSTANCE;
    private int bitField0;
    private KeyConfig config;
    private int version;

    static {
        VERSION_NUMBER = 0;
        DEFAULT_INSTANCE = new KeyInfoProto();
        // Registered as soon as the class loads, before any parse or builder call can reach it.
        DelegateBuilder.registerDefaultInstance(KeyInfoProto.class, DEFAULT_INSTANCE);
    }

    public static KeyInfoProto parseFrom(CodedInput codedInput, ExtensionRegistry extensionRegistry) {
        // Parses partially, starting from the default instance.
        return (KeyInfoProto) DelegateBuilder.parsePartialFrom(DEFAULT_INSTANCE, codedInput, extensionRegistry);
    }

    public static KeyInfoProtoBuilder newBuilder() {
        return (KeyInfoProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final int getVersion() {
        return this.version;
    }

    /**
     * An unset config reads as the shared KeyConfig default rather than null.
     */
    public final KeyConfig getConfig() {
        KeyConfig keyConfig = this.config;
        return keyConfig == null ? KeyConfig.getDefaultInstance() : keyConfig;
    }

    /**
     * Sets bit 1 of bitField0 so the config counts as present.
     */
    public final void setConfig(KeyConfig keyConfig) {
        this.config = keyConfig;
        this.bitField0 |= 1;
    }

    /**
     * Dispatches on the index from CommonUtils.methodIndex: 2 gives schema info built around the
     * default instance, 3 a new empty message, 4 a builder seeded with the default instance, and
     * any other index null.
     */
    @Override
    public final Object dynamicMethod(int method, DelegateBuilder arg) {
        switch (CommonUtils.methodIndex(method)) {
            case 2:
                Object[] objArr = {"", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new KeyInfoProto();
            case 4:
                return new KeyInfoProtoBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
