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
        byte b = this.action;
        MyUserFragment listFragment = this.fragment;
        switch (b) {
            case 0:
                MapItem mapItem = listFragment.pendingRadar;
                if (mapItem != null) {
                    mapItem.setDirection(RadarHelper.normalizeAngle(mapItem.getDirection() - 10));
                    listFragment.requestDirections();
                    return;
                }
                return;
            case 1:
                MapItem mapItem2 = listFragment.pendingRadar;
                if (mapItem2 != null) {
                    mapItem2.setDirection(RadarHelper.normalizeAngle(mapItem2.getDirection() + 10));
                    listFragment.requestDirections();
                    return;
                }
                return;
            case 2:
                listFragment.buttonsContainer.setVisibility(View.GONE);
                listFragment.updateFloatingCard();
                MapItem mapItem3 = listFragment.pendingRadar;
                if (mapItem3 != null) {
                    mapItem3.setDirection(RadarHelper.normalizeAngle(mapItem3.getDirection()));
                    listFragment.updateSubmitButton(listFragment.pendingRadar);
                    String string = PrefsNames.getDefaultPreferences(listFragment.getContext()).getString("country", "0");
                    int parseInt = Integer.parseInt(string);
                    HttpTask radarRequestTask = new HttpTask(listFragment.getContext());
                    double c = listFragment.pendingRadar.getLatitude();
                    double d = listFragment.pendingRadar.getLongitude();
                    String f = listFragment.pendingRadar.getName();
                    radarRequestTask.sendSpeedUpload(c, d, listFragment.pendingRadar.getType(), parseInt, listFragment.pendingRadar.getSpeed(), listFragment.pendingRadar.getDirection(), f);
                }
                listFragment.googleMap.getUiSettings().setScrollGesturesEnabled(true);
                listFragment.googleMap.getUiSettings().setZoomGesturesEnabled(true);
                listFragment.googleMap.getUiSettings().setTiltGesturesEnabled(true);
                com.google.android.gms.maps.model.Marker cachedEntry = listFragment.selectedRadarCallback;
                if (cachedEntry != null) {
                    cachedEntry.showInfoWindow();
                    return;
                }
                return;
            default:
                if (listFragment.pendingRadar != null && ((MainActivity) listFragment.getActivity()).requireLogin(listFragment.getString(R.string.report_submit))) {
                    DialogReportAndCheck.open(listFragment.pendingRadar, listFragment);
                    return;
                }
                return;
        }
    }
}
