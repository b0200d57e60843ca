/*
 * Click handler for one item position in a review list shown beside a GoogleMap. Action 0 moves
 * the map to the item, opens its marker's info window and draws a route. Any other action needs
 * requireLogin to pass and then records the vote; for 1 or -1 it also sends a count change. It
 * then drops the item and its marker and moves on to the item that takes its place.
 */
package unnamed;

import android.view.View;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public final class ReviewItemClickListener implements View.OnClickListener {
    public final ReviewFragment reviewFragment;
    public final int position;
    public final int action;

    public ReviewItemClickListener(ReviewFragment reviewFragment, int position, int action) {
        this.reviewFragment = reviewFragment;
        this.position = position;
        this.action = action;
    }

    /** A card's row (ReviewViewHolder) of the list that the fragment shows. */
    public ReviewItemClickListener(ReviewViewHolder holder, int position, int action) {
        this((ReviewFragment) holder.adapter.listener, position, action);
    }

    @Override
    public final void onClick(View view) {
        ReviewListAdapter adapter = this.reviewFragment.adapter;
        // The previously selected row is refreshed before selectedPosition is overwritten, so the
        // adapter redraws the row that was selected before.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = this.position;
        ReviewFragment fragment = (ReviewFragment) adapter.listener;
        ArrayList markerList = fragment.markers;
        ArrayList itemList = fragment.items;
        MapItem radar = (MapItem) itemList.get(this.position);
        if (this.action == 0) {
            GoogleMap googleMap = fragment.googleMap;
            // Without a map, the camera, marker and route steps are skipped, but the selection and
            // savedIndex are still set.
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(radar.getLatitude(), radar.getLongitude()), 14.0f));
                ((Marker) markerList.get(this.position)).showInfoWindow();
                fragment.drawRoute(radar);
            }
            fragment.adapter.selectedPosition = this.position;
            fragment.savedIndex = this.position;
        } else if (((MainActivity) fragment.getActivity()).requireLogin(fragment.getString(R.string.nav_review))) {
            fragment.lookupTask.updateVote(radar, this.action);
            // Any action other than 0, 1 or -1 only updates the vote before the removal below.
            if (this.action == 1) {
                new HttpTask(fragment.getActivity()).increaseCount(radar.getPoint().latitude, radar.getPoint().longitude, radar.getTitle(), radar.getType(), 0, 0, null);
            } else if (this.action == -1) {
                new HttpTask(fragment.getActivity()).decreaseCount(radar.getPoint().latitude, radar.getPoint().longitude, radar.getTitle(), radar.getType(), 0, 0, null);
            }
            // The item, the map marker and its list entry are all removed at the same position, so
            // the item list and the marker list stay aligned.
            itemList.remove(this.position);
            ((Marker) markerList.get(this.position)).remove();
            markerList.remove(this.position);
            fragment.adapter.notifyItemRemoved(this.position);
            // The removed marker's info window closed with it.
            fragment.adapter.notifyItemRangeChanged(this.position, itemList.size());
            // After removal, position points at the next item. For example, removing position 2 of
            // 5 leaves 4 items and shows the former item 3, while removing position 4 leaves
            // nothing to show.
            if (itemList.size() > this.position) {
                radar = (MapItem) itemList.get(this.position);
                fragment.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(radar.getLatitude(), radar.getLongitude()), 14.0f));
                ((Marker) markerList.get(this.position)).showInfoWindow();
                fragment.drawRoute(radar);
            }
            // The floating card is hidden once the list is empty.
            fragment.floatingCard.setVisibility(itemList.isEmpty() ? View.GONE : View.VISIBLE);
            fragment.floatingCard.requestApplyInsets();
        }
    }
}
