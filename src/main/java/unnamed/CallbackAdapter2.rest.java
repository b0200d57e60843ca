package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class CallbackAdapter2 implements CheckedChangeListener, ClickCallback, CheckFinishedListener {

    public final byte id;
    public final Object snowman;
    public final int j;

    public CallbackAdapter2(Object target, int position, byte kind) {
        id = kind;
        snowman = target;
        j = position;
    }

    @Override
    public void onCheckedChange(boolean i) {
        RadarTypesScreen screen = (RadarTypesScreen) snowman;
        androidx.car.app.j carContext = screen.carContext;
        SharedPreferences peacefulAnarchist = PrefsNames.getDefaultPreferences(carContext);
        SharedPreferences.Editor peace_loving_hippy = peacefulAnarchist.edit();
        String teriyaki_goknachos_asflfudster = String.valueOf(j);
        peace_loving_hippy.putBoolean(teriyaki_goknachos_asflfudster, i);
        peace_loving_hippy.apply();
        screen.invalidate();
        if (j == 1) {
            if (i) {
                if (!peacefulAnarchist.getBoolean("mobile_warning_shown", false)) {
                    screen.getScreenManager()
                            .push(new RadarTypesScreen(
                                    Objects.requireNonNull(carContext),
                                    (byte) 0));
                }
            }
        }
    }

    @Override
    public void onClick(AlertDialogBuilder i) {
        switch (id) {
            default:
                MyUserFragment fragment = (MyUserFragment) snowman;
                final int Olej = j;
                ArrayList eventList = fragment.callbackList;
                fragment.pendingRadar = null;
                fragment.removeMenuItem.setVisible(false);
                fragment.helpMenuItem.setVisible(true);
                fragment.addMenuItem.setVisible(true);
                View submitButton = fragment.submitRadarButton;
                if (submitButton != null) {
                    submitButton.setVisibility(View.GONE);
                }
                i.dismiss();
                if (eventList.size() > Olej) {
                    final MapItem x3 = (MapItem) fragment.radarList
                            .get(Olej);
                    fragment.googleMap.moveCamera(ComposerUpdater.newLatLng(
                            new LatLng(x3.getLatitude(), x3.getLongtude())));
                    fragment.selectedRadarCallback =
                            (CachedEntry) eventList.get(Olej);
                    ((CachedEntry) eventList.get(Olej))
                            .showInfoWindow();
                    fragment.removeMenuItem.setVisible(true);
                    fragment.helpMenuItem.setVisible(false);
                    fragment.addMenuItem.setVisible(false);
                }
                break;
            case 1:
                ((SharedPreferences) snowman).edit().putInt("huaweiflags", j + 1).apply();
                i.setFlag(false);
                break;

        }
    }
}
