/*
 * Protobuf-lite message type with an int field and two message-typed fields. Its single default
 * instance is registered with hla when the class loads, and f answers hla's numbered requests.
 */
package unnamed;

public final class ys9 extends hla {
    private static final ys9 zzb = new ys9();
    private int zzd;
    private tr9 zze;
    private nm9 zzf;

    static {
        hla.k(ys9.class, zzb);
    }

    // Protobuf-lite method dispatch
    @Override
    public final Object f(int method) {
        // Method numbers 1, 3, 4, 5 and 6 map to cases 0, 2, 3, 4 and 5; any other number,
        // including 2, ends in throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = {"", "", ""};
                ys9 instance = zzb;
                return new vna(instance, "", fields);
            case 3:
                return new ys9();
            case 4:
                return new lf8(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
