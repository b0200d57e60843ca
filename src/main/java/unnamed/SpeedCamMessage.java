/*
 * Mirrors RadarSettingsMessage2 with its own field table, built from i22.g0 and vd1.U, and an en9
 * over the default instance; the static block registers the single default instance with hla.k.
 */
package unnamed;

public final class SpeedCamMessage extends hla {

    private static final SpeedCamMessage DEFAULT_INSTANCE;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        SpeedCamMessage speedCamMessage = new SpeedCamMessage();
        DEFAULT_INSTANCE = speedCamMessage;
        hla.k(SpeedCamMessage.class, speedCamMessage);
    }

    @Override
    public final Object f(int i) {
        // i = 1 gives the byte 1, i = 4 a new empty SpeedCamMessage, and i = 2 or any value
        // outside 1 to 6 throws.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new vna(DEFAULT_INSTANCE, "", new Object[]{"", "", i22.g0, "", vd1.U});
            case 3:
                return new SpeedCamMessage();
            case 4:
                return new en9(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
