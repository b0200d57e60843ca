/*
 * A message type on hla whose f answers requests by number: one case gives the byte 1, one a vna
 * built from the default instance and a field table, one a fresh instance, one an lf8 over the
 * default instance, and one the default instance itself.
 */
package unnamed;

public final class RadarSettingsMessage2 extends hla {

    private static final RadarSettingsMessage2 DEFAULT_INSTANCE;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        // Created and passed to hla.k with the class during class initialization, so every later f
        // call sees this same object.
        RadarSettingsMessage2 radarSettingsMessage2 = new RadarSettingsMessage2();
        DEFAULT_INSTANCE = radarSettingsMessage2;
        hla.k(RadarSettingsMessage2.class, radarSettingsMessage2);
    }

    @Override
    public final Object f(int i) {
        // Cases are keyed on i - 1, so i = 3 reaches the vna case, i = 6 returns DEFAULT_INSTANCE,
        // and i = 2 or any value outside 1 to 6 throws.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new vna(DEFAULT_INSTANCE, "", new Object[]{"", "", zh9.Y, "", vd1.Q});
            case 3:
                return new RadarSettingsMessage2();
            case 4:
                return new lf8(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
