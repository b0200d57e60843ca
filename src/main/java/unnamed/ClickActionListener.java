package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.quatedor.radar.speedcam.MainActivity;

/**
 * MainFragment's buttons: 0 purchase, 1 the locked driving box, 2 the background-service shortcut,
 * 3 choose a device, 4 the chosen device, 5 background location.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final MainFragment fragment;
    public final byte kind;

    public ClickActionListener(MainFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                // Both buy the Bluetooth autostart product.
                ((MainActivity) fragment.requireActivity()).startPurchase(BillingManager.bluetoothIndex);
                return;
            case 2:
                // The system's battery settings; onStart refreshes the shortcut on return.
                ((MainActivity) fragment.requireActivity()).checkServiceOnStart = true;
                fragment.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                return;
            case 3:
            case 4:
                fragment.launchBluetoothDialog();
                return;
            default:
                fragment.handleCarMode();
        }
    }
}
