package unnamed;

/** What the route sheet (RouteCandidatesView) tells its map: a card chosen, or Go. */
public interface RouteSheetListener {
    void onCandidateSelected(int index);

    void onGo();
}
