/*
 * Processes location results for a service target, chosen by mode. In mode 0, mode0 collects fixes
 * to store one location. It saves the first fix whose reported accuracy is under 25 m. Otherwise
 * it keeps the best fix and, after ten attempts, saves that fix if it is under 150 m, then stops
 * updates. In mode 1, mode1Blocks runs on each fix for a BgService target, in this order: it
 * smooths the fix interval, feeds the section detector, checks for rerouting, then updates the
 * section's average speed, title and screen, voice and car warnings. All state lives in the
 * target's fields, so the target must be of the type the mode expects.
 */
package unnamed;

/**
 * The parts of LocationHandler that wait for later jobs, as they stood: mode 0 (the parked car's
 * location, AnagogHelper, parking issue) and, of mode 1, the blocks that need classes not in the
 * build: the fix-interval smoothing (the widget map's show, hide and update are in LocationHandler.java), the
 * section detector session (DetectorState, RouteCache, sessionStore), rerouting while navigating
 * (RouteTracker2, NavigationState, car issue) and the section block's Wear, car and session parts
 * (SpeedWarningNotifier, alertFilter, sessionStore). LocationHandler.java keeps the loop in
 * BgService's own names; its section average and warning are BgService.checkCameraAlert.
 */
final class LocationHandler {
    /**
     * Only mode 0 does anything here; any other mode value leaves the switch with no effect. Each
     * call counts as one attempt, whether or not the result holds a fix.
     */
    void mode0(LocationResult result) {
        switch (this.mode) {
            case 0:
                // In mode 0 the target must be the location helper; any other type makes this cast
                // throw ClassCastException.
                AnagogHelper location = (AnagogHelper) this.target;

                // The callback is read from the helper, and every branch that stops updates passes
                // it to removeUpdates.
                LocationHandler callback = location.locationCallback;
                // The count goes up before any check, so the first result counts as attempt 1 and
                // the limits below are met on the tenth or ninth call.
                ++location.attempts;
                if (result != null && result.getLastLocation() != null) {
                    Location lastLocation = result.getLastLocation();
                    float acc = lastLocation.getAccuracy();
                    // The context is filled from the application context the first time a fix
                    // arrives, and the branches below reuse it.
                    if (location.context == null) {
                        location.context = location.getApplicationContext();
                    }

                    LogTree.debug(new Object[]{location.attempts, acc});
                    // A fix with a reported accuracy under 25 m is saved at once and ends the
                    // updates. For example, 18.5 m on attempt 1 is saved, while 30 m falls through
                    // to the best-fix tracking. A fix without accuracy also goes to the else
                    // branch, because of the hasAccuracy test.
                    if (lastLocation.hasAccuracy() && acc < 25.0f) {
                        LogTree.debug(acc, location.attempts);
                        AnagogHelper.saveLocation(location.context, lastLocation.getLatitude(), lastLocation.getLongitude());
                        BroadcastHelper.getClient(location.context).removeUpdates(callback);
                    } else {
                        // Keep the most accurate fix seen so far
                        if (location.bestLocation == null || !lastLocation.hasAccuracy() || !location.bestLocation.hasAccuracy() || location.bestLocation.getAccuracy() > acc) {
                            // A fix without accuracy, or a stored best without accuracy, is always
                            // replaced. For example, a best of 40 m is replaced by a 30 m fix but
                            // kept against a 55 m fix.
                            location.bestLocation = lastLocation;
                            LogTree.debug(acc);
                        }

                        // From the tenth attempt on, the best fix is saved only if it reports
                        // under 150 m (80 m is saved, 200 m is not). A best fix with no accuracy
                        // reports 0.0 on Android and so passes this test.
                        if (location.attempts >= 10) {
                            if (location.bestLocation != null && location.bestLocation.getAccuracy() < 150.0f) {
                                LogTree.debug(location.bestLocation.getAccuracy(), location.attempts);
                                AnagogHelper.saveLocation(location.context, location.bestLocation.getLatitude(), location.bestLocation.getLongitude());
                            }

                            // Updates stop on this attempt even when nothing was saved, so no more
                            // than ten fixes are gathered.
                            BroadcastHelper.getClient(location.context).removeUpdates(callback);
                        }
                    }
                } else {
                    // A result with no fix only logs the count. Updates stop from attempt 9 on,
                    // one attempt sooner than on the fix path.
                    LogTree.debug(location.attempts);
                    if (location.attempts >= 9) {
                        BroadcastHelper.getClient(location.context).removeUpdates(callback);
                    }
                }
                // Each case must end with a break so that control does not run into later cases.
                break;

        }
    }

