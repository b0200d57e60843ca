/*
 * Builds a switch table sized to SpeedCheckRowType's constants, mapping index 0 to label 1; every
 * other entry stays 0.
 */
package unnamed;

public abstract class EnumSwitchMap {

    public static final int[] $SwitchMap$unnamed$SpeedCheckRowType;

    static {
        int[] iArr = new int[SpeedCheckRowType.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$SpeedCheckRowType = iArr;
    }
}
