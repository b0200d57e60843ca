package unnamed;

/**
 * Angles in degrees.
 */
public final class AngleMath {
    private AngleMath() {
    }

    /** The angle between two bearings, 0 to 180: 350 and 10 give 20. */
    public static double difference(double first, double second) {
        double diff = Math.abs(first - second) % 360.0;
        return diff > 180.0 ? 360.0 - diff : diff;
    }
}
