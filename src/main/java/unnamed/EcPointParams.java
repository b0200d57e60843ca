/*
 * A protobuf-lite style message that holds an elliptic-curve point setting: a curve enum number, a
 * point format enum number and key bytes. The static setters write into a given instance and
 * refuse UNRECOGNIZED enum values. The getters turn the stored numbers back into enums and map
 * unknown numbers to UNRECOGNIZED. dynamicMethod answers the runtime's requests for message info,
 * new instances, builders and the shared default instance registered in the static block.
 */
package unnamed;

import java.util.Objects;

public final class EcPointParams extends ProtoLiteMessage {

    private static final EcPointParams DEFAULT_INSTANCE = new EcPointParams();
    private int curve;
    private int pointFormat;
    /**
     * Starts as ProtoInputStream.EMPTY, and setKeyValue rejects null, so getKeyValue never returns
     * null.
     */
    private ProtoInputStream keyValue = ProtoInputStream.EMPTY;

    static {
        ProtoLiteMessage.registerDefaultInstance(EcPointParams.class, DEFAULT_INSTANCE);
    }

    public static void setPointFormat(EcPointParams params, PointFormat format) {
        if (format == PointFormat.UNRECOGNIZED) {
            ProtoEnumSupport.rejectUnrecognized();
            // If rejectUnrecognized returns normally, throw null still raises a
            // NullPointerException, so the UNRECOGNIZED number is never stored.
            throw null;
        } else {
            params.pointFormat = format.number;
        }
    }

    public static void setKeyValue(EcPointParams params, ProtoInputStream value) {
        Objects.requireNonNull(value);
        params.keyValue = value;
    }

    public static EcPointParamsBuilder newBuilder() {
        return (EcPointParamsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static EcPointParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setCurve(EcPointParams params, CurveType type) {
        if (type == CurveType.UNRECOGNIZED) {
            ProtoEnumSupport.rejectUnrecognized();
            throw null;
        } else {
            params.curve = type.number;
        }
    }

    @Override
    public final Object dynamicMethod(int method) {
        Object result = null;
        // The runtime's method code is shifted down by one. Code 3 yields message info, 4 a new
        // empty message, 5 a builder on the default instance and 6 the default instance itself;
        // any other code returns null.
        switch (method - 1) {
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                result = new ProtoMessageInfo(DEFAULT_INSTANCE, "", objects);
                break;
            case 3:
                result = new EcPointParams();
                break;
            case 4:
                result = new EcPointParamsBuilder(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
        }

        return result;
    }

    public final CurveType getCurve() {
        CurveType type;
        switch (this.curve) {
            case 0:
                type = CurveType.UNKNOWN_CURVE;
                break;
            // Number 1, like any number outside 0 and 2 to 5, gives null and therefore
            // UNRECOGNIZED. A stored 7 reads back as UNRECOGNIZED rather than as an error.
            case 1:
            default:
                type = null;
                break;
            case 2:
                type = CurveType.NIST_P256;
                break;
            case 3:
                type = CurveType.NIST_P384;
                break;
            case 4:
                type = CurveType.NIST_P521;
                break;
            case 5:
                type = CurveType.CURVE25519;
        }

        return type == null ? CurveType.UNRECOGNIZED : type;
    }

    public final PointFormat getPointFormat() {
        PointFormat format = PointFormat.forNumber(this.pointFormat);
        // forNumber returning null for an unknown number becomes UNRECOGNIZED, so this getter
        // never returns null.
        return format == null ? PointFormat.UNRECOGNIZED : format;
    }

    public final ProtoInputStream getKeyValue() {
        return this.keyValue;
    }
}
