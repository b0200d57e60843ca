/*
 * Handles a dialog button click in one of two ways chosen by id: the default branch closes the
 * radar list dialog of a MyUserFragment and centres the map on the radar at position j, and kind 1
 * records a value in shared preferences and clears the dialog's flag.
 */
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
    public void onClick(AlertDialogBuilder i) {
        switch (id) {
            default:
                MyUserFragment fragment = (MyUserFragment) snowman;
                final int Olej = j;
                ArrayList eventList = fragment.callbackList;
                // The fragment first goes back to its no-selection state (pending radar cleared,
                // submit button hidden, add and help shown), whether or not a radar is selected
                // afterwards.
                fragment.pendingRadar = null;
                fragment.removeMenuItem.setVisible(false);
                fragment.helpMenuItem.setVisible(true);
                fragment.addMenuItem.setVisible(true);
                View submitButton = fragment.submitRadarButton;
                if (submitButton != null) {
                    submitButton.setVisibility(View.GONE);
                }
                i.dismiss();
                // A position at or past the callback list size leaves that unselected state in
                // place.
                if (eventList.size() > Olej) {
                    final MapItem x3 = (MapItem) fragment.radarList
                            .get(Olej);
                    // The camera jumps to the radar without animation, its entry becomes the
                    // selection and shows its info window, and the menu switches to the
                    // remove-only state.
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
