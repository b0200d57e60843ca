/*
 * Message class built on bu6, with one default instance created and registered through bu6.k when
 * the class loads. Static setters write payload and info straight into a given instance, and
 * getInfo falls back to z76.x() while info is null. p picks the schema, a new instance, a qya
 * builder or the default by its argument, and parseFrom delegates to bu6.t using the default as
 * template.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzape;

import java.util.Objects;

public final class SignInProto extends bu6 {
    public static final int DEFAULT_TYPE = 0;

    /**
     * Starts as us6.b and stays non-null, since setPayload rejects null.
     */
    private us6 payload = us6.b;
    private int bitField;
    private z76 info;
    private int status;

    private static final SignInProto DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new SignInProto();
        bu6.k(SignInProto.class, DEFAULT_INSTANCE);
    }

    public static void setPayload(SignInProto message, us6 payload) {
        Objects.requireNonNull(payload);
        message.payload = payload;
    }

    public static void setInfo(SignInProto message, z76 info) {
        message.info = info;
        // Bit 0 of bitField records that info was set.
        message.bitField |= 1;
    }

    public static qya newBuilder() {
        return (qya) DEFAULT_INSTANCE.q();
    }

    public static SignInProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SignInProto parseFrom(us6 in, nt6 registry) throws zzape {
        return (SignInProto) bu6.t(DEFAULT_INSTANCE, in, registry);
    }

    @Override
    public final Object p(int method) {
        // Because of the minus one, method 3 gives the schema, 4 a new instance, 5 a builder and 6
        // the default; other values give null.
        switch (method - 1) {
            case 2:
                Object[] objects = {"", "", "", ""};
                return new aw6(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SignInProto();
            case 4:
                return new qya(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final int getStatus() {
        return status;
    }

    public final z76 getInfo() {
        z76 type = info;
        return type == null ? z76.x() : type;
    }

    public final us6 getPayload() {
        return payload;
    }
}
