/*
 * Background task that finds map items along a route and feeds them to the map one mode at a time.
 * onPreExecute clears the shared routeList under host.lock and marks routeBuilder as loading.
 * doInBackground obtains route points, queries routeBuilder for each mode whose filter preference
 * is on, and publishes every non-empty result. onProgressUpdate stores each result in
 * routeBuilder, rebuilds routeList from it and redraws. onPostExecute, which is also reached on
 * cancellation, resets state after a cancel and redraws. Mode m uses filter preference index m -
 * 1.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RouteComputeTask extends AsyncTask {
	public final WidgetMap host;
	public final ItemSet routeBuilder;
	public final List routeList;

	public RouteComputeTask(WidgetMap host, ItemSet routeBuilder, List routeList) {
		super();
		this.host = host;
		this.routeBuilder = routeBuilder;
		this.routeList = routeList;
	}

	/**
	 * Moves the given mode's items to the end of routeList: removeAll before addAll means items
	 * already present appear only once. A mode outside 1 to 5, or one whose filter is off, leaves
	 * the list unchanged. Its only caller, onProgressUpdate, holds host.lock around it.
	 */
	public final void applyRouteMode(int mode) {
		SharedPreferences defaultSharedPreferences = PrefsNames.getDefaultPreferences(this.host.context);
		int index = mode - 1;
		if (WidgetMap.isFilterEnabled(defaultSharedPreferences, index)) {
			ItemSet itemSet = this.routeBuilder;
			List list = this.routeList;
			if (mode == 1) {
				list.removeAll(itemSet.getFirstModeItems());
				list.addAll(itemSet.getFirstModeItems());
			} else if (mode == 2) {
				list.removeAll(itemSet.getSecondModeItems());
				list.addAll(itemSet.getSecondModeItems());
			} else if (mode == 3) {
				list.removeAll(itemSet.getThirdModeItems());
				list.addAll(itemSet.getThirdModeItems());
			} else if (mode == 4) {
				list.removeAll(itemSet.getFourthModeItems());
				list.addAll(itemSet.getFourthModeItems());
			} else if (mode == 5) {
				list.removeAll(itemSet.getFifthModeItems());
				list.addAll(itemSet.getFifthModeItems());
			}
		}
	}

	@Override
	public final Object doInBackground(Object[] params) {
		List items;
		// The single parameter is an array of encoded polyline strings.
		String[] polylines = ((String[][]) params)[0];
		WidgetMap widgetMap = this.host;
		ArrayList routePoints = widgetMap.routeRenderer.getRoutePoints();

		GeoPolygon[] polygons = widgetMap.routeRenderer.polygons;
		double tolerance = 0.0d;
		// The largest polygon radius becomes the tolerance. Null polygons are skipped, and with no
		// polygons the tolerance stays 0, which forces decoding below.
		if (polygons != null) {
			for (GeoPolygon polygon : polygons) {
				if (polygon != null) {
					tolerance = Math.max(tolerance, polygon.radius);
				}
			}
		}

		// Without a usable rendered route, rebuild the points from the encoded polylines.
		if (routePoints == null || routePoints.size() < 2 || tolerance <= 0.0d) {
			ArrayList decodedPoints = new ArrayList();
			for (String str : polylines) {
				// Cancellation is checked before each polyline; a cancel during decoding also
				// clears routeList and the loading flag.
				if (isCancelled()) {
					this.routeBuilder.setLoading(false);
					this.routeList.clear();
					return null;
				}

				Iterator it = RadarUtils.decodePolyline(str).iterator();
				while (it.hasNext()) {
					decodedPoints.add(GeoPoint.fromLatLng((LatLng) it.next()));
				}
			}

			if (isCancelled() || decodedPoints.isEmpty()) {
				return null;
			}

			this.routeBuilder.getClass();
			// The tolerance computed from the decoded points replaces the polygon-based one and
			// also drives the simplification.
			double computed = ItemSet.computeTolerance(decodedPoints);
			this.routeBuilder.getClass();
			routePoints = ItemSet.simplify(decodedPoints, computed);
			tolerance = computed;
		}

		// The threshold is 1.5 times the tolerance with a floor of 120: a tolerance of 100 gives
		// 150, and a tolerance of 50 gives 120.
		double maxTime = Math.max(120.0d, tolerance * 1.5d);
		SharedPreferences preferences = PrefsNames.getDefaultPreferences(this.host.context);
		// Modes are queried in the order 1, 3, 2, 5, 4 (preference indexes 0, 2, 1, 4, 3), each
		// behind a cancel check, so a cancel stops the later modes. Mode 4 shares the check that
		// comes before mode 5.
		if (WidgetMap.isFilterEnabled(preferences, 0)) {
			items = this.routeBuilder.findItems(routePoints, 1, maxTime);
			if (!items.isEmpty()) {
				publishProgress(new ModeUpdate[]{new ModeUpdate(1, (ArrayList) items)});
			}
		}

		if (!isCancelled()) {
			if (WidgetMap.isFilterEnabled(preferences, 2)) {
				items = this.routeBuilder.findItems(routePoints, 3, maxTime);
				if (!items.isEmpty()) {
					publishProgress(new ModeUpdate[]{new ModeUpdate(3, (ArrayList) items)});
				}
			}

			if (!isCancelled()) {
				if (WidgetMap.isFilterEnabled(preferences, 1)) {
					items = this.routeBuilder.findItems(routePoints, 2, maxTime);
					if (!items.isEmpty()) {
						publishProgress(new ModeUpdate[]{new ModeUpdate(2, (ArrayList) items)});
					}
				}

				if (!isCancelled()) {
					if (WidgetMap.isFilterEnabled(preferences, 4)) {
						items = this.routeBuilder.findItems(routePoints, 5, maxTime);
						WidgetMap mapHost = this.host;
						ItemSet itemSet = this.routeBuilder;
						// Items of kind 0 are dropped when the bearing of the nearest route segment
						// differs by more than 75 degrees from every path that ends at them.
						if (!items.isEmpty() && routePoints.size() >= 2) {
							// A null routeBuilder gives no segments; when no paths are decoded the
							// filter is skipped and every item passes.
							List segments = itemSet == null ? Collections.EMPTY_LIST : itemSet.routeSegments;
							List paths = mapHost.pathDecoder.decode(segments);
							if (!paths.isEmpty()) {
								ArrayList filteredItems = new ArrayList(items.size());
								int size = items.size();
								for (int i = 0; i < size; i++) {
									Object obj = items.get(i);
									MapItem item = (MapItem) obj;
									// Only route items of kind 0 are tested; all other items are
									// kept in their original order.
									if (!WidgetMap.isRouteItem(item) || item.getKind() != 0) {
										filteredItems.add(obj);
										continue;
									} else {
										GeoPoint itemPoint = item.getPoint();
										Double routeBearing = null;
										if (routePoints.size() >= 2) {
											double itemLat = itemPoint.lat;
											double bestDistance = Double.MAX_VALUE;
											int segmentIndex = 0;
											while (segmentIndex < routePoints.size() - 1) {
												GeoPoint start = (GeoPoint) routePoints.get(segmentIndex);
												segmentIndex++;
												GeoPoint end = (GeoPoint) routePoints.get(segmentIndex);
												if (WidgetMap.isValidCoordinate(start) && WidgetMap.isValidCoordinate(end)) {
													// Distance from the item to the segment, in metres on a local flat projection.
													double metersPerDegreeLng = Math.max(0.01d,
															Math.abs(Math.cos(Math.toRadians(itemLat)))) * 111320.0d;
													double startLat = start.lat;
													double startLng = start.lng;
													double itemLng = itemPoint.lng;
													double startDx = (startLng - itemLng) * metersPerDegreeLng;
													double startDy = (startLat - itemLat) * 111320.0d;
													double endLat = end.lat;
													double endLng = end.lng;
													double segmentDx = ((endLng - itemLng) * metersPerDegreeLng) - startDx;
													double segmentDy = ((endLat - itemLat) * 111320.0d) - startDy;
													double lengthSquared = (segmentDy * segmentDy) + (segmentDx * segmentDx);
													double projection = 0.0d;
													// The projection parameter is clamped to 0..1 so the
													// nearest point stays on the segment; a zero-length
													// segment is measured to its start point.
													if (lengthSquared > 0.0d) {
														projection = Math.max(0.0d, Math.min(1.0d,
																((-startDy * segmentDy) + (-startDx * segmentDx)) / lengthSquared));
													}
													double hypot = Math.hypot((projection * segmentDx) + startDx,
															(projection * segmentDy) + startDy);
													if (hypot < bestDistance) {
														routeBearing = WidgetMap.normalizeDegrees(GeoMath.bearing(
																new LatLng(startLat, start.lng),
																new LatLng(endLat, end.lng)));
														bestDistance = hypot;
													}
												}
											}
											// If the nearest segment is farther than the larger of
											// the threshold and 35 m, the bearing is discarded,
											// and that keeps the item.
											if (!(bestDistance <= Math.max(maxTime, 35.0d))) {
												routeBearing = null;
											}
										}

										Boolean matchesPath = null;
										if (routeBearing != null) {
											Iterator it = paths.iterator();
											boolean sawMismatch = false;
											while (true) {
												if (!it.hasNext()) {
													if (sawMismatch) {
														matchesPath = false;
													}
													break;
												} else {
													RoutePath path = (RoutePath) it.next();
													if (path != null) {
														ArrayList pathPoints = path.points;
														if (pathPoints.size() >= 2) {
															Double pathBearing = null;
															if (WidgetMap.isRouteItem(item)
																	&& pathPoints.size() >= 2) {
																LatLng itemLatLng = item.getLatLng();
																// A pathEnd of -1 matches the item to the path's
																// first point and uses the bearing of its first leg.
																// A pathEnd of -2 matches it to the point
																// Descriptors.fromEnd gives for 1, with the bearing
																// taken from the point it gives for 2. Any other
																// value yields no bearing.
																if (item.getPathEnd() == -1) {
																	LatLng pathStart = (LatLng) pathPoints.get(0);
																	if (WidgetMap.isNear(itemLatLng,
																			pathStart)) {
																		pathBearing = WidgetMap
																				.normalizeDegrees(GeoMath.bearing(
																						pathStart,
																						(LatLng) pathPoints
																								.get(1)));
																	}
																} else if (item.getPathEnd() == -2) {
																	LatLng pathEnd = (LatLng) Descriptors.fromEnd(1,
																			pathPoints);
																	if (WidgetMap.isNear(itemLatLng,
																			pathEnd)) {
																		pathBearing = WidgetMap
																				.normalizeDegrees(
																						GeoMath.bearing(
																								(LatLng) Descriptors
																										.fromEnd(2,
																												pathPoints),
																								pathEnd));
																	}
																}
															}

															if (pathBearing != null) {
																// The difference is folded into 0..180: a route
																// bearing of 350 and a path bearing of 20 give 330,
																// which folds to 30 and matches.
																double bearingDelta = Math.abs(
																		routeBearing.doubleValue()
																				- pathBearing.doubleValue())
																		% 360.0d;
																if (bearingDelta > 180.0d) {
																	bearingDelta = 360.0d - bearingDelta;
																}
																if (bearingDelta <= 75.0d) {
																	matchesPath = true;
																	break;
																}
																sawMismatch = true;
															}
														}
													}
												}
											}
										}
										// An item is dropped only when at least one path bearing
										// was compared and none was within 75 degrees; a missing
										// route bearing or no comparable path keeps it.
										if (matchesPath == null || matchesPath.booleanValue()) {
											filteredItems.add(item);
										}
									}
								}

								items = filteredItems;
							}
						}

						if (!items.isEmpty()) {
							publishProgress(new ModeUpdate[]{new ModeUpdate(5, (ArrayList) items)});
						}
					}

					if (WidgetMap.isFilterEnabled(preferences, 3)) {
						items = this.routeBuilder.findItems(routePoints, 4, maxTime);
						if (!items.isEmpty()) {
							publishProgress(new ModeUpdate[]{new ModeUpdate(4, (ArrayList) items)});
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	public final void onPostExecute(Object voidParam) {
		super.onPostExecute((Void) voidParam);
		// After a cancel, loading ends and routeList is emptied under host.lock; the clusterer and
		// overlays refresh whether or not the task was cancelled.
		if (isCancelled()) {
			this.routeBuilder.setLoading(false);
			synchronized(this.host.lock) {
				this.routeList.clear();
			}
		}

		this.host.clusterer.invalidate();
		this.host.clusterer.refresh();
		this.host.updateOverlays(this.routeBuilder);
	}

	/** A cancelled task gets no onPostExecute: its reset runs from here. */
	@Override
	public final void onCancelled(Object result) {
		onPostExecute(result);
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		// Cleared under host.lock because onProgressUpdate and onPostExecute also change routeList
		// under that lock.
		synchronized(this.host.lock) {
			this.routeList.clear();
		}
		this.routeBuilder.setLoading(true);
	}

	@Override
	public final void onProgressUpdate(Object[] values) {
		ModeUpdate[] updates = (ModeUpdate[]) values;
		super.onProgressUpdate(updates);
		// Updates published before the cancel was noticed are ignored here.
		if (isCancelled()) {
			return;
		}

		for (ModeUpdate update : updates) {
			// Results are stored in routeBuilder before applyRouteMode runs, because that method
			// reads items back through routeBuilder's mode getters.
			this.routeBuilder.putItems(update.mode, update.items);
		}

		// The map items are cleared, routeList is rebuilt for the published modes and handed to
		// the host, and the clusterer is refreshed, so each progress step redraws everything.
		this.host.clearItems();
		synchronized(this.host.lock) {
			for (ModeUpdate update : updates) {
				applyRouteMode(update.mode);
			}
		}

		WidgetMap widgetMap = this.host;
		List list = this.routeList;
		widgetMap.setItems(list, list);
		this.host.clusterer.invalidate();
		this.host.clusterer.refresh();
		this.host.updateOverlays(this.routeBuilder);
	}
}