    /**
     * The target must be a BgService. The blocks run in order on each fix and share that service's
     * fields, so a later block sees what an earlier block just wrote.
     */
    void mode1Blocks(Location fix) {
                    // Smoothed interval between fixes, clamped to 150..10000 ms
                    long now2 = SystemClock.elapsedRealtime();
                    // On the first fix, lastFixElapsed is still 0, so only the time is recorded
                    // and the interval is left unchanged.
                    if (((BgService)this.target).lastFixElapsed > 0L) {
                        long dt2 = now2 - ((BgService)this.target).lastFixElapsed;
                        // A negative gap, such as one after a clock anomaly, is treated like a
                        // very short one and set to the 150 ms floor.
                        if (dt2 < 0L) {
                            dt2 = 150L;
                        }
                        // Gaps are clamped to 150..10000 ms before smoothing, so a single long
                        // pause cannot move the interval very far.
                        if (dt2 < 150L) {
                            dt2 = 150L;
                        }
                        if (dt2 > 10000L) {
                            dt2 = 10000L;
                        }
                        // The new interval is 0.75 of the old one plus 0.25 of the gap, cut to an
                        // int. For example, an old value of 1000 with a gap of 2000 gives 750 +
                        // 500 = 1250. A gap of 20000 is clamped to 10000 and gives 750 + 2500 =
                        // 3250.
                        float newInterval = dt2 * 0.25f;
                        ((BgService)this.target).fixInterval = (int) ((float) ((BgService)this.target).fixInterval * 0.75f + newInterval);
                    }
                    ((BgService)this.target).lastFixElapsed = now2;

                        // Detection runs only when it is enabled, no pause is requested and the
                        // signal is present. Otherwise the else branch resets the detector.
                        if (((BgService)this.target).isDetectionEnabled() && !BgService.pauseRequested && !((BgService)this.target).signalLost) {
                            // The route cache and the detector state are made lazily on the first
                            // use and then kept across fixes.
                            if (((BgService)this.target).routeCache == null) {
                                ((BgService)this.target).routeCache = new RouteCache(((BgService)this.target).sectionData);
                            }
                            if (((BgService)this.target).detectorState == null) {
                                ((BgService)this.target).detectorState = new DetectorState();
                            }

                            // The distance along the route is a boxed Double, so it may be null
                            // and is passed to update as it is.
                            Double dist = ((BgService)this.target).routeCache.distanceAlong(fix.getLatitude(), fix.getLongitude());
                            // Accuracy is passed as null when the fix has none, rather than as 0.
                            Double accuracy = fix.hasAccuracy() ? (double)fix.getAccuracy() : null;
                            // Event time is the fix's elapsed-realtime nanoseconds divided by
                            // 1,000,000 (5,000,000,000 ns becomes 5000 ms). If that is zero, the
                            // current elapsedRealtime is used, which is on the same clock.
                            long timeMs = fix.getElapsedRealtimeNanos() > 0 ? (fix.getElapsedRealtimeNanos() / 1000000L) : SystemClock.elapsedRealtime();

                            // Only when update returns true are alerts reset and the camera and
                            // section states resolved below.
                            if (((BgService)this.target).detectorState.update(dist, accuracy, timeMs)) {
                                LogTree.forest.tag("TutorSection");
                                LogTree.debug(new Object[]{dist});
                                ((BgService)this.target).resetAlerts();
                                // openCams refers to the service's own passedCameras list, so the
                                // add below changes that list directly.
                                ArrayList openCams = ((BgService)this.target).passedCameras;

                                // Both validity flags are read after resetAlerts has run.
                                boolean hasActive = BgService.isValid(((BgService)this.target).activeCamera);
                                boolean hasAuto = BgService.isValid(((BgService)this.target).autoCamera);
                                // The block runs when there is a valid auto camera, or when there
                                // is a valid active camera while an auto camera is pending but not
                                // yet set.
                                if (hasAuto || (hasActive && ((BgService)this.target).autoCameraPending && ((BgService)this.target).autoCamera == null)) {

                                    // completedSections goes up by one each time this block runs.
                                    long cooldownMax = ((BgService)this.target).completedSections;
                                    ((BgService)this.target).completedSections = 1L + cooldownMax;
                                    // The contains check stops the same auto camera from being
                                    // added to the passed list twice.
                                    if (hasAuto && !openCams.contains(((BgService)this.target).autoCamera)) {
                                        openCams.add(((BgService)this.target).autoCamera);
                                    }

                                    ((BgService)this.target).autoCamera = null;
                                    ((BgService)this.target).autoCameraPending = false;
                                    // The alert popup is dismissed only if one exists, because it
                                    // may be null.
                                    if (((BgService)this.target).alertPopup != null) {

                                        ((BgService)this.target).alertPopup.dismiss();
                                    }
                                }

                                // A current section whose state is -1 or -2 is dropped. Its
                                // session is closed only when both the store and the session are
                                // present.
                                if (((BgService)this.target).currentSection != null && ((BgService)this.target).currentSection.section != null) {
                                    int state = ((BgService)this.target).currentSection.section.state;
                                    if (state == -1 || state == -2) {
                                        ((BgService)this.target).currentSection = null;
                                        if (((BgService)this.target).sessionStore != null && ((BgService)this.target).session != null) {
                                            ((BgService)this.target).sessionStore.close(((BgService)this.target).session);
                                        }
                                    }
                                }

                                // onCameraPassed runs only if the active camera was still valid
                                // after resetAlerts.
                                if (hasActive) {
                                    ((BgService)this.target).onCameraPassed();
                                }
                            }
                        } else {
                            // When detection is off, the detector's first and last times go to -1
                            // and its count to 0, so the next enabled run starts from empty.
                            if (((BgService)this.target).detectorState != null) {
                                ((BgService)this.target).detectorState.firstTime = -1L;
                                ((BgService)this.target).detectorState.count = 0;
                                ((BgService)this.target).detectorState.lastTime = -1L;
                            }

                        }

                        ((BgService)this.target).fixCounter = ((BgService)this.target).fixCounter + 1;
                        // fixCounter counts 1 to 10 on the first pass, then wraps from 11 to 3.
                        // After that it cycles through 3..10.
                        if (((BgService)this.target).fixCounter > 10) {
                            ((BgService)this.target).fixCounter = 3;
                        }

                        // Route checks need both a car session and a route tracker.
                        if (((BgService)this.target).carSession != null && ((BgService)this.target).routeTracker != null) {
                            RouteTracker2 tracker = ((BgService)this.target).routeTracker;
                            RouteManager manager = ((BgService)this.target).routeManager;

                            ArrayList streets = ((BgService)this.target).routeCameras;
                            // Checks need a route or offline mode, and they pause while a reroute
                            // is already in progress.
                            if (tracker.route != null || tracker.offlineMode) {
                                if (!tracker.rerouting) {
                                    double tolerance = NavigationState.toleranceFor(fix);

                                    long nowMs = System.currentTimeMillis();
                                    float speed = fix.hasSpeed() ? fix.getSpeed() : 0.0F;

                                    // Fix speed is in m/s. The check period is 1200 ms above 1 m/s
                                    // and 2500 ms otherwise. Offline mode multiplies it by 5,
                                    // giving 6000 or 12500 ms.
                                    int k = speed > 1.0F ? 1200 : 2500;
                                    int rMax = tracker.offlineMode ? k * 5 : k;

                                    LatLng currPos = new LatLng(fix.getLatitude(), fix.getLongitude());

                                    // timeExceeded compares wall-clock time against the time of
                                    // the last check.
                                    boolean timeExceeded = nowMs - tracker.lastCheckTime >= rMax;
                                    boolean distanceExceeded = false;

                                    // The movement threshold is half the tolerance, clamped to
                                    // 12..60 m. A tolerance of 50 gives 25, a tolerance of 10
                                    // gives 12, and a tolerance of 200 gives 60.
                                    double movementThreshold = Math.max(12.0, Math.min(tolerance * 0.5, 60.0));

                                    // In offline mode, a location inside the time window only
                                    // moves the baseline position forward, and no route
                                    // check runs. Outside offline mode, a check runs once rMax has
                                    // passed or the position has moved movementThreshold metres
                                    // since the last check.
                                    if (tracker.offlineMode && !timeExceeded) {
                                        tracker.lastCheckPosition = currPos;
                                        tracker.rerouting = false;
                                    } else {

                                        // With no previous check position, the movement counts as
                                        // exceeded, so the first eligible fix triggers a check at
                                        // once.
                                        if (tracker.lastCheckPosition != null) {

                                            double d = GeoMath.distanceBetween(tracker.lastCheckPosition, currPos);
                                            distanceExceeded = d >= movementThreshold;
                                        } else {
                                            distanceExceeded = true;
                                        }

                                        if (timeExceeded || distanceExceeded) {
                                            // The check time and position are updated only when a
                                            // check actually runs, so small moves add up toward
                                            // the threshold.
                                            tracker.lastCheckTime = nowMs;
                                            tracker.lastCheckPosition = currPos;

                                            if (tracker.route != null) {
                                                // A fix counts as on route when the route path
                                                // contains it within the tolerance.
                                                boolean insideTolerance = tracker.routePath.contains(
                                                        new LatLng(fix.getLatitude(), fix.getLongitude()),
                                                        tolerance
                                                );

                                                if (insideTolerance) {

                                                    // The recovery is logged only if the fix had been
                                                    // off route before.
                                                    if (tracker.offRouteCount > 0) {
                                                        LogTree.forest.tag("RouteFlow");
                                                        LogTree.debug(tracker.offRouteCount);
                                                    }
                                                    // Returning to the path resets the count, so two
                                                    // off-route checks are needed again.
                                                    tracker.offRouteCount = 0;
                                                } else {
                                                    ++tracker.offRouteCount;

                                                    LogTree.forest.tag("RouteFlow");
                                                    LogTree.debug(new Object[]{tracker.offRouteCount, 2, Double.valueOf(tolerance)});
                                                }
                                            } else {
                                                // With no route, as in offline mode without one,
                                                // every check counts as off route.
                                                ++tracker.offRouteCount;

                                                LogTree.forest.tag("RouteFlow");
                                                LogTree.debug(new Object[]{tracker.offRouteCount, 2, Double.valueOf(tolerance)});
                                            }

                                            // Off route on two consecutive checks: request a new route
                                            if (tracker.offRouteCount >= 2) {
                                                // Setting rerouting blocks further checks until it
                                                // is cleared, which happens here only on the offline
                                                // path.
                                                tracker.rerouting = true;

                                                // Network state decides between an online directions
                                                // request and the offline fallback.
                                                if (NetworkChecker.isConnected(tracker.context)) {
                                                    LogTree logger = LogTree.forest;
                                                    logger.tag("RouteFlow");
                                                    LogTree.debug();
                                                    // A destination of exactly (0, 0) is treated as no
                                                    // destination, and showRoute is called with null
                                                    // instead of making a request.
                                                    if (tracker.destinationLat != 0.0 || tracker.destinationLng != 0.0) {
                                                        AsyncTask<?, ?, ?> task = tracker.directionsTask;
                                                        // A pending directions task that has not been
                                                        // cancelled is cancelled and dropped, so only one
                                                        // request is active.
                                                        if (task != null && !task.isCancelled()) {
                                                            logger.tag("RouteFlow");
                                                            LogTree.debug();

                                                            tracker.directionsTask.cancel(true);
                                                            tracker.directionsTask = null;
                                                        }

                                                        logger.tag("RouteFlow");
                                                        LogTree.debug();
                                                        // The new request goes from this fix to the stored
                                                        // destination, with a route callback that carries
                                                        // the tracker, manager and street list.
                                                        DirectionsTask directionsTask = new DirectionsTask(tracker.context, new GeoPoint(fix.getLatitude(), fix.getLongitude()), new GeoPoint(tracker.destinationLat, tracker.destinationLng), true, true, new RouteCallback(tracker, manager, streets, (byte)27), "driving", true);
                                                        tracker.directionsTask = directionsTask;
                                                        // The fix is set on the task before execute is
                                                        // called.
                                                        directionsTask.setLocation(fix);
                                                        tracker.directionsTask.execute(new Void[0]);
                                                    } else {

                                                        logger.tag("RouteFlow");
                                                        LogTree.warn();
                                                        tracker.showRoute(null, 0.0, 0.0, true, null, streets);
                                                    }
                                                } else {

                                                    // Without a network, the offline route is used only
                                                    // when a route exists. rerouting is cleared so that
                                                    // checks resume on later fixes.
                                                    LogTree.forest.tag("RouteFlow");
                                                    LogTree.warn();
                                                    if (tracker.route != null) {
                                                        tracker.useOfflineRoute(manager, streets);
                                                        tracker.offlineMode = true;
                                                    }

                                                    tracker.rerouting = false;
                                                }

                                                // The off-route count is reset after every reroute
                                                // attempt, so the next reroute needs two more
                                                // off-route checks.
                                                tracker.offRouteCount = 0;
                                            }
                                        }
                                    }

                                }
                            }
                        }


                        // The periodic country check moved to LocationHandler.java.

                        if (((BgService)this.target).sectionActive) {
                            // While a section is active, each fix updates the average speed, the
                            // title and the warnings.
                            DetectorSessionState dss = null;
                            if (((BgService)this.target).sessionStore != null) {
                                // When a session store exists, its returned state supplies the
                                // average and the sample count.
                                dss = ((BgService)this.target).sessionStore.addPoint(
                                        ((BgService)this.target).session, fix.getTime(),
                                        fix.getLatitude(), fix.getLongitude(), fix.getSpeed()
                                );
                            }

                            // Without a store state, a running mean is used: average = (average ×
                            // n + speed) / (n + 1). For example, an average of 20 over 3 samples
                            // plus a speed of 24 gives 84 / 4 = 21.
                            if (dss != null) {
                                ((BgService)this.target).averageSpeed = dss.averageSpeed();
                                ((BgService)this.target).averageSamples = dss.samples;
                            } else {
                                ((BgService)this.target).averageSpeed = (((BgService)this.target).averageSpeed * (double)((BgService)this.target).averageSamples + (double)fix.getSpeed()) / (double)(((BgService)this.target).averageSamples + 1);
                                ((BgService)this.target).averageSamples = ((BgService)this.target).averageSamples + 1;
                            }

                            // The widget shows the average times speedFactor, rounded.
                            if (((BgService)this.target).widgetShown && ((BgService)this.target).averageSpeedView != null) {
                                ((BgService)this.target).averageSpeedView.setText(String.valueOf(Math.round(((BgService)this.target).averageSpeed * ((BgService)this.target).speedFactor)));
                            }

                            // When the average title is not shown, the snapshot is cleared to
                            // Integer.MIN_VALUE, so the next time it is shown the title is
                            // rebuilt.
                            if (!((BgService)this.target).isAverageTitleShown()) {
                                ((BgService)this.target).titleShown = false;
                                ((BgService)this.target).shownAverage = Integer.MIN_VALUE;
                                ((BgService)this.target).shownLimit = Integer.MIN_VALUE;
                            } else {
                                // With no samples, avgNow is Integer.MIN_VALUE, and the same
                                // marker stands for a missing limit on the next line.
                                int avgNow = ((BgService)this.target).averageSamples > 0 ? (int)Math.round((double)((BgService)this.target).averageSpeed * ((BgService)this.target).speedFactor) : Integer.MIN_VALUE;
                                int limArgSnapshot = ((BgService)this.target).speedLimit != null ? ((BgService)this.target).speedLimit : Integer.MIN_VALUE;
                                // The notification is updated only when the title is not yet shown
                                // or the rounded average or the limit has changed since the last
                                // snapshot.
                                if (!((BgService)this.target).titleShown || ((BgService)this.target).shownAverage != avgNow || ((BgService)this.target).shownLimit != limArgSnapshot) {
                                    String[] arr = ((BgService)this.target).getResources().getStringArray(R.array.radars_array);
                                    // The fifth array entry is used when the array has more than
                                    // four entries, and the fallback string otherwise.
                                    String baseTitle = arr.length > 4 ? arr[4] : ((BgService)this.target).getString(R.string.android_auto_tutor_average_speed_title);
                                    Integer lim = ((BgService)this.target).speedLimit;
                                    // A positive limit is added after a space, giving base + " " +
                                    // 80. Otherwise the base title stands alone.
                                    String title = (lim != null && lim > 0) ? (baseTitle + " " + lim) : baseTitle;


                                    ((BgService)this.target).updateNotification(title, false);
                                }

                            }

                            // While an active camera exists, the shared warning state is cleared
                            // under its lock.
                            if (((BgService)this.target).activeCamera != null) {
                                // Clear the stored average speed warning
                                WarningState warningState = SpeedWarningNotifier.state;
                                // Locking on the shared state object keeps other threads from
                                // reading a half-cleared message.
                                synchronized (warningState) {
                                    warningState.message = null;
                                    warningState.time = Long.MIN_VALUE;
                                }
                            } else if (((BgService)this.target).averageWarningEnabled && ((BgService)this.target).sectionActive && ((BgService)this.target).averageSamples > 0 && ((BgService)this.target).sectionData != null) {
                                // A screen warning needs a positive limit and a route cache.
                                Integer limit = ((BgService)this.target).speedLimit;

                                if (limit != null && limit > 0) {
                                    RouteCache cache = ((BgService)this.target).routeCache;
                                    if (cache != null) {
                                        // The distance to the section end uses the fix's bearing.
                                        // It is formatted for the country only when it is known
                                        // and a route manager exists, and it stays null otherwise.
                                        Double distToCamera = cache.distanceToEnd(fix.getLatitude(), fix.getLongitude(), BgService.bearingOf(fix));
                                        String camDist = null;
                                        if (distToCamera != null && ((BgService)this.target).routeManager != null) {
                                            String country2 = ((BgService)this.target).countryCode;
                                            float distMeters = distToCamera.floatValue();
                                            camDist = RouteManager.formatDistance(country2, distMeters);
                                        }
                                        // The current average is in display units and is clamped
                                        // to be non-negative.
                                        double currentAvg = Math.max(0.0, ((BgService)this.target).averageSpeed * (double)((BgService)this.target).speedFactor);
                                        SpeedWarningNotifier warner = ((BgService)this.target).speedWarningNotifier;
                                        Context ctx = ((BgService)this.target).getApplicationContext();
                                        int avgInt = (int)Math.round(currentAvg);
                                        // Unboxing here cannot fail, because the limit was checked
                                        // for null above.
                                        int limArg = ((BgService)this.target).speedLimit;
                                        String roadName =((BgService)this.target).speedUnits;
                                        // A null speedUnits value is passed as an empty string.
                                        String safeRoad = (roadName != null) ? roadName : "";
                                        // overLimit is strictly greater than the limit, so an
                                        // average equal to the limit does not count.
                                        boolean overLimit = currentAvg > ((BgService)this.target).speedLimit;
                                        warner.showAverage(ctx, avgInt, limArg, safeRoad, camDist, overLimit);
                                    }
                                }
                            }

                            // Spoken warnings need a positive speed, so a stopped fix never
                            // triggers one.
                            if (((BgService)this.target).averageWarningEnabled && !(fix.getSpeed() <= 0.0f) && ((BgService)this.target).routeManager != null) {
                                Integer limit = ((BgService)this.target).speedLimit;
                                // No warning is spoken while TTS is already speaking.
                                if (limit != null && limit > 0 && ((BgService)this.target).sectionActive && !TTSService.speaking) {
                                    double currentAvg = Math.max(0.0, ((BgService)this.target).averageSpeed * (double)((BgService)this.target).speedFactor);
                                    if (Coroutines.exceeds(currentAvg, limit)) {
                                        boolean elevated = ((BgService)this.target).isInSection(fix);
                                        long nowMs = SystemClock.elapsedRealtime();
                                        long lastSpeak = ((BgService)this.target).lastWarningTime;
                                        // With no earlier warning, the time since is
                                        // Long.MAX_VALUE and the distance is infinite, so both
                                        // repeat tests pass.
                                        long sinceMs = lastSpeak == 0L ? Long.MAX_VALUE : nowMs - lastSpeak;
                                        Location lastLoc = ((BgService)this.target).lastWarningLocation;
                                        // The first warning is always given. Later ones need the
                                        // fix to be in the section and either 45 s or 500 m since
                                        // the last one. For example, 30 s and 620 m inside the
                                        // section repeats the warning, while 30 s and 200 m does
                                        // not.
                                        double distanceToLastLoc = lastLoc == null ? Double.POSITIVE_INFINITY : (double)fix.distanceTo(lastLoc);

                                        // Repetir el aviso dentro del tramo cada 45 s o 500 m
                                        if (!((BgService)this.target).warningGiven || elevated && (sinceMs >= 45000L || distanceToLastLoc >= 500.0)) {
                                            ((BgService)this.target).warningGiven = true;
                                            ((BgService)this.target).lastWarningTime = SystemClock.elapsedRealtime();
                                            ((BgService)this.target).lastWarningLocation = new Location(fix);
                                            // The warning is stored in the session only when both
                                            // the store and the session exist.
                                            if (((BgService)this.target).sessionStore != null && ((BgService)this.target).session != null) {

                                                ((BgService)this.target).sessionStore.addWarning(((BgService)this.target).session, System.currentTimeMillis(), fix.getLatitude(), fix.getLongitude());
                                            }

                                            ((BgService)this.target).routeManager.speak(((BgService)this.target).routeManager.context.getString(R.string.tutor_average_speed_warning, (int)Math.round(currentAvg), limit), ((BgService)this.target).carSession != null, BgService.isAndroidAuto || BuildFlags.carConnected);
                                            // The trip recorder is marked only when it exists.
                                            if (((BgService)this.target).tripRecorder != null) ((BgService)this.target).tripRecorder.markWarning();
                                        }
                                    }
                                }
                            }

                            // The car message needs isAndroidAuto, an active section, warnings
                            // enabled, a limit and at least one sample. Otherwise the car warning
                            // is cleared.
                            if (BgService.isAndroidAuto && ((BgService)this.target).sectionActive && ((BgService)this.target).averageWarningEnabled &&
                                    ((BgService)this.target).speedLimit != null && ((BgService)this.target).averageSamples > 0) {
                                // hasFlag is checked with 4 against the current display flags.
                                boolean flagged = BgService.hasFlag(((BgService)this.target).getDisplayFlags(), 4);

                                // The alert list is empty when there is no route manager. The
                                // filter is updated with the list before it filters.
                                List alerts = (((BgService)this.target).routeManager == null)
                                        ? Collections.EMPTY_LIST
                                        : ((BgService)this.target).routeManager.alerts;
                                ((BgService)this.target).alertFilter.update(alerts);

                                // A message is sent only if the flag is set, the filter leaves at
                                // least one alert and the fix is in the section. Otherwise the car
                                // warning is cleared.
                                if (flagged && !alerts.isEmpty() && !((BgService)this.target).alertFilter.filter(alerts).isEmpty() && ((BgService)this.target).isInSection(fix)) {
                                    int avgKmh = (int)Math.round(((BgService)this.target).averageSpeed * (double)((BgService)this.target).speedFactor);
                                    int limit = ((BgService)this.target).speedLimit;
                                    String roadName = ((BgService)this.target).speedUnits;
                                    if (roadName == null) roadName = "";

                                    // Debounce: sólo enviar si cambió algo
                                    if (!((BgService)this.target).carWarningSent || ((BgService)this.target).carWarningAverage != avgKmh || ((BgService)this.target).carWarningLimit != limit || !roadName.equals(((BgService)this.target).carWarningUnits)) {
                                        // The intent's action and its integer extra use the same
                                        // key string. The extras carry the rounded average, the
                                        // units and the limit.
                                        Intent i = new Intent("message_car_int");
                                        i.putExtra("message_car_int", 6);
                                        i.putExtra("tutor_avg_speed", avgKmh);
                                        i.putExtra("tutor_avg_units", roadName);
                                        i.putExtra("tutor_speed_limit", limit);

                                        // After sending, the values are stored, so identical
                                        // values are not sent again until they change or
                                        // clearCarWarning runs.
                                        br2.q(((BgService)this.target)).A(i);
                                        ((BgService)this.target).carWarningSent = true;
                                        ((BgService)this.target).carWarningAverage = avgKmh;
                                        ((BgService)this.target).carWarningLimit = limit;
                                        ((BgService)this.target).carWarningUnits = roadName;
                                    }
                                } else {
                                    ((BgService)this.target).clearCarWarning();
                                }
                            } else {
                                ((BgService)this.target).clearCarWarning();
                            }
                        }

    }
}
