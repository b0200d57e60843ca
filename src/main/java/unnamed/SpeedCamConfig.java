/*
 * A message type registered with ProtoLite when the class loads, with integer fields set to preset
 * defaults. dynamicMethod answers by constant minus one: 2 gives schema info, 3 a new instance, 4
 * a builder, 5 the default instance and 6 the registered default. Any other value gives null, and
 * constant 4 gives a new SpeedCamConfig.
 */
package unnamed;

public final class SpeedCamConfig extends ProtoLite {
    private static final SpeedCamConfig DEFAULT_INSTANCE = new SpeedCamConfig();
    private int zzb;
    private int zzd = 14;
    private int zze = 11;
    private int zzf = 60;
    private int zzg = 13;
    private int zzh = 11;

    static {
        ProtoLite.registerDefaultInstance(SpeedCamConfig.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int constant) {
        int i = constant - 1;
        if (i != 2) {
            if (i == 3) {
                return new SpeedCamConfig();
            }
            if (i == 4) {
                return new  NamedItemBuilder(DEFAULT_INSTANCE);
            }
            if (i != 5) {
                return i != 6 ? null : ProtoLite.getDefaultInstance(SpeedCamConfig.class);
            }
            return DEFAULT_INSTANCE;
        }
        Object[] objects = {"", "", "", "", "", ""};
        SpeedCamConfig speedCamConfig = DEFAULT_INSTANCE;
        return new  NamedItemInfo(speedCamConfig, "",  objects);
    }
}
