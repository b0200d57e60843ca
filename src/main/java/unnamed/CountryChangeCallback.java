package unnamed;

import android.content.SharedPreferences;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.ReportAndCheck.DialogReportAndCheck;

import java.util.ArrayList;

/**
 * One class serves many callbacks, the kind byte picking the branch. The branches here are those
 * of jobs in the build (28: My radars' loaded reports; 29: My radars' direction dialog, "one
 * direction"; 12: the report screen's answer); the others stay in CountryChangeCallback.rest.java.
 */
public final class CountryChangeCallback implements ResultDispatcher, AlertDialogBuilder.ClickListener, StringCallback {
    public final byte kind;
    public final Object target;
    public final Object payload;

    public CountryChangeCallback(Object obj, Object obj2, byte kind) {
        this.kind = kind;
        target = obj;
        payload = obj2;
    }

    @Override
    public void dispatch(ArrayList items) {
        onRadarsLoaded(items);
    }

    public void onRadarsLoaded(ArrayList arrayList) {
        MyUserFragment listFragment = (MyUserFragment) target;
        SharedPreferences sharedPreferences = (SharedPreferences) payload;
        // Results that arrive after detach are dropped.
        if (!listFragment.isAdded()) {
            return;
        }
        for (Object item : arrayList) {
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
            listFragment.radarList.add(mapItem);
            listFragment.callbackList.add(listFragment.googleMap.addMarker(SpeedCamMarkerMapper.buildMarker(mapItem, listFragment.requireContext())));
        }
        GoogleMap googleMap = listFragment.googleMap;
        Location location = listFragment.lastLocation;
        if (arrayList.isEmpty() && googleMap != null && location != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 11.0f));
        }
        listFragment.radarAdapter.notifyDataSetChanged();
        if (listFragment.loadingDialog != null) {
            listFragment.loadingDialog.dismiss();
        }
        // The help screen opens only once: the flag defaults to true and is written false first.
        if (sharedPreferences.getBoolean("firstuserhelp", true)) {
            sharedPreferences.edit().putBoolean("firstuserhelp", false).apply();
            listFragment.showHelp();
        }
        listFragment.cameraUpdatePending = true;
        listFragment.updateFloatingCard();
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        // 29: the new radar is listed on its preview marker, and the turn buttons show over the
        // map, its gestures locked, until OK (ReviewClickListener 2) sends the direction.
        MyUserFragment fragment = (MyUserFragment) target;
        fragment.addRadar(fragment.pendingRadar, (Marker) payload, false);
        fragment.buttonsContainer.setVisibility(View.VISIBLE);
        fragment.updateFloatingCard();
        fragment.googleMap.getUiSettings().setScrollGesturesEnabled(false);
        fragment.googleMap.getUiSettings().setZoomGesturesEnabled(false);
        fragment.googleMap.getUiSettings().setTiltGesturesEnabled(false);
        fragment.requestDirections();
        dialog.dismiss(false);
    }

    @Override
    public void onResult(String response) {
        switch (kind) {
            case 12:
                DialogReportAndCheck reportActivity = (DialogReportAndCheck) target;
                AlertDialogBuilder progressDialog = (AlertDialogBuilder) payload;
                // The progress dialog is closed first so that it never stays on screen under the
                // result dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.close(false);
                }
                // A reply counts as success only if its text contains "success". Null, empty or
                // any other reply shows the retry dialog.
                if (response != null && !response.isEmpty() && response.contains("success")) {
                    AlertDialogBuilder successDialog = new AlertDialogBuilder(reportActivity, 2);
                    successDialog.setTitleText(reportActivity.getString(R.string.Suggestionsent));
                    successDialog.setContentText(reportActivity.getString(R.string.report_success));
                    successDialog.setConfirmText(reportActivity.getString(R.string.dialog_ok));
                    successDialog.confirmListener = new ReportDialogHandler(reportActivity, (byte) 1);
                    // The success dialog can only be left through its confirm button.
                    successDialog.setCancelable(false);
                    successDialog.show();
                } else {
                    AlertDialogBuilder errorDialog = new AlertDialogBuilder(reportActivity, 1);
                    errorDialog.setTitleText(reportActivity.getString(R.string.error));
                    errorDialog.setContentText(reportActivity.getString(R.string.error));
                    errorDialog.setConfirmText(reportActivity.getString(R.string.retry));
                    errorDialog.confirmListener = new ReportDialogHandler(reportActivity, (byte) 0);
                    errorDialog.setCancelText(reportActivity.getString(R.string.cancel));
                    errorDialog.show();
                }
                return;
            default:
                return;
        }
    }
}
