/*
 * Protocol-buffer message with a repeated int list and three strings, registered as a default
 * instance at class load. Builders come from that instance, and ensureListMutable copies the list
 * on first write before appending to it.
 */
package unnamed;

import java.util.Objects;

public final class ProtoConfig extends GeneratedMessage {
    private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();
    private int bitField0;
    private ProtoAccessor elements = ProtoList.EMPTY;
    private String title = "";
    private String subtitle = "";
    private String description = "";

    static {
        GeneratedMessage.registerDefaultInstance(ProtoConfig.class, DEFAULT_INSTANCE);
    }

    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setTitle(String value) {
        // A null value throws here, before bit 0 is set to mark the title as present.
        Objects.requireNonNull(value);
        this.bitField0 |= 1;
        this.title = value;
    }

    @Override
    public final Object dynamicMethod(int method_id, GeneratedMessage message) {
        // Ordinal 2 gives schema info, 3 a new message and 4 a builder; every other ordinal
        // returns null.
        int i = MethodTypes.ordinalOf(method_id);
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    return null;
                }
                return new ConfigBuilder(DEFAULT_INSTANCE);
            }
            return new ProtoConfig();
        }
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", DefaultValue.INSTANCE, "", "", ""});
    }

    public final void ensureListMutable() {
        ProtoAccessor accessor = this.elements;
        if (!((AbstractProtoList) this.elements).isMutable) {
            ProtoList protoList = (ProtoList) this.elements;
            int size = protoList.size;
            // An immutable list is copied with twice its size as capacity, e.g. 3 elements give
            // room for 6, while an empty list gets capacity 0.
            accessor = protoList.mutableCopyWithCapacity(size + size);
            this.elements = accessor;
        }
        ((ProtoList) accessor).addInt(2);
    }
}
