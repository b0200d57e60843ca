/*
 * Takes one of two paths on click, decided by which constructor built it: a non-null view means
 * the route sheet, otherwise the My radars holder is used; the kind field is stored but onClick
 * never reads it.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.Marker;

/**
 * Kind 2: a tapped card of My radars selects its radar and moves the map to it. Built with a route
 * card instead: tapping a card of the route sheet selects that route.
 */
public final class ClickHandler implements View.OnClickListener {
    public final UserViewHolder holder;
    public final RouteCandidatesView view;
    public final RouteCandidate candidate;
    public final int position;
    public final byte kind;

    public ClickHandler(UserViewHolder holder, int position, byte kind) {
        this.holder = holder;
        this.view = null;
        this.candidate = null;
        this.position = position;
        this.kind = kind;
    }

    public ClickHandler(RouteCandidatesView view, int index, RouteCandidate candidate) {
        this.holder = null;
        this.view = view;
        this.candidate = candidate;
        this.position = index;
        this.kind = 0;
    }

    @Override
    public void onClick(View v) {
        if (view != null) {
            // The index is stored before updateCandidates so the redraw shows the new selection;
            // the listener is optional.
            view.selectedIndex = position;
            view.updateCandidates();
            if (view.listener != null) {
                view.listener.onCandidateSelected(position);
            }
            return;
        }
        MyUserFragment fragment = (MyUserFragment) holder.adapter.listener;
        // A position at or past the marker list size does nothing.
        if (position >= fragment.callbackList.size()) {
            return;
        }
        Marker marker = (Marker) fragment.callbackList.get(position);
        // Without a map the camera move is skipped, but the info window and the selection still
        // happen.
        if (fragment.googleMap != null) {
            fragment.googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
        marker.showInfoWindow();
        fragment.selectRadar(marker);
    }
}
