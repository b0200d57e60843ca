/*
 * Applies the results of several asynchronous lookups and dialog clicks to the screen or service
 * objects passed in at construction. onRadarsLoaded puts loaded radars into a user fragment's list
 * and map. onCountryResult stores a new country's code, database version, name, direction-check
 * and unit preferences, then reloads radar data for the background service (kind 2) or the map
 * fragment (every other kind). onClick parks the car (27) or starts the direction choice for a new
 * radar (29), and onResult shows the outcome of a sent report (12). Each branch casts target and
 * payload to the types it expects, so a kind must be paired with matching objects or the cast
 * throws ClassCastException.
 */
package unnamed;

import android.content.SharedPreferences;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quatedor.radar.speedcam.Anagog.AnagogHelper;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.ReportAndCheck.DialogReportAndCheck;
import com.quatedor.radar.speedcam.Widget.BgService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One class serves many callback interfaces. The kind byte selects the branch inside each method,
 * and the meaning of target and payload depends on that kind. Kind 2 (the detection service's
 * country change while driving), kind 25 (the map's), kind 27 (park here), 28 (My radars' loaded
 * reports), 29 (My radars' direction dialog, "one direction") and 12 (the report screen's answer)
 * stand here; the other kinds wait in CountryChangeCallback.rest.java.
 */
public final class CountryChangeCallback implements ResultDispatcher, AlertDialogBuilder.ClickListener, StringCallback {
    /**
     * Selects the branch in each method. An unmatched kind falls to the map branch in
     * onCountryResult and does nothing in onClick and onResult.
     */
    public final byte kind;
    public final Object target;
    public final Object payload;

