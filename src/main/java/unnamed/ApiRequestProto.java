/*
 * Holds a request message with a version number and an optional credential on the shared
 * lite-message base. The static block creates and registers one default instance, and newBuilder,
 * parseFrom and dynamicMethod all derive builders, parsed messages and new instances from it.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzape;

public final class ApiRequestProto extends ProtoLiteMessage {
    private static final ApiRequestProto DEFAULT_INSTANCE;
    private int bitField0;
    private CredentialProto credential;
    private int version;
    public static final int UNSET_TAG = 0;

    public static ApiRequestBuilder newBuilder() {
        return (ApiRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Parses from the stream using the default instance as the prototype and may throw the
     * declared exception on input it cannot read.
     */
    public static ApiRequestProto parseFrom(ProtoInputStream input, ExtensionLookup registry) throws zzape {
        return (ApiRequestProto) parsePartialFrom(ApiRequestProto.DEFAULT_INSTANCE, input, registry);
    }

    public final int getVersion() {
        return this.version;
    }

    public final CredentialProto getCredential() {
        CredentialProto credential = this.credential;
        // An unset credential reads as the shared default instance rather than null, so callers
        // can chain getters without a null check.
        return credential != null ? credential : CredentialProto.getDefaultInstance();
    }

    public static void setCredential(ApiRequestProto message, CredentialProto value) {
        message.credential = value;
        // Bit 1 of bitField0 records that the credential field was set, independent of the value
        // stored.
        message.bitField0 |= 1;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The shift by one means request code 3 lands in case 2, code 4 in case 3 and so on; codes
        // with no case return null.
        switch (methodToInvoke - 1) {
            case 2:
                Object[] objects = {"", "", ""};
                return new ProtoLiteMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ApiRequestProto();
            case 4:
                return new ApiRequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        DEFAULT_INSTANCE = new ApiRequestProto();
        registerDefaultInstance(ApiRequestProto.class, DEFAULT_INSTANCE);
    }
}
