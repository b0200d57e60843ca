package unnamed;

import android.view.View;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.ReportAndCheck.DialogReportAndCheck;

public final class ReviewClickListener implements View.OnClickListener {
    public final byte action;
    public final ListFragment fragment;

    public ReviewClickListener(ListFragment listFragment, byte b) {
        this.action = b;
        this.fragment = listFragment;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.action;
        ListFragment listFragment = this.fragment;
        switch (b) {
            case 0:
                MapItem mapItem = listFragment.selectedRadar;
                if (mapItem != null) {
                    mapItem.r(RadarHelper.normalizeAngle(mapItem.b() - 10));
                    listFragment.requestDirections();
                    return;
                }
                return;
            case 1:
                MapItem mapItem2 = listFragment.selectedRadar;
                if (mapItem2 != null) {
                    mapItem2.r(RadarHelper.normalizeAngle(mapItem2.b() + 10));
                    listFragment.requestDirections();
                    return;
                }
                return;
            case 2:
                listFragment.buttonsContainer.setVisibility(8);
                listFragment.updateFloatingCard();
                MapItem mapItem3 = listFragment.selectedRadar;
                if (mapItem3 != null) {
                    mapItem3.r(RadarHelper.normalizeAngle(mapItem3.b()));
                    listFragment.updateSubmitButton(listFragment.selectedRadar);
                    String string = PrefsNames.getDefaultPreferences(listFragment.n()).getString("country", "0");
                    int parseInt = Integer.parseInt(string);
                    HttpTask radarRequestTask = new HttpTask(listFragment.n());
                    double c = listFragment.selectedRadar.c();
                    double d = listFragment.selectedRadar.d();
                    String f = listFragment.selectedRadar.f();
                    radarRequestTask.sendSpeedUpload(c, d, listFragment.selectedRadar.l(), parseInt, listFragment.selectedRadar.j(), listFragment.selectedRadar.b(), f);
                }
                listFragment.googleMap.j().y(true);
                listFragment.googleMap.j().B(true);
                listFragment.googleMap.j().z(true);
                CachedEntry cachedEntry = listFragment.selectedRadarCallback;
                if (cachedEntry != null) {
                    cachedEntry.p();
                    return;
                }
                return;
            default:
                if (listFragment.selectedRadar != null && ((MainActivity) listFragment.k()).s(listFragment.r(R.string.report_submit))) {
                    DialogReportAndCheck.l(listFragment.selectedRadar, listFragment);
                    return;
                }
                return;
        }
    }
}
