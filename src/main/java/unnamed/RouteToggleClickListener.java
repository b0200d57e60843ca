/*
 * Click listener whose mode byte picks one of two behaviours. Mode 0 reports a timestamp to a
 * callback, using a stored positive timestamp if there is one and the current uptime otherwise,
 * then clears the stored value. Any other mode toggles a RadarMapFragment. When cameraUpdateDone
 * is set, it sets followingLocation and fits the camera to bounds; otherwise it clears
 * followingLocation and animates to the last location at a tilt. It then updates the navigation
 * button's icon, and any exception is recorded with CrashReporter.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.quatedor.radar.speedcam.R;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Iterator;
import java.util.List;

public final class RouteToggleClickListener implements View.OnClickListener {
    public final byte mode;
    /**
     * target and payload are cast per mode: PendingTimestamp and SingleArgCallback for mode 0,
     * RadarMapFragment and View otherwise.
     */
    public final Object target;
    public final Object payload;

    public RouteToggleClickListener(Object target, Object payload, byte mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PendingTimestamp onDoubleTap = (PendingTimestamp) this.target;
                SingleArgCallback onDoubleTapCallback = (SingleArgCallback) this.payload;
                long stored = onDoubleTap.timestamp;
                // A stored timestamp is only used when positive; otherwise the current uptime is taken
                Long l = stored > 0L ? stored : null;
                long currentTime = l != null ? l.longValue() : SystemClock.uptimeMillis();
                // Clearing it means the next click uses the current uptime unless a new timestamp
                // is stored first.
                onDoubleTap.timestamp =
                    0L;
                onDoubleTapCallback.invoke(Long.valueOf(currentTime));
                break;
            default:
                RadarMapFragment radarMapFragment = (RadarMapFragment) this.target;
                View view1 = (View) this.payload;
                int darkRedColor = RadarMapFragment.COLOR_DARK_RED;
                try {
                    LatLngBounds candidateBounds;
                    // This branch clears cameraUpdateDone. The other branch sets it only when no
                    // map or location is available, so the next click then comes back here.
                    if (radarMapFragment.cameraUpdateDone) {
                        radarMapFragment.followingLocation = true;
                        radarMapFragment.cameraUpdateDone = false;
                        CameraPosition currentCamera = radarMapFragment.googleMap != null ?
                            radarMapFragment.googleMap.getCameraPosition() : null;
                        if (currentCamera != null) {
                            // The current zoom, clamped, is kept in bearingValue and later used as
                            // the target zoom in the other branch.
                            radarMapFragment.bearingValue =
                                RadarMapFragment.clampZoomLevel(currentCamera.zoom);
                        }
                        radarMapFragment.updateMapPadding();
                        if (radarMapFragment.lastLocation != null) {
                            // Bounds are tried in order: from the last location, else from the
                            // drawn route polylines, else by decoding the route's encoded
                            // polylines. If none is available, the camera does not move.
                            candidateBounds =
                                radarMapFragment.computeBoundsFromLocation(radarMapFragment.lastLocation);
                        } else {
                            candidateBounds = null;
                        }

                        if (candidateBounds != null) {
                            radarMapFragment.moveCameraToBounds(candidateBounds);
                        } else if (radarMapFragment.routePolylines != null && radarMapFragment.routePolylines.length > 0) {
                            BoundsBuilder polyBuilder = new BoundsBuilder();

                            // Null polylines are skipped; every point of the others widens the
                            // bounds.
                            for (MapPolyline polyline : radarMapFragment.routePolylines) {
                                if (polyline != null) {
                                    for (Object point : polyline.getPoints()) {
                                        polyBuilder.include((LatLng) point);
                                    }
                                }
                            }

                            LatLngBounds computedBounds = polyBuilder.build();
                            radarMapFragment.moveCameraToBounds(computedBounds);
                        } else {
                            if (radarMapFragment.routeData != null) {
                                String[] encodedPolylines = radarMapFragment.routeData.encodedPolylines;
                                if (encodedPolylines != null && encodedPolylines.length > 0) {
                                    BoundsBuilder polyBuilder = new BoundsBuilder();
                                    String[] polylineCopy = encodedPolylines;
                                    int len = encodedPolylines.length;

                                    for (int i = 0; i < len; i++) {
                                        String encoded = polylineCopy[i];
                                        // Null or empty encoded strings are skipped before
                                        // decoding.
                                        if (encoded != null && !encoded.isEmpty()) {
                                            List<LatLng> decodedPalPoints = RadarUtils.decodePolyline(encoded);
                                            Iterator pointIterator = decodedPalPoints.iterator();

                                            while (pointIterator.hasNext()) {
                                                LatLng point = (LatLng) pointIterator.next();
                                                polyBuilder.include(point);
                                            }
                                        }
                                    }

                                    LatLngBounds computedBounds = polyBuilder.build();
                                    radarMapFragment.moveCameraToBounds(computedBounds);
                                }
                            }
                        }
                    } else {
                        radarMapFragment.followingLocation = false;
                        radarMapFragment.cameraFixed = true;
                        radarMapFragment.updateMapPadding();
                        radarMapFragment.navigating = true;
                        view1.findViewById(R.id.location);


                        // Without a map or a last location the camera is left as is and
                        // cameraUpdateDone is set, so the next click takes the fitting branch.
                        if (radarMapFragment.googleMap != null && radarMapFragment.lastLocation != null) {
                            CameraPosition previousPosition =
                                radarMapFragment.googleMap.getCameraPosition();

                            LatLng targetLatLng = new LatLng(
                                radarMapFragment.lastLocation.getLatitude(),
                                radarMapFragment.lastLocation.getLongitude());

                            RadarUtils2.checkNotNullWithMessage(previousPosition, "previous must not be null.");
                            float previousBearing = previousPosition.bearing;
                            float targetZoom =
                                RadarMapFragment.clampZoomLevel(radarMapFragment.bearingValue);
                            double checkpointBearing;

                            // Bearing comes from the fragment's bearing unless it is NaN, then
                            // from the last location's bearing, then from the current camera's
                            // bearing.
                            if (!Float.isNaN(radarMapFragment.bearing)) {
                                checkpointBearing = (double) radarMapFragment.bearing;
                            } else if (radarMapFragment.lastLocation != null) {
                                checkpointBearing =
                                    (double) radarMapFragment.lastLocation.getBearing();
                            } else {
                                checkpointBearing = (double) previousBearing;
                            }

                            float resolvedBearing = (float) checkpointBearing;

                            // The new position uses the clamped stored zoom, a fixed tilt of 60
                            // degrees and the resolved bearing.
                            CameraPosition adjustedPosition = new CameraPosition(targetLatLng,
                                targetZoom,
                                60.0F,
                                resolvedBearing);


                            // Animates over 150 ms, with a StructureCompat of byte 12, bound to
                            // the fragment, as the completion callback.
                            radarMapFragment.googleMap.animateCamera(ComposerUpdater.newCameraPosition(adjustedPosition), 150, new StructureCompat(radarMapFragment, (byte) 12));

                        } else {
                            radarMapFragment.cameraUpdateDone = true;
                        }

                        // In this branch the navigation button is hidden when there is no route
                        // data.
                        if (radarMapFragment.routeData == null) {
                            radarMapFragment.navigationButton.setVisibility(View.GONE);
                        }
                    }

                    // Runs after either branch: the route icon when not following, the navigation
                    // icon when following.
                    radarMapFragment.navigationButton.setImageResource(
                        !radarMapFragment.followingLocation ? R.drawable.baseline_route_24 :
                            R.drawable.outline_navigation_24);
                } catch (Exception e) {
                    // Any exception from the toggle, including the camera and decode calls, is
                    // recorded here instead of leaving the click handler.
                    CrashReporter.getInstance().recordException(e);
                }
            break;
        }
    }
}
