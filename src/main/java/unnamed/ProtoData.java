/*
 * Message type whose shared default instance is registered with hla when the class loads; f
 * answers hla's numbered requests for the default, a new instance or helper objects.
 */
package unnamed;

public final class ProtoData extends hla {
    private static final ProtoData DEFAULT_INSTANCE = new ProtoData();
    private int zzd;
    private Settings zze;
    private Session zzf;
    private String zzg = "";

    static {
        hla.k(ProtoData.class, DEFAULT_INSTANCE);
    }

    /**
     * Dispatches on i - 1: 0 gives the byte 1, 2 a vna over the default instance, 3 a new empty
     * instance, 4 a waa over the default, and 5 the default itself. Any other value throws a
     * NullPointerException through throw null.
     */
    @Override // unnamed.hla
    public final Object f(int i) {
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        throw null;
                    }
                    return new waa(DEFAULT_INSTANCE);
                }
                return new ProtoData();
            }
            return new vna(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        }
        return (byte) 1;
    }
}
