package unnamed;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.Marker;

/** Kind 2: a tapped card of My radars selects its radar and moves the map to it. */
public final class ClickHandler implements View.OnClickListener {
    public final UserViewHolder holder;
    public final int position;
    public final byte kind;

    public ClickHandler(UserViewHolder holder, int position, byte kind) {
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MyUserFragment fragment = (MyUserFragment) holder.adapter.listener;
        if (position >= fragment.callbackList.size()) {
            return;
        }
        Marker marker = (Marker) fragment.callbackList.get(position);
        if (fragment.googleMap != null) {
            fragment.googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
        marker.showInfoWindow();
        fragment.selectRadar(marker);
    }
}
