package com.quatedor.radar.speedcam.Widget;

/**
 * The parts of BgService that wait for later jobs, as they stood (the short library names already
 * pointed at the real classes). They move back into BgService.java when their classes join:
 * - onLowMemory's map call (WidgetMap in BgService.java);
 * - the car app: the CarConnection observer (ResultObserver 0, the other car generation's route
 *   resend), the Wear bridge (CarSync); the car app's notification intent below is car-app's
 *   CarPendingIntent.getCarApp inlined, which BgService now calls;
 * - the parked car (saveParkedLocation: no parking events arrive from the AnagogHelper stand-in,
 *   and nothing calls it), the detector's release
 *   (ItemSet.release, in ItemSet.rest.java);
 * - the widget's timer button (f00; the layout pass e00 is ActionRunnable 0, in BgService.java),
 *   the Bluetooth start countdown overlay (n00), the Xiaomi/Huawei start dialogs (g00, yr, um, ov,
 *   DeviceUtils) and onLowMemory's refresh (s5): listeners not yet written.
 */
public class BgService {

    public final void saveParkedLocation(Location location) {
        Context ctx = getApplicationContext();

        if (location != null) {
            SharedPreferences.Editor editor = PrefsNames.getDefaultPreferences(ctx).edit();
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // A coordinate exactly 0 on either axis is treated as no position and nothing is
            // saved.
            if (lat != 0.0 && lng != 0.0)
                try {
                    long time = System.currentTimeMillis();
                    editor.putString("carlatitude", Double.toString(lat));
                    editor.putString("carlongitude", Double.toString(lng));
                    editor.putLong("cardtime", time);
                    editor.apply();
                    AnagogHelper.showNotification(ctx, ctx.getString(R.string.carparked), ctx.getString(R.string.carparked_subtitle));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
        }
    }


    /**
     * A detector refresh is started only while it is neither loading nor updating.
     */
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        MapController mc = mapController;
        if (mc != null) {
            MapView mapView = mc.mapView;
            if (mapView != null) {
                jl2 lifecycle = (jl2) mapView.a.a;
                if (lifecycle != null) {
                    lifecycle.onLowMemory();
                }
            }
        }
        RadarDetector det = radarDetector;
        if (det != null && !det.loading && !det.updating) {
            up2.a(getApplicationContext()).g().d(new s5(this, 7));
        }
    }


    // updateNotification: the car app's intent (CarPendingIntent.getCarApp inlined)
        if (CarState.appRunning) {
            Intent carAppIntent = new Intent("android.intent.action.VIEW")
                    .setComponent(new ComponentName(this, CarService.class));
            Objects.requireNonNull(carAppIntent);
            String packageName = getPackageName();
            String action = carAppIntent.getAction();
            ComponentName component = carAppIntent.getComponent();
            // Same checks the car app library applies before building a car app PendingIntent
            validate:
            {
                // The intent targets this app's own CarService, so only the first branch applies;
                // getServiceInfo throws when that service is not declared.
                if (component != null && Objects.equals(component.getPackageName(), packageName)) {
                    try {
                        getPackageManager().getServiceInfo(component, 128);
                    } catch (PackageManager.NameNotFoundException e) {
                        String message = "Intent does not have the CarAppService's ComponentName as its target" + carAppIntent;
                        throw new InvalidParameterException(message);
                    }
                } else {
                    boolean isNavigation = Objects.equals(action, "androidx.car.app.action.NAVIGATE");
                    String empty = "";
                    if (isNavigation) {
                        if (!(carAppIntent.getDataString() != null ? carAppIntent.getDataString() : empty).startsWith("geo:")) {
                            throw new InvalidParameterException("Navigation intent has a malformed uri");
                        }
                        Uri data = carAppIntent.getData();
                        String query;
                        if (data.isHierarchical()) {
                            List<String> queryParameters = data.getQueryParameters("q");
                            if (!queryParameters.isEmpty()) {
                                query = queryParameters.get(0);
                            } else {
                                query = null;
                            }
                        } else {
                            String[] parts = data.getEncodedSchemeSpecificPart().split("q=");
                            if (parts.length >= 2) {
                                query = parts[1].split("&")[0];
                            } else {
                                query = null;
                            }
                        }
                        if (query == null) {
                            String[] coordinates = data.getEncodedSchemeSpecificPart().split(",");
                            if (coordinates.length == 2) {
                                try {
                                    Double.parseDouble(coordinates[0]);
                                    Double.parseDouble(coordinates[1]);
                                    break validate;
                                } catch (NumberFormatException e) {
                                }
                            }
                            throw new InvalidParameterException("Navigation intent has neither a location nor a query string");
                        }
                    } else {
                        if (!"android.intent.action.DIAL".equals(action) && !"android.intent.action.CALL".equals(action)) {
                            if (component == null) {
                                throw new InvalidParameterException("The intent is not for a supported action");
                            }
                            throw new SecurityException("Explicitly starting a separate app is not supported");
                        }
                        if (!(carAppIntent.getDataString() != null ? carAppIntent.getDataString() : empty).startsWith("tel:")) {
                            throw new InvalidParameterException("Phone intent data is not properly formatted");
                        }
                        if (carAppIntent.getComponent() != null) {
                            throw new SecurityException("Phone intent cannot have a component");
                        }
                    }
                }
            }
            if (kz7.G(this)) {
                String ownPackage = getPackageName();
                ComponentName target = carAppIntent.getComponent();
                if (target != null && Objects.equals(target.getPackageName(), ownPackage)) {
                    carAppIntent.setClassName(ownPackage, "androidx.car.app.activity.CarAppActivity");
                }
                carIntent = PendingIntent.getActivity(this, 0, carAppIntent, 33554432);
            } else {
                carAppIntent.putExtra("androidx.car.app.notification.COMPONENT_EXTRA_KEY", carAppIntent.getComponent());
                carAppIntent.setClass(this, CarAppNotificationBroadcastReceiver.class);
                carIntent = PendingIntent.getBroadcast(this, 0, carAppIntent, 33554432);
            }
            Objects.requireNonNull(carIntent);
        } else {
            carIntent = null;
        }

