/*
 * Marker click handler for the radar map fragment. The base manager gets the first chance at each
 * click, and clicks on the fragment's own location markers are then consumed. Any other clicked
 * marker becomes the fragment's active marker. Search, home or my-car markers also switch the
 * fragment into a destination state, with a MapItem of type 100, 200 or 300 and most map buttons
 * hidden. Returning false at the end lets the map run its default marker behaviour.
 */
package unnamed;

import android.view.View;

import com.quatedor.radar.speedcam.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.collections.MarkerManager;

public final class MyCarMarkerListener extends MarkerManager {

	public final RadarMapFragment mapFragment;

	public MyCarMarkerListener(RadarMapFragment mapFragment, GoogleMap googleMap) {
		super(googleMap);
		this.mapFragment = mapFragment;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (super.onMarkerClick(marker)) {
			return true;
		}
		int num = RadarMapFragment.COLOR_DARK_RED;
		String key = "mylocaux";
		// Returning true consumes the click, so the markers matched here get no default handling.
		if (marker.getTitle() != null && marker.getTitle().equals(key)) {
			return true;
		}
		if (marker.equals(this.mapFragment.markerHolder)) {
			return true;
		}
		this.mapFragment.activeRoute = marker;
		this.mapFragment.cameraFollowing = true;
		if ((marker.getTag() != null && (marker.getTag().toString().contains("search") || marker.getTag().toString().contains("home"))) || (marker.getTitle() != null && marker.getTitle().equals(this.mapFragment.getString(R.string.mycar)))) {
			// The my-car title takes precedence over the tag. Such a marker gets type 100 and a
			// visible share button, a home tag gets 300, and any other search tag gets 200.
			if (marker.getTitle() == null || !marker.getTitle().equals(this.mapFragment.getString(R.string.mycar))) {
				if (marker.getTag() == null || !marker.getTag().toString().contains("home")) {
					// An existing item of the same type is kept, even if it was built for a
					// different marker.
					if (this.mapFragment.currentCamera2 == null || this.mapFragment.currentCamera2.getType() != 200) {
						this.mapFragment.currentCamera2 = new MapItem(marker.getPosition().latitude, marker.getPosition().longitude, this.mapFragment.getString(R.string.mycar), 200, 0, 0);
					}
				} else if (this.mapFragment.currentCamera2 == null || this.mapFragment.currentCamera2.getType() != 300) {
					this.mapFragment.currentCamera2 = new MapItem(marker.getPosition().latitude, marker.getPosition().longitude, this.mapFragment.getString(R.string.mycar), 300, 0, 0);
				}
				this.mapFragment.shareButton.setVisibility(View.GONE);
			} else {
				if (this.mapFragment.currentCamera2 == null || this.mapFragment.currentCamera2.getType() != 100) {
					this.mapFragment.currentCamera2 = new MapItem(marker.getPosition().latitude, marker.getPosition().longitude, this.mapFragment.getString(R.string.mycar), 100, 0, 0);
				}
				this.mapFragment.shareButton.setVisibility(View.VISIBLE);
			}
			this.mapFragment.addRadarButton.setVisibility(View.GONE);
			this.mapFragment.correctButton.setVisibility(View.GONE);
			this.mapFragment.zoomOutButton.setVisibility(View.GONE);
			this.mapFragment.clearRoute();
			this.mapFragment.locateButton.setVisibility(View.GONE);
		} else {
			// An ordinary marker only hides the bottom panel and leaves the destination state
			// alone.
			this.mapFragment.bottomPanel.setVisibility(View.GONE);
		}
		// While navigating, the fragment's current location is not moved to the clicked marker.
		if (!this.mapFragment.navigating) {
			this.mapFragment.setCurrentLocation(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
		}
		Object[] args = new Object[0];
		LogTree.forest.getClass();
		LogTree.debug(args);
		return false;
	}
}
