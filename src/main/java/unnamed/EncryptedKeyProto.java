/*
 * Protobuf-lite message whose payload slot holds an hf8 only when payloadCase_ is 2. parseFrom
 * decodes bytes against the shared default instance, and dynamicMethod answers numbered requests
 * for metadata, new instances and the default.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzhb;

final public class EncryptedKeyProto extends ProtoLiteMessageV3 {
    private int payloadCase_ = 0;
    private Object payload_;
    public final hf8 getPayload() {
        // Any other case, including the initial 0, yields hf8.p() instead of null.
        if (this.payloadCase_ == 2) {
            return (hf8) this.payload_;
        }
        return hf8.p();
    }

    static {
        EncryptedKeyProto instance = new EncryptedKeyProto();
        defaultInstance = instance;
        f(EncryptedKeyProto.class, instance);
    }

    /**
     * Assigned in the static block above; having no initializer, it is not reset afterwards.
     */
    private static final EncryptedKeyProto defaultInstance;

    public static EncryptedKeyProto parseFrom(byte[] bytes) throws zzhb {
        return (EncryptedKeyProto) n(defaultInstance, bytes);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Ids are shifted down by one; id 2 and any id outside 1 and 3 to 6 reach throw null, a
        // NullPointerException.
        return switch (i - 1) {
            case 0 -> Byte.valueOf((byte) 1);
            case 2 -> {
                Object[] obj = {"", "", hf8.class};
                yield new nu9(defaultInstance, "", obj);
            }
            case 3 -> new EncryptedKeyProto();
            case 4 -> new i88(defaultInstance);
            case 5 -> defaultInstance;
            default -> throw null;
        };
    }
}
