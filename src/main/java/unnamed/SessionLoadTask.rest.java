/*
 * Finishes a session load on the service once the background work returns. onPreExecute clears
 * loadComplete. If the task is still active, onPostExecute records the outcome and refreshes the
 * overlay. It then either starts category 3 location updates or loads the saved route into the
 * widget map.
 */
package unnamed;

/**
 * The parts of SessionLoadTask that wait for later jobs, as they stood: the widget map's items and
 * route (WidgetMap, main map stand-in), the category 3 update request (requestUpdates,
 * LocationPermissionListener) and the load-state flags of a newer service (loading, loadFailed,
 * loadComplete, finishLoading, updateOverlay), which BgService does not hold.
 */
public final class SessionLoadTask {
    public final void onPostExecute(Void voids) {
        if (isActive()) {
            BgService service = this.service;
            service.loading = false;
            service.loadFailed = this.failed;
            // On failure, loadComplete stays false, as onPreExecute set it.
            if (this.failed) {
                service.finishLoading();
                return;
            }
            this.service.updateOverlay();
            this.service.finishLoading();
            SharedPreferences preferences = PrefsNames.getDefaultPreferences(this.service.getApplicationContext());
            boolean z = preferences.getBoolean(this.service.getString(R.string.pref_route), true);
            if (service.widgetMap != null) {
                ArrayList arrayList;
                // The items are copied under itemsLock, so the widget map gets a fixed snapshot
                // rather than the live list.
                synchronized (service.itemsLock) {
                    arrayList = new ArrayList(this.service.items);
                }
                this.service.widgetMap.clearItems();
                this.service.widgetMap.setItems(arrayList, arrayList);
            }
            // When category 3 is on, the route step below is skipped. loadComplete is set here
            // only if the request throws.
            boolean isCategoryEnabled = BgService.isCategoryEnabled(preferences, 3);
            if (isCategoryEnabled) {
                try {
                    service.repository.requestUpdates(this.service.searchArea, 1, new LocationPermissionListener(this, z));
                    return;
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                    this.service.loadComplete = true;
                    return;
                }
            }
            // Route loading needs all five of these conditions. If any is missing, or loadRoute
            // throws, the load still ends with loadComplete set to true.
            if (service.widgetMap != null
                    && z
                    && service.routeInfo != null
                    && this.service.routeInfo.routeNames != null
                    && this.service.lastPosition != null) {
                try {
                    WidgetMap widgetMap = this.service.widgetMap;
                    String[] strArr = this.service.routeInfo.routeNames;
                    GeoPosition position = this.service.lastPosition;
                    widgetMap.loadRoute(strArr, position.latitude, position.longitude, false,
                            this.service.repository, this.service.items);
                } catch (Exception e2) {
                    ErrorLogger.logException(e2);
                }
            }
            this.service.loadComplete = true;
        }
    }

    public final void onPreExecute() {
        BgService service = this.service;
        // Reset at the start; onPostExecute sets it to true again on the paths that end the load.
        service.loadComplete = false;
        boolean debugMode = BgService.debugMode;
    }
}
