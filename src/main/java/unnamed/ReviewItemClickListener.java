package unnamed;

import android.view.View;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ReviewItemClickListener implements View.OnClickListener {
    public final ReviewFragment reviewFragment;
    public final int position;
    public final int action;

    public ReviewItemClickListener(ReviewFragment reviewFragment, int i, int i2) {
        this.reviewFragment = reviewFragment;
        this.position = i;
        this.action = i2;
    }

    @Override
    public final void onClick(View view) {
        ReviewAdapter adapter = this.reviewFragment.adapter;
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = this.position;
        ReviewScreen listener = (ReviewScreen) adapter.listener;
        ArrayList markerList = listener.markerList;
        ArrayList itemList = listener.itemList;
        int i = this.position;
        MapItem geoPoint2 = (MapItem) itemList.get(i);
        i = this.action;
        if (i == 0) {
            MapController googleMap = listener.googleMap;
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdates.newLatLngZoom(new LatLng(geoPoint2.getLatitude(), geoPoint2.getLongitude()), 14.0f));
                ((ItemView) markerList.get(this.position)).select();
                listener.drawRoute(geoPoint2);
            }
            listener.adapter.setSelectedPosition(this.position);
            listener.savedIndex = this.position;
        } else if (((MainActivity) listener.getActivity()).canNavigate(listener.getString(R.string.nav_review))) {
            listener.lookupTask.run(geoPoint2, this.action);
            i = this.action;
            if (i == 1) {
                new HttpTask(listener.getActivity()).increaseCount(geoPoint2.getPoint().lat, geoPoint2.getPoint().lng, geoPoint2.getTitle(), geoPoint2.getType(), 0, 0, null);
            } else if (i == -1) {
                new HttpTask(listener.getActivity()).decreaseCount(geoPoint2.getPoint().lat, geoPoint2.getPoint().lng, geoPoint2.getTitle(), geoPoint2.getType(), 0, 0, null);
            }
            itemList.remove(this.position);
            ((ItemView) markerList.get(this.position)).hide();
            markerList.remove(this.position);
            listener.adapter.store.remove(this.position);
            listener.infoWindow.dismiss();
            ReviewListAdapter listAdapter = listener.adapter;
            i = itemList.size();
            listAdapter.store.update(this.position, i);
            if (itemList.size() > this.position) {
                geoPoint2 = (MapItem) itemList.get(this.position);
                listener.googleMap.moveCamera(CameraUpdates.newLatLngZoom(new LatLng(geoPoint2.getLatitude(), geoPoint2.getLongitude()), 14.0f));
                ((ItemView) markerList.get(this.position)).select();
                listener.drawRoute(geoPoint2);
            }
            ((MainActivity) listener.getActivity()).selectTab(1);
            listener.floatingCard.setVisibility(itemList.isEmpty() ? 8 : 0);
            View floatingCard = listener.floatingCard;
            WeakHashMap tags = ViewTags.tags;
            floatingCard.requestApplyInsets();
        }
    }
}