    /**
     * The arguments come in the order target, payload, kind, which differs from the field order.
     */
    public CountryChangeCallback(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Does not check kind: any instance used as a ResultDispatcher treats target as a
     * MyUserFragment and payload as a SharedPreferences.
     */
    @Override
    public void dispatch(ArrayList items) {
        onRadarsLoaded(items);
    }

    /**
     * Adds the loaded items to the fragment's list, map and adapter, then runs the follow-up steps
     * that wait on a finished load: dismissing the loading dialog, showing first-run help,
     * updating the floating card and opening a pending direction dialog.
     */
    public void onRadarsLoaded(ArrayList radars) {
        MyUserFragment listFragment = (MyUserFragment) target;
        SharedPreferences sharedPreferences = (SharedPreferences) payload;
        // Results that arrive after detach are dropped.
        if (!listFragment.isAdded()) {
            return;
        }
        for (Object item : radars) {
            MapItem mapItem = (MapItem) item;
            // radarCount keeps the largest count seen across the items.
            if (mapItem.getCount() > listFragment.radarCount) {
                listFragment.radarCount = mapItem.getCount();
            }
            // Items with category below 4 get no map marker and are left out, so that radarList and
            // callbackList stay parallel.
            if (mapItem.getCategory() < 4 || listFragment.googleMap == null) {
                continue;
            }
            // The item and its marker are added in the same step, so index i in radarList and
            // callbackList names the same radar. For example, categories 2, 5, 7 give two entries
            // in each list, for 5 and 7.
            listFragment.radarList.add(mapItem);
            listFragment.callbackList.add(listFragment.googleMap.addMarker(SpeedCamMarkerMapper.buildMarker(mapItem, listFragment.requireContext())));
        }
        GoogleMap googleMap = listFragment.googleMap;
        Location location = listFragment.lastLocation;
        // The camera moves only when the result is wholly empty. If every item was filtered out by
        // category, radars is not empty and the camera stays where it is.
        if (radars.isEmpty() && googleMap != null && location != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 11.0f));
        }
        // The adapter is notified even when nothing was added.
        listFragment.radarAdapter.notifyDataSetChanged();
        if (listFragment.loadingDialog != null) {
            listFragment.loadingDialog.dismiss();
        }
        // The help screen opens only once: the flag defaults to true and is written false first.
        if (sharedPreferences.getBoolean("firstuserhelp", true)) {
            sharedPreferences.edit().putBoolean("firstuserhelp", false).apply();
            listFragment.showHelp();
        }
        // Set on every finished load, empty ones included, before updateFloatingCard is called.
        listFragment.cameraUpdatePending = true;
        listFragment.updateFloatingCard();
        // A direction dialog asked for before the radars were loaded opens now for pendingRadar.
        if (listFragment.directionAwaitsMap) {
            listFragment.showDirectionDialog(listFragment.pendingRadar);
        }
    }

    /**
     * failed means nothing is applied. On failure, completed alone decides whether the pending
     * flag is cleared. On success the flag is always cleared.
     */
    public void onCountryResult(String countryCode, int version, boolean completed, boolean failed, LocationInfo locationInfo) {
        switch (kind) {
            case 2:
                BgService bgService = (BgService) this.target;
                CountryDetector detector = (CountryDetector) this.payload;
                // A failure without completed leaves countryChanging true.
                if (failed) {
                    if (completed) {
                        bgService.countryChanging = false;
                    }
                    return;
                }
                // The old country's radar state and current radar are dropped before the new code
                // is stored.
                bgService.resetRadarState();
                bgService.currentRadar = null;
                bgService.countryCode = countryCode;
                SharedPreferences preferences = PrefsNames.getDefaultPreferences(bgService.getApplicationContext());
                // Codes are compared as strings. Unlike the map branch, this branch only switches
                // direction check on for "4", "12" and "11" and leaves the stored value alone for
                // other codes.
                boolean checksDirection = countryCode.equals("4") || countryCode.equals("12") || countryCode.equals("11");
                // The version key is built by concatenation: code "12" with version 3 writes 3
                // under "dbversion12".
                SharedPreferences.Editor editor = preferences.edit().putString(bgService.getString(R.string.pref_country), countryCode)
                        .putInt("dbversion" + countryCode, version).putString("countryname", detector.info().name);
                if (checksDirection) {
                    editor.putBoolean(bgService.getString(R.string.pref_directioncheck), true);
                }
                editor.apply();
                // Direction check needs both country support and the user preference. locationInfo
                // answers support when present; RadarHelper is asked only when it is null.
                if (locationInfo != null) {
                    bgService.directionCheckEnabled = locationInfo.supportsDirectionCheck() && preferences.getBoolean(bgService.getString(R.string.pref_directioncheck), false);
                } else {
                    bgService.directionCheckEnabled = RadarHelper.supportsDirectionCheck(bgService, countryCode) && preferences.getBoolean(bgService.getString(R.string.pref_directioncheck), false);
                }
                // Units are forced by country on every change: "-1" for "5" and "6", "1" for any
                // other code.
                if (countryCode.equals("5") || countryCode.equals("6")) {
                    preferences.edit().putString(bgService.getString(R.string.pref_units), "-1").apply();
                } else {
                    preferences.edit().putString(bgService.getString(R.string.pref_units), "1").apply();
                }
                // apply updates the in-memory preferences at once, so loadSpeedUnits sees the unit
                // just written even before it reaches disk.
                bgService.loadSpeedUnits(preferences);
                // The clear runs under bgService.lock so it does not interleave with other code
                // synchronized on that lock.
                synchronized (bgService.lock) {
                    bgService.pendingAlerts.clear();
                }
                // An earlier load is cancelled and released before a new one starts, so at most
                // one SessionLoadTask is referenced.
                if (bgService.initTask != null) {
                    bgService.initTask.cancel(true);
                    bgService.initTask = null;
                }
                bgService.initTask = new SessionLoadTask(bgService);
                bgService.initTask.execute();
                // The flag is cleared right after the load is started, not when it finishes.
                bgService.countryChanging = false;
                return;
            default:
                // Kind 25: the map's country change.
                RadarMapFragment radarMapFragment = (RadarMapFragment) this.target;
                CountryDetector countryDetector = (CountryDetector) this.payload;
                // A detached fragment (null context) is treated like a failure. The pending flag
                // is cleared only once the lookup reports completion.
                if (failed || radarMapFragment.getContext() == null) {
                    if (completed) {
                        radarMapFragment.countryChangePending = false;
                    }
                    return;
                }
                // A fresh locationInfo replaces reviewPrompt. Otherwise the existing one is
                // updated in place. If both are null, nothing is stored and MainActivity is left
                // unchanged.
                if (locationInfo != null) {
                    radarMapFragment.reviewPrompt = locationInfo;
                } else if (radarMapFragment.reviewPrompt != null) {
                    radarMapFragment.reviewPrompt.setCountry(countryCode);
                    radarMapFragment.reviewPrompt.setVersion(version);
                    radarMapFragment.reviewPrompt.setDirectionCheck(RadarHelper.supportsDirectionCheck(radarMapFragment.getContext(), countryCode));
                }
                MainActivity mainActivity = (MainActivity) radarMapFragment.getActivity();
                if (radarMapFragment.reviewPrompt != null && mainActivity != null) {
                    // MainActivity receives the same object, not a copy, so later changes to
                    // reviewPrompt show in both.
                    mainActivity.locationInfo = radarMapFragment.reviewPrompt;
                    mainActivity.countryCode = countryCode;
                }
                radarMapFragment.countryCode = countryCode;
                SharedPreferences prefs = PrefsNames.getDefaultPreferences(radarMapFragment.getContext());
                prefs.edit().putString(radarMapFragment.getString(R.string.pref_country), countryCode).putInt("dbversion" + countryCode, version)
                        .putString("countryname", countryDetector.info().name)
                        // Overwritten on every change: true for these three codes, false for all others.
                        .putBoolean(radarMapFragment.getString(R.string.pref_directioncheck),
                                countryCode.equals("4") || countryCode.equals("12") || countryCode.equals("11"))
                        // Units are forced by country: "-1" for these two codes and "1" otherwise.
                        .putString(radarMapFragment.getString(R.string.pref_units), countryCode.equals("5") || countryCode.equals("6") ? "-1" : "1")
                        .apply();
                // Because the preference was just written, any code other than "4", "12" or "11"
                // reads false here. For example, code "7" gives directionCheckEnabled false
                // whatever the country supports.
                boolean allowed = locationInfo != null ? locationInfo.supportsDirectionCheck()
                        : RadarHelper.supportsDirectionCheck(radarMapFragment.getContext(), countryCode);
                radarMapFragment.directionCheckEnabled = allowed && prefs.getBoolean(radarMapFragment.getString(R.string.pref_directioncheck), false);
                // The markers of the old country go, and the new country's radars load.
                radarMapFragment.refreshRadars();
                radarMapFragment.loadDatabase();
                // Cleared only after the refresh and the database load have been started.
                radarMapFragment.countryChangePending = false;
                return;
        }
    }

    @Override
    public void onClick(AlertDialogBuilder alertDialogBuilder) {
        switch (kind) {
            case 27:
                RadarMapFragment radarMapFragment = (RadarMapFragment) target;
                LatLng place = (LatLng) payload;
                // The confirm dialog is closed before any marker work.
                alertDialogBuilder.close(false);
                // Only one parked-car marker is kept: the previous one is removed before the new
                // one is added.
                if (radarMapFragment.destinationMarker != null) {
                    radarMapFragment.destinationMarker.remove();
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Pattern "HH:mm dd/MM/yyyy" gives a 24-hour time, then day/month/year. Locale.US
                // keeps the digits ASCII in every device language.
                String parkedTime = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US).format(new Date(currentTimeMillis));
                radarMapFragment.destinationMarker = radarMapFragment.markerFactory.addMarker(new MarkerOptions().position(place)
                        .icon(BitmapDescriptorFactory.fromResource(2131231029)).title(radarMapFragment.getString(R.string.mycar))
                        .snippet(radarMapFragment.getString(R.string.parkedat) + " " + parkedTime));
                radarMapFragment.destinationMarker.setTag("mypark");
                // The delete button appears as soon as a car position exists.
                radarMapFragment.deleteCarButton.setVisibility(View.VISIBLE);
                // Coordinates are stored as strings from Double.toString and the time in epoch
                // milliseconds.
                PrefsNames.getDefaultPreferences(radarMapFragment.getContext()).edit()
                        .putString("carlatitude", Double.toString(place.latitude))
                        .putString("carlongitude", Double.toString(place.longitude))
                        .putLong("cardtime", currentTimeMillis).apply();
                // Posts a notification built from the car-parked title and subtitle strings.
                AnagogHelper.showNotification(radarMapFragment.getContext(), radarMapFragment.getContext().getString(R.string.carparked),
                        radarMapFragment.getContext().getString(R.string.carparked_subtitle));
                return;
            case 29: {
                // 29: the new radar is listed on its preview marker, and the turn buttons show over the
                // map, its gestures locked, until OK (ReviewClickListener 2) sends the direction.
                MyUserFragment fragment = (MyUserFragment) target;
                fragment.addRadar(fragment.pendingRadar, (Marker) payload, false);
                fragment.buttonsContainer.setVisibility(View.VISIBLE);
                fragment.updateFloatingCard();
                // Scroll, zoom and tilt are locked while the turn buttons show. Rotation is left
                // unchanged.
                fragment.googleMap.getUiSettings().setScrollGesturesEnabled(false);
                fragment.googleMap.getUiSettings().setZoomGesturesEnabled(false);
                fragment.googleMap.getUiSettings().setTiltGesturesEnabled(false);
                fragment.requestDirections();
                // This branch dismisses the dialog last, while kind 27 closes it first.
                alertDialogBuilder.dismiss(false);
                return;
            }
            // Any other kind ignores the click, and the dialog stays open.
            default:
                return;
        }
    }

    @Override
    public void onResult(String response) {
        switch (kind) {
            case 12:
                DialogReportAndCheck reportActivity = (DialogReportAndCheck) target;
                AlertDialogBuilder progressDialog = (AlertDialogBuilder) payload;
                // The progress dialog is closed only if it is still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.close(false);
                }
                // A null or empty response counts as an error. Any response containing the
                // substring "success" anywhere counts as success.
                if (response != null && !response.isEmpty() && response.contains("success")) {
                    AlertDialogBuilder successDialog = new AlertDialogBuilder(reportActivity, 2);
                    successDialog.setTitleText(reportActivity.getString(R.string.Suggestionsent));
                    successDialog.setContentText(reportActivity.getString(R.string.report_success));
                    successDialog.setConfirmText(reportActivity.getString(R.string.dialog_ok));
                    successDialog.confirmListener = new ReportDialogHandler(reportActivity, (byte) 1);
                    // The success dialog cannot be cancelled, so the user leaves it through OK,
                    // which is handled by ReportDialogHandler kind 1.
                    successDialog.setCancelable(false);
                    successDialog.show();
                } else {
                    AlertDialogBuilder errorDialog = new AlertDialogBuilder(reportActivity, 1);
                    errorDialog.setTitleText(reportActivity.getString(R.string.error));
                    errorDialog.setContentText(reportActivity.getString(R.string.error));
                    errorDialog.setConfirmText(reportActivity.getString(R.string.retry));
                    // The error dialog offers retry through ReportDialogHandler kind 0, next to a
                    // cancel button.
                    errorDialog.confirmListener = new ReportDialogHandler(reportActivity, (byte) 0);
                    errorDialog.setCancelText(reportActivity.getString(R.string.cancel));
                    errorDialog.show();
                }
                return;
            // Other kinds do nothing, so the progress dialog is not closed here.
            default:
                return;
        }
    }
}
