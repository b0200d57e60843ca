/*
 * Moves a map marker from a start to an end position, listening to one ValueAnimator for both
 * progress and completion. Each update moves the marker handle, captured at construction, to a
 * point interpolated by the animated fraction. At the end, the marker data's position is set to
 * the destination. When removeWhenDone is set, the handle is also removed from the owner's marker
 * collections and released from pendingSet, which must be assigned beforehand.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerMoveAnimator extends AnimatorListenerAdapter implements ValueAnimator 
.AnimatorUpdateListener{
	public boolean removeWhenDone;
	public final LatLng startPosition;
	public final LatLng endPosition;
	public final ClusterManager owner;
	public final MarkerData marker;
	public final CachedEntry markerHandle;
	public MarkerCollection pendingSet;

	public MarkerMoveAnimator(ClusterManager owner, MarkerData marker, LatLng startPosition, 
	LatLng endPosition) {
		super();
		this.owner = owner;
		this.marker = marker;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.markerHandle = marker.handle;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		animation.getClass();
		if (removeWhenDone) {
			ClusterManager owner = this.owner;
			MarkerCollection markerCollection = owner.markers;
			CachedEntry markerHandle = this.markerHandle;
			markerCollection.remove(markerHandle);
			owner.clusterMarkers.remove(markerHandle);
			MarkerCollection pending = pendingSet;
			pending.getClass();
			pending.release(markerHandle);
		}

		LatLng end = endPosition;
		end.getClass();
		marker.position = end;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		animation.getClass();
		float animatedFraction = animation.getAnimatedFraction();
		double lat = startPosition.latitude + (endPosition.latitude - startPosition.latitude) * animatedFraction;
		// Example: a start longitude of 170 and an end of -170 give a delta of -340, adjusted to
		// 20, so at fraction 0.5 the longitude is 180 rather than 0.
		double delta = endPosition.longitude - startPosition.longitude;
		// Take the shorter way across the antimeridian
		double adjusted = Math.abs(delta) > 180.0 ? delta - Math.signum(delta) * 360.0 : delta;
		double lng = startPosition.longitude + adjusted * animatedFraction;
		LatLng interpolatedPosition = new LatLng(lat, lng);
		markerHandle.setPosition(interpolatedPosition);
	}
}
