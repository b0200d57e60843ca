package unnamed;

/** A position projected onto the route: its distance from the route and along it (metres). */
public final class ProjectionResult {
    public double distanceFromRoute;
    public double distanceAlongRoute;
}
