/*
 * Protobuf-lite style message holding a byte payload, a repeated list of byte entries and two
 * integer settings, registered with a single shared default instance. Builders come from
 * newBuilder, and dynamicMethod supplies the schema, new instances and builders on request.
 */
package unnamed;

import java.util.Objects;

public final class RadarSettingsMessage extends DelegateBuilder {
    private static final RadarSettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    /**
     * Both start as shared empty values; addEntry copies the list before its first write.
     */
    private ByteBlock payload = ByteBlock.EMPTY;
    private MessageList entries = ProtobufLists.EMPTY_LIST;
    private int state = 1;
    private int format = 1;

    static {
        RadarSettingsMessage radarSettingsMessage = new RadarSettingsMessage();
        DEFAULT_INSTANCE = radarSettingsMessage;
        DelegateBuilder.registerDefaultInstance(RadarSettingsMessage.class, radarSettingsMessage);
    }

    public static RadarSettingsMessageBuilder newBuilder() {
        return (RadarSettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setPayload(ByteBlock value) {
        Objects.requireNonNull(value);
        // Presence bits: 1 is payload, 2 is state, 4 is format.
        this.bitField |= 1;
        this.payload = value;
    }

    public final void setState(int value) {
        // Stored one lower than passed, so setState(2) keeps 1 and setState(1) keeps 0.
        this.state = value - 1;
        this.bitField |= 2;
    }

    public final void setFormat(int value) {
        this.format = value - 1;
        this.bitField |= 4;
    }

    @Override
    public final Object dynamicMethod(int method, DelegateBuilder arg) {
        // Method kind 2 returns schema info built from the default instance, kind 3 a new message,
        // kind 4 a builder, and any other kind null.
        int val = MethodCodes.methodType(method);
        switch (val) {
            case 2:
                Object[] objArr = { "", "", "", "", SettingsEnums.STATE_VERIFIER, "", SettingsEnums.FORMAT_VERIFIER };
                RadarSettingsMessage radarSettingsMessage = DEFAULT_INSTANCE;
                return new GeneratedMessageInfo(radarSettingsMessage, "", objArr);

            case 3:
                return new RadarSettingsMessage();

            case 4:
                return new RadarSettingsMessageBuilder(DEFAULT_INSTANCE);

            default:
                return null;
        }
    }

    public final void addEntry(ByteBlock value) {
        Objects.requireNonNull(value);
        MessageList protobufList = this.entries;
        // A list that is not mutable, such as the shared empty one, is copied before writing, at
        // twice its size, so 3 entries give room for 6.
        if (!((AbstractMessageList) protobufList).isMutable) {
            int size = protobufList.size();
            protobufList = protobufList.mutableCopyWithCapacity(size + size);
            this.entries = protobufList;
        }
        protobufList.add(value);
    }

}
