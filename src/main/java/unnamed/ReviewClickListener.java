/*
 * Click listener whose action byte picks the fragment operation. Actions 0 and 1 turn the pending
 * radar's direction down or up by 10. Action 2 confirms the placement by uploading it and
 * restoring map gestures, and any other value opens the report dialog once login is satisfied.
 * Actions 0 to 2 do nothing to fragment.pendingRadar when it is null.
 */
package unnamed;

import android.view.View;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.ReportAndCheck.DialogReportAndCheck;


public final class ReviewClickListener implements View.OnClickListener {
    public final byte action;
    public final MyUserFragment fragment;

    public ReviewClickListener(MyUserFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MapItem mapItem = fragment.pendingRadar;
                if (mapItem != null) {
                    // Subtracts 10 and passes the result through normalizeAngle, so a direction of
                    // 5 is stored as whatever normalizeAngle makes of -5; requestDirections runs
                    // afterwards.
                    mapItem.setDirection(RadarHelper.normalizeAngle(mapItem.getDirection() - 10));
                    fragment.requestDirections();
                    return;
                }
                return;
            case 1:
                MapItem mapItem2 = fragment.pendingRadar;
                if (mapItem2 != null) {
                    mapItem2.setDirection(RadarHelper.normalizeAngle(mapItem2.getDirection() + 10));
                    fragment.requestDirections();
                    return;
                }
                return;
            case 2:
                fragment.buttonsContainer.setVisibility(View.GONE);
                fragment.updateFloatingCard();
                MapItem mapItem3 = fragment.pendingRadar;
                if (mapItem3 != null) {
                    // Normalizes once more before the value is shown and uploaded, so the sent
                    // direction matches the stored one.
                    mapItem3.setDirection(RadarHelper.normalizeAngle(mapItem3.getDirection()));
                    fragment.updateSubmitButton(fragment.pendingRadar);
                    String countryText = PrefsNames.getDefaultPreferences(fragment.getContext()).getString("country", "0");
                    // A missing country preference defaults to "0", giving 0; a non-numeric stored
                    // value makes parseInt throw NumberFormatException.
                    int country = Integer.parseInt(countryText);
                    HttpTask radarRequestTask = new HttpTask(fragment.getContext());
                    double latitude = fragment.pendingRadar.getLatitude();
                    double longitude = fragment.pendingRadar.getLongitude();
                    String name = fragment.pendingRadar.getName();
                    radarRequestTask.sendSpeedUpload(latitude, longitude, fragment.pendingRadar.getType(), country, fragment.pendingRadar.getSpeed(), fragment.pendingRadar.getDirection(), name);
                }
                // Gestures are turned back on and the selected marker's info window reopened even
                // when no item was pending.
                fragment.googleMap.getUiSettings().setScrollGesturesEnabled(true);
                fragment.googleMap.getUiSettings().setZoomGesturesEnabled(true);
                fragment.googleMap.getUiSettings().setTiltGesturesEnabled(true);
                com.google.android.gms.maps.model.Marker selectedMarker = fragment.selectedRadarCallback;
                if (selectedMarker != null) {
                    selectedMarker.showInfoWindow();
                    return;
                }
                return;
            default:
                // Needs a pending item and a true requireLogin result; the host activity must be a
                // MainActivity or the cast throws.
                if (fragment.pendingRadar != null && ((MainActivity) fragment.getActivity()).requireLogin(fragment.getString(R.string.report_submit))) {
                    DialogReportAndCheck.open(fragment.pendingRadar, fragment);
                    return;
                }
                return;
        }
    }
}