    // onCreate: library start-up lines (short names of library internals)
        lh4 appState = ok.a;
        int appFlag = rj5.a;
        w92.R(this);

    // onCreate: CarConnection observer (ResultObserver 0: the other car generation, RadarCarScreen)
        try {
            Context ctx = getApplicationContext();
            Objects.requireNonNull(ctx);
            (kz7.G(ctx) ? new qv() : new w80(ctx))
                    .d(this, new d00(this, 0));

        } catch (Exception e) {
            CrashReporter.report(e);
        }

    // stopMonitoring: ttsHelper, never assigned
            if (ttsHelper != null) {
                ttsHelper.shutdown();
                ttsHelper = null;
            }

    // stopMonitoring: ItemSet.release waits in ItemSet.rest.java
            if (radarDetector != null) {
                radarDetector.release();
                radarDetector = null;
            }

    // sendRadarAlert: Wear bridge (CarSync), Wear issue
        CarSync wearBridge = this.carSync;
        if (!wearBridge.enabled) return;
        RadarAlertMessage alertEvent = new RadarAlertMessage(type, speed, distStr, skipSpeech);
        wearBridge.send(ctx, new CarMessage(isNew ? 11 : 10, alertEvent, false));

    // onRadarFound: widget map focus
        if (mapController != null && isSpecialRadar(radar)) {
            MapController mc = mapController;
            mc.focusedRadar = mc.shouldFocus(radar) ? radar : null;
            if (location.hasBearing()) mc.radarBearing = location.getBearing();
            else if (radar.getBearing() != 0) mc.radarBearing = (float) radar.getBearing();
            else mc.radarBearing = null;
            mc.refresh(mc.cameraMode);
        }

    // onDestroy: ttsHelper (never assigned)
        if (ttsHelper != null) {
            ttsHelper.shutdown();
        }

    // onDestroy: ItemSet.release (ItemSet.rest.java)
        if (radarDetector != null) {
            radarDetector.release();
        }

    // onDestroy: Wear bridge
        CarSync wb = this.carSync;
        if (!wb.enabled) return;
        wb.send(this, new CarMessage(3, null, false));

    // onStartCommand: widget map
                    if (mapVisible) showMap(null);

    // onStartCommand: Bluetooth start countdown overlay (n00, with startProgressCountdown)
                                countdownTask = new n00(this, start, useSound, useBT, soundOutput);
                                timerHandler.postDelayed(countdownTask, 1000);

    // onStartCommand: Wear bridge
                    carSync.start(this, btMode);

    // onRadarLost: widget map focus
        if (mapController != null && isSpecialRadar(this.currentRadar)) {
            MapController mc = mapController;
            if (mc.focusedRadar != null || mc.radarBearing != null) {
                mc.focusedRadar = null;
                mc.radarBearing = null;
                mc.refresh(mc.cameraMode);
            }
        }

    // onRadarLost: Wear bridge
        carSync.start(getApplicationContext(), false);






    // createAverageWidget: timer click (f00)
            try {
                timerButton.setOnClickListener(new f00(this, 0));
            } catch (Exception e) {

                CrashReporter.report(e);
            }


    // startIfPermitted: Xiaomi and Huawei dialogs (listeners g00, yr, um = CallbackAdapter2 1, ov = CountryChangeCallback 1; DeviceUtils)
            // The first manufacturer dialog returns before launchService and is shown until its
            // preference flag is set.
            if (!act.isFinishing() && manufacturer.contains("Xiaomi") && !sp.getBoolean("xiaomiflags", false)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(act, 0);
                builder.setTitleText(act.getString(R.string.xiaomi_title));
                builder.setMessageText(act.getString(R.string.xiaomi_subtitle));
                builder.setNegativeText(act.getString(R.string.cancel));
                builder.setPositiveText(act.getString(R.string.nav_setting));
                builder.negativeListener = new g00(sp, act, r, d);
                builder.positiveListener = new g00(act, sp, r, d);
                builder.setOnCancelListener(new yr(act, r, d, 1));
                builder.show();
                return;
            }

            final SharedPreferences sp2 = act.getSharedPreferences(PrefsNames.getDefaultPreferencesName(act), 0);
            int count = sp2.getInt("huaweiflags", 0);
            // The second manufacturer dialog is shown while its counter is below 2; it does not
            // return, so the service starts alongside it.
            if (!act.isFinishing() && DeviceUtils.hasProtectedApps(act) && manufacturer.equalsIgnoreCase("Huawei") && count < 2) {
                AlertDialogBuilder builder = new AlertDialogBuilder(act, 0);
                builder.setTitleText(act.getString(R.string.huawei_title));
                builder.setMessageText(act.getString(R.string.huawei_subtitle));
                builder.setNegativeText(act.getString(count != 0 ? R.string.bg_dontshow : R.string.cancel));
                builder.setPositiveText(act.getString(R.string.nav_setting));
                builder.negativeListener = new um(count, 2, sp2);
                builder.positiveListener = new ov(2, act, sp2);
                builder.show();
            }
}
