package unnamed;

/** Radar directions in degrees, 1 to 360 (0 means none). */
public final class Decoder {
    private Decoder() {
    }

    /** The opposite sense: 90 gives 270 and 270 gives 90; 180 gives 1, as 0 would mean none. */
    public static int flipDirection(int direction) {
        return RadarHelper.normalizeAngle(direction + 180);
    }
}
