/*
 * Message class on the bu6 base holding an optional pa6 primary key plus unknown fields. One
 * shared default instance is created and registered with bu6 when the class loads, and newBuilder,
 * parseFrom and p all start from it. parseFrom wraps the stream in ys6, parses it with bu6.g
 * against that default, and passes the result to bu6.n before casting.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzape;

import java.io.ByteArrayInputStream;
import java.util.Objects;

public final class KeysetProto extends bu6 {
    private int bitField0_;
    private static final KeysetProto DEFAULT_INSTANCE;
    private pa6 primaryKey_;
    private us6 unknownFields = us6.b;

    static {
        KeysetProto keysetProto;
        // The default instance must exist before bu6.k registers it, since every builder and the p
        // dispatch hand it out.
        DEFAULT_INSTANCE = keysetProto = new KeysetProto();
        bu6.k(KeysetProto.class, keysetProto);
    }

    public static iya newBuilder() {
        return (iya) KeysetProto.DEFAULT_INSTANCE.q();
    }

    public static KeysetProto parseFrom(ByteArrayInputStream byteArrayInputStream, nt6 extensionRegistry) throws zzape {
        KeysetProto keysetProto = DEFAULT_INSTANCE;
        ys6 input = new ys6(byteArrayInputStream);
        bu6 parsed = bu6.g(keysetProto, input, extensionRegistry);
        bu6.n(parsed);
        return (KeysetProto) parsed;
    }

    public static void setPrimaryKey(KeysetProto keysetProto, pa6 primaryKey) {
        keysetProto.primaryKey_ = primaryKey;
        // Bit 0 of bitField0_ records that a primary key was set, so its presence can be told
        // apart from an unset field.
        keysetProto.bitField0_ |= 1;
    }

    public static void setUnknownFields(KeysetProto keysetProto, ss6 unknownFields) {
        Objects.requireNonNull(unknownFields);
        keysetProto.unknownFields = unknownFields;
    }

    @Override
    public final Object p(int n) {
        // Dispatches on n - 1: 2 gives the aw6 message info, 3 a fresh empty message, 4 a new iya
        // builder and 5 the shared default; any other code returns null. For example, n = 5 gives
        // n2 = 4 and a builder.
        int n2 = n - 1;
        if (n2 != 2) {
            if (n2 != 3) {
                if (n2 != 4) {
                    if (n2 != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new iya(DEFAULT_INSTANCE);
            }
            return new KeysetProto();
        }
        Object[] objects = {"", "", ""};
        KeysetProto keysetProto = DEFAULT_INSTANCE;
        return new aw6(keysetProto, "", objects);
    }

    public final us6 getUnknownFields() {
        return this.unknownFields;
    }
}
