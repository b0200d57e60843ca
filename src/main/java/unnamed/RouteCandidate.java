package unnamed;

/**
 * One route as the route sheet (RouteCandidatesView) shows it: its time, length, tolls, via roads
 * and the radars on it (a negative count while they are still being counted).
 */
public final class RouteCandidate {
    public final double durationSeconds;
    public final double distanceMeters;
    public final Boolean hasTolls;
    public final String[] viaNames;
    public final int radarCount;
    public final int[] radarIcons;
    public final boolean hasMoreRadars;

    public RouteCandidate(double durationSeconds, double distanceMeters, Boolean hasTolls, String[] viaNames,
                          int radarCount, int[] radarIcons, boolean hasMoreRadars) {
        this.durationSeconds = durationSeconds;
        this.distanceMeters = distanceMeters;
        this.hasTolls = hasTolls;
        this.viaNames = viaNames;
        this.radarCount = radarCount;
        this.radarIcons = radarIcons;
        this.hasMoreRadars = hasMoreRadars;
    }
}
