package unnamed;

/**
 * The app's feature switches, read by BgService and the map. The radar history (its screen, its
 * records and the reminder after a trip) is part of this app.
 */
public final class Features {
    public static boolean historyEnabled = true;

    private Features() {
    }
}
