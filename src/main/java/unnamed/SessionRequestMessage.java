/*
 * Lite protocol-buffer message with an int kind, a string session id and a byte-string payload,
 * registered once as the default instance when the class loads. Static setters write fields
 * directly and reject null; builders start from the default instance, and dynamicMethod answers
 * the runtime's requests for schema info, new instances, builders and the default.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzape;

import java.util.Objects;

public final class SessionRequestMessage extends ProtoLiteMessage {
    private static final SessionRequestMessage DEFAULT_INSTANCE;

    private int kind_;
    private String sessionId_ = "";
    private ProtoInputStream payload_ = ProtoInputStream.EMPTY;

    static {
        SessionRequestMessage sessionRequestMessage = new SessionRequestMessage();
        DEFAULT_INSTANCE = sessionRequestMessage;
        ProtoLiteMessage.registerDefaultInstance(SessionRequestMessage.class, sessionRequestMessage);
    }

    public static void setSessionId(SessionRequestMessage sessionRequestMessage, String str) {
        Objects.requireNonNull(str);
        sessionRequestMessage.sessionId_ = str;
    }

    public static void setPayload(SessionRequestMessage sessionRequestMessage, ProtoInputStream byteString) {
        Objects.requireNonNull(byteString);
        sessionRequestMessage.payload_ = byteString;
    }

    public static void setKind(SessionRequestMessage sessionRequestMessage, int i) {
        // The kind is stored offset by 2, e.g. setKind(5) stores 3; getKindNumber maps the stored
        // value back through RadarUtils2.remapIndex.
        sessionRequestMessage.kind_ = i - 2;
    }

    public static SessionRequestMessageBuilder newBuilder() {
        return (SessionRequestMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SessionRequestMessageBuilder newBuilderFrom(SessionRequestMessage sessionRequestMessage) {
        ProtoLiteBuilder builder = DEFAULT_INSTANCE.createBuilder();
        // The builder is created from the default instance and then takes the given message's
        // fields through mergeFrom.
        builder.mergeFrom(sessionRequestMessage);
        return (SessionRequestMessageBuilder) builder;
    }

    public static SessionRequestMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SessionRequestMessage parseFrom(byte[] bArr, ProtoExtensionRegistry registry) throws zzape {
        return (SessionRequestMessage) ProtoLiteMessage.parseMessage(DEFAULT_INSTANCE, bArr, registry);
    }

    public final ProtoInputStream getPayload() {
        return this.payload_;
    }

    public final String getSessionId() {
        return this.sessionId_;
    }

    public final int getKindNumber() {
        int a = RadarUtils2.remapIndex(this.kind_);
        // A remapped value of 0 is reported as 1.
        return a == 0 ? 1 : a;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The requested method is shifted down by one: 2 yields schema info, 3 a fresh message, 4
        // a builder, 5 the default instance, anything else null.
        int kind = method - 1;
        if (kind == 2) {
            Object[] objArr = {"", "", ""};
            return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objArr);
        } else if (kind == 3) {
            return new SessionRequestMessage();
        } else {
            if (kind != 4) {
                if (kind != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new SessionRequestMessageBuilder(DEFAULT_INSTANCE);
        }
    }
}
