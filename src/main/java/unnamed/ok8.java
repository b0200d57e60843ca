package unnamed;

/** What the route sheet (RouteCandidatesView) tells its map: a card chosen, or Go. */
public interface ok8 {
    void onCandidateSelected(int index);

    void onGo();
}
