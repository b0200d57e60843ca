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
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = this.position;
        ReviewFragment listener = (ReviewFragment) adapter.listener;
        ArrayList markerList = listener.markers;
        ArrayList itemList = listener.items;
        MapItem geoPoint2 = (MapItem) itemList.get(this.position);
        if (this.action == 0) {
            GoogleMap googleMap = listener.googleMap;
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(geoPoint2.getLatitude(), geoPoint2.getLongitude()), 14.0f));
                ((Marker) markerList.get(this.position)).showInfoWindow();
                listener.drawRoute(geoPoint2);
            }
            listener.adapter.selectedPosition = this.position;
            listener.savedIndex = this.position;
        } else if (((MainActivity) listener.getActivity()).requireLogin(listener.getString(R.string.nav_review))) {
            listener.lookupTask.updateVote(geoPoint2, this.action);
            if (this.action == 1) {
                new HttpTask(listener.getActivity()).increaseCount(geoPoint2.getPoint().latitude, geoPoint2.getPoint().longitude, geoPoint2.getTitle(), geoPoint2.getType(), 0, 0, null);
            } else if (this.action == -1) {
                new HttpTask(listener.getActivity()).decreaseCount(geoPoint2.getPoint().latitude, geoPoint2.getPoint().longitude, geoPoint2.getTitle(), geoPoint2.getType(), 0, 0, null);
            }
            itemList.remove(this.position);
            ((Marker) markerList.get(this.position)).remove();
            markerList.remove(this.position);
            listener.adapter.notifyItemRemoved(this.position);
            // The removed marker's info window closed with it.
            listener.adapter.notifyItemRangeChanged(this.position, itemList.size());
            if (itemList.size() > this.position) {
                geoPoint2 = (MapItem) itemList.get(this.position);
                listener.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(geoPoint2.getLatitude(), geoPoint2.getLongitude()), 14.0f));
                ((Marker) markerList.get(this.position)).showInfoWindow();
                listener.drawRoute(geoPoint2);
            }
            listener.floatingCard.setVisibility(itemList.isEmpty() ? 8 : 0);
            listener.floatingCard.requestApplyInsets();
        }
    }
}
