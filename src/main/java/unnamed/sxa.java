/*
 * Generated-message style class with three fields: an eya whose presence is bit 1 of zzd, a kxa
 * whose presence is bit 2, and an hxa format kept as its integer value in zzg. The static setters
 * A, B and z write into a given message, and the getters u, v and y return defaults when a field
 * is unset. p answers the bu6 runtime's method codes using the shared default instance zza.
 */
package unnamed;

public final class sxa extends bu6 {
    private static final sxa zza;
    private eya zze;
    private int zzg;
    private kxa zzf;
    private int zzd;

    static {
        sxa defaultInstance = new sxa();
        zza = defaultInstance;
        bu6.k(sxa.class, defaultInstance);
    }

    public static void A(sxa message, hxa format) {
        // UNRECOGNIZED is refused: gu6.b() runs and the method then throws, so zzg is left
        // unchanged.
        if (format == hxa.UNRECOGNIZED) {
            gu6.b();
            throw null;
        }

        message.zzg = format.a;
    }

    public static void B(sxa message, eya value) {
        message.zze = value;
        message.zzd |= 1;
    }

    public static qxa w() {
        return (qxa) zza.q();
    }

    public static sxa x() {
        return zza;
    }

    @Override
    public final Object p(int method) {
        // Codes are shifted down by one: code 3 gives an aw6 describing the default instance, 4 a
        // new empty message, 5 a qxa builder, 6 the default instance, and any other code gives
        // null.
        switch (method - 1) {
            case 2: {
                Object[] fieldNames = new Object[]{"", "", "", ""};
                sxa defaultInstance = zza;
                return new aw6(defaultInstance, "", fieldNames);
            }
            case 3:
                return new sxa();
            case 4:
                return new qxa(zza);
            case 5:
                return zza;
            default:
                return null;
        }
    }

    public final hxa u() {
        hxa format;
        // Integers outside 0 to 3, for example 7, come back as UNRECOGNIZED instead of null.
        switch (this.zzg) {
            case 0:
                format = hxa.UNKNOWN_FORMAT;
                break;
            case 1:
                format = hxa.UNCOMPRESSED;
                break;
            case 2:
                format = hxa.COMPRESSED;
                break;
            case 3:
                format = hxa.DO_NOT_USE_CRUNCHY_UNCOMPRESSED;
                break;
            default:
                format = null;
        }

        return format == null ? hxa.UNRECOGNIZED : format;
    }

    public final kxa v() {
        kxa value = this.zzf;
        // An unset field reads as kxa.v(), so callers never receive null.
        return value == null ? kxa.v() : value;
    }

    public final eya y() {
        eya value = this.zze;
        return value == null ? eya.v() : value;
    }

    public static void z(sxa message, kxa value) {
        message.zzf = value;
        message.zzd |= 2;
    }
}
