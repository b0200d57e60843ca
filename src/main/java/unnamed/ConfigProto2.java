/*
 * A message holding a name, a byte payload, an app version, a millisecond timestamp and a list of
 * ConfigItem entries. The static block creates and registers one shared default instance, and
 * newBuilder, parseFrom and dynamicMethod all start from it. Each setter marks the field as
 * present by setting that field's own bit in bitField. dynamicMethod answers the runtime's
 * numbered requests for a new instance, a builder, the default, a parser or the schema.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzagl;

import java.io.FileInputStream;
import java.util.Objects;

public final class ConfigProto2 extends ProtoLite {
    private static final ConfigProto2 DEFAULT_INSTANCE;
    /**
     * Presence bits are 1 for name, 2 for payload, 4 for appVersion and 8 for timestampMillis;
     * items has no bit.
     */
    private int bitField;
    private String name;
    private ProtoBytes payload;
    private String appVersion;
    private long timestampMillis;
    private ProtoIntList items;

    public ConfigProto2() {
        this.name = "";
        this.payload = ProtoBytes.EMPTY;
        this.appVersion = "";
        this.items = ProtoArrayList.EMPTY_LIST;
    }

    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigProto2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigProto2
    parseFrom(FileInputStream stream, ProtoExtensionRegistry registry) throws zzagl {
        ProtoLite object = DEFAULT_INSTANCE;

        // The parse is partial, so checkInitialized checks the result before it is cast and
        // returned.
        ProtoLite parsed = ProtoLite.parsePartialFrom(object, CodedInput.newInstance(stream), registry);

        ProtoLite.checkInitialized(parsed);
        return (ConfigProto2) parsed;
    }

    static {
        ConfigProto2 instance = new ConfigProto2();
        DEFAULT_INSTANCE = instance;
        ProtoLite.registerDefaultInstance(ConfigProto2.class, instance);
    }

    public final void setName(String value) {
        Objects.requireNonNull(value);
        bitField |= 1;
        name = value;
    }

    public final void setPayload(ProtoBytes value) {
        Objects.requireNonNull(value);
        bitField |= 2;
        payload = value;
    }

    public final void setAppVersion(String value) {
        Objects.requireNonNull(value);
        bitField |= 4;
        appVersion = value;
    }

    public final void setTimestampMillis(long value) {
        bitField |= 8;
        timestampMillis = value;
    }

    public final void addItem(ConfigItem item) {
        ProtoIntList list = this.items;
        // A list flagged immutable is never added to: it is first swapped for the mutableCopy
        // result, and this message keeps that list for later adds.
        if (!((ProtoListBase) list).mutable) {
            list = ProtoEnums.mutableCopy(list);
            this.items = list;
        }
        list.add(item);
    }

    @Override
    public final Object dynamicMethod(int methodIndex) {
        // The index is shifted down by one. methodIndex 3 gives the schema below, 4 a new empty
        // message, 5 a builder on the default, 6 the default itself and 7 the parser; any other
        // index gives null.
        int opIndex = methodIndex - 1;

        if (opIndex != 2) {
            if (opIndex == 3) {
                return new ConfigProto2();
            }

            if (opIndex == 4) {
                return new ConfigBuilder(DEFAULT_INSTANCE);
            }

            ConfigProto2 instance;
            if (opIndex == 5) {
                instance = DEFAULT_INSTANCE;
                return instance;
            }

            if (opIndex != 6) {
                return null;
            }

            return ProtoLite.createParser(ConfigProto2.class);
        }

        // Schema info built around the default instance; the table's last entry names ConfigItem
        // as the class of the list elements.
        Object[] objects = new Object[7];
        objects[0] = "";
        objects[1] = "";
        objects[2] = "";
        objects[3] = "";
        objects[4] = "";
        objects[5] = "";
        objects[6] = ConfigItem.class;

        ConfigProto2 instance = DEFAULT_INSTANCE;
        return new NamedItemInfo(instance, "", objects);
    }

    public final String getName() {
        return name;
    }

    public final ProtoBytes getPayload() {
        return payload;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final long getTimestampMillis() {
        return timestampMillis;
    }

    public final ProtoIntList getItems() {
        return items;
    }

    public final int getItemsCount() {
        return items.size();
    }
}
