package unnamed;

/** The label a route card of the route sheet carries. */
public enum RouteCandidateKind {
    FASTEST, SHORTEST, EFFICIENT, OPTION
}
