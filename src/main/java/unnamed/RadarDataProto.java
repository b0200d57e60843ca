/*
 * Message class in protocol-buffer style holding an int version and a repeated list of
 * RadarEntryProto entries, parsed from bytes or a stream against one registered default instance.
 * dynamicMethod supplies the schema, new instances and builders that DelegateBuilder asks for.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzihu;

import java.io.ByteArrayInputStream;
import java.util.List;

public final class RadarDataProto extends DelegateBuilder {
    /**
     * Registered with DelegateBuilder in the static block; parsing and newBuilder both start from
     * it.
     */
    private static final RadarDataProto DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zza;
    /**
     * Starts as the shared empty list and is swapped for a mutable copy on the first add.
     */
    private MessageList zzb = ObjectArrayList.EMPTY;

    static {
        RadarDataProto defaultInstance = new RadarDataProto();
        DEFAULT_INSTANCE = defaultInstance;
        DelegateBuilder.registerDefaultInstance(RadarDataProto.class, defaultInstance);
    }

    public static RadarDataProto parseFrom(byte[] bArr, ParseExtensions extensions) throws zzihu {
        DelegateBuilder message = DelegateBuilder.parseFromBytes(DEFAULT_INSTANCE, bArr, bArr.length, extensions);
        DelegateBuilder.checkInitialized(message);
        return (RadarDataProto) message;
    }

    public static RadarDataProto parseFrom(ByteArrayInputStream byteArrayInputStream, ParseExtensions extensions) {
        DelegateBuilder message = DelegateBuilder.parseFromInput(DEFAULT_INSTANCE, new StreamInput(byteArrayInputStream), extensions);
        DelegateBuilder.checkInitialized(message);
        return (RadarDataProto) message;
    }

    @Override
    public final Object dynamicMethod(int method, DelegateBuilder message) {
        // Ordinal 2 returns the schema info that lists the entry class, 3 a fresh message, and 4 a
        // builder bound to the default instance; any other ordinal yields null.
        switch (ProtoMethods.ordinalOf(method)) {
            case 2:
                return new ScanResultInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", RadarEntryProto.class});
            case 3:
                return new RadarDataProto();
            case 4:
                return new RadarDataBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public final int getEntriesCount() {
        return this.zzb.size();
    }

    public final int getVersion() {
        return this.zza;
    }

    public final List getEntriesList() {
        return this.zzb;
    }

    public final void setVersion(int value) {
        this.zza = value;
    }

    public static RadarDataBuilder newBuilder() {
        return (RadarDataBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void addEntries(RadarEntryProto value) {
        MessageList entries = this.zzb;
        // An immutable list is first copied with room for twice its size, so one with 4 entries is
        // copied with a capacity of 8 before the add.
        if (!((AbstractMessageList) entries).isMutable) {
            int size = entries.size();
            entries = entries.copyWithCapacity(size + size);
            this.zzb = entries;
        }
        entries.add(value);
    }
}
