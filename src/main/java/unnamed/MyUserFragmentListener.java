package unnamed;

import android.location.Location;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;

/**
 * My radars' listeners: the floating card's insets become the map's padding; the last known
 * location arrives before the reports load; a tapped info window selects its radar; the delete
 * dialog's confirm deletes the selected radar at the server, then from the list and the map.
 */
public final class MyUserFragmentListener implements OnApplyWindowInsetsListener, OnCompleteListener<Location>,
        GoogleMap.OnInfoWindowClickListener, AlertDialogBuilder.ClickListener {
    public final MyUserFragment fragment;

    public MyUserFragmentListener(MyUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        fragment.paddingLeft = bars.left;
        fragment.paddingTop = bars.top;
        fragment.paddingRight = bars.right;
        fragment.paddingBottom = bars.bottom;
        fragment.updateMapPadding();
        return insets;
    }

    @Override
    public void onComplete(Task<Location> task) {
        if (task.isSuccessful()) {
            fragment.lastLocation = task.getResult();
        }
        fragment.reloadRadars();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        fragment.selectRadar(marker);
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        Marker marker = fragment.selectedRadarCallback;
        int selected = fragment.callbackList.indexOf(marker);
        if (selected < 0) {
            dialog.dismiss(false);
            return;
        }
        // As the map's delete: the dialog waits while the server deletes the point, and says so when it fails.
        dialog.setTitleText(fragment.getString(R.string.deleting));
        dialog.setContentText(fragment.getString(R.string.please_wait));
        dialog.showCancelButton(false);
        dialog.confirmClickListener = null;
        dialog.changeType(5, false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        AccountApi.deleteRadar((MainActivity) fragment.requireActivity(), marker.getPosition().latitude, marker.getPosition().longitude,
                ((MapItem) fragment.radarList.get(selected)).getType(),
                Integer.parseInt(PrefsNames.getDefaultPreferences(fragment.requireContext()).getString("country", "0")), () -> {
            int index = fragment.callbackList.indexOf(marker);
            if (index >= 0) {
                // radarList and callbackList are parallel: the same index leaves both.
                fragment.radarList.remove(index);
                fragment.callbackList.remove(index);
                marker.remove();
                fragment.selectedRadarCallback = null;
                fragment.radarAdapter.notifyItemRemoved(index);
                // The rows behind it move up: they are bound again, so a tap picks the radar at their new place.
                fragment.radarAdapter.notifyItemRangeChanged(0, fragment.radarList.size());
                fragment.updateFloatingCard();
                // Nothing is selected any more: the menu offers Add and Help again, as a tap on the map does.
                fragment.removeMenuItem.setVisible(false);
                fragment.addMenuItem.setVisible(true);
                fragment.helpMenuItem.setVisible(true);
            }
            dialog.dismiss(false);
        }, () -> {
            dialog.setTitleText(fragment.getString(R.string.error_subtitle));
            dialog.showContentText(false);
            dialog.changeType(1, false);
            dialog.setCancelable(true);
        });
    }
}
