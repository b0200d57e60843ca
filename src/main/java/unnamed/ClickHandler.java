package unnamed;

import android.view.View;

/** A route card of the route sheet: tapping it selects that route. */
public final class ClickHandler implements View.OnClickListener {
    public final RouteCandidatesView view;
    public final int index;
    public final RouteCandidate candidate;

    public ClickHandler(RouteCandidatesView view, int index, RouteCandidate candidate) {
        this.view = view;
        this.index = index;
        this.candidate = candidate;
    }

    @Override
    public final void onClick(View v) {
        view.selectedIndex = index;
        view.updateCandidates();
        if (view.listener != null) {
            view.listener.onCandidateSelected(index);
        }
    }
}
