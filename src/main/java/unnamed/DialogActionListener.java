package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.quatedor.radar.speedcam.Bluetooth.BluetoothDialogActivityCompose;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class DialogActionListener implements ActivityResultCallback, ClickCallback {
    public final MainFragment fragment;
    public final byte kind;

    public DialogActionListener(MainFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override  // unnamed.ActivityResultCallback
    public final void onActivityResult(Object result) {
        switch(this.kind) {
            case 0: {
                this.fragment.dialogShowing = false;
                if(this.fragment.isSetupFlow()) {
                    this.fragment.onPermissionResult(this.fragment.isPermissionGranted());
                }
                else {
                    this.fragment.refreshState();
                }

                break;
            }
            case 1: {
                Boolean granted = (Boolean)result;
                this.fragment.dialogShowing = false;
                if(granted.booleanValue()) {
                    Object[] args = new Object[0];
                    LogTree.forest.getClass();
                    LogTree.debug(args);
                    this.fragment.onPermissionResult(true);
                }
                else {
                    this.fragment.onPermissionResult(false);
                    Object[] args = new Object[0];
                    LogTree.forest.getClass();
                    LogTree.debug(args);
                    SharedPreferences preferences = PrefsNames.getDefaultPreferences(this.fragment.n());
                    int count = preferences.getInt("", 0);
                    preferences.edit().putInt("", count + 1).commit();
                }

                break;
            }
            default: {
                Boolean granted = (Boolean)result;
                this.fragment.dialogShowing = false;
                if(this.fragment.isSetupFlow()) {
                    if(granted.booleanValue()) {
                        this.fragment.startBluetoothSetup();
                    }
                    else {
                        this.fragment.continueSetup();
                    }
                }
                else if(granted.booleanValue()) {
                    if(!this.fragment.bluetoothAdapter.isEnabled()) {
                        this.fragment.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 152);
                    }
                    else {
                        this.fragment.startActivityForResult(new Intent(this.fragment.k(), BluetoothDialogActivityCompose.class), 156);
                    }
                }
                else {
                    this.fragment.bluetoothView.setVisibility(8);
                }

                break;
            }
        }
    }

    @Override  // unnamed.ClickCallback
    public final void onDialogChoice(j65 dialog) {
        switch(this.kind) {
            default: {
                dialog.e(false);
                this.fragment.dialogShowing = false;
                if(this.fragment.isSetupFlow()) {
                    this.fragment.continueSetup();
                }
                else {
                    this.fragment.requestPermission();
                }

                break;
            }
            case 2: {
                dialog.e(false);
                this.fragment.onDialogConfirmed();
                break;
            }
            case 3: {
                dialog.e(false);
                this.fragment.dialogShowing = false;
                if(this.fragment.isSetupFlow()) {
                    this.fragment.continueSetup();
                }

                break;
            }
            case 4: {
                dialog.e(false);
                this.fragment.dialogShowing = false;
                this.fragment.startBluetoothSetup();
                break;
            }
            case 5: {
                dialog.e(false);
                this.fragment.dialogShowing = false;
                this.fragment.continueSetup();
                break;
            }
            case 6: {
                dialog.e(false);
                this.fragment.dialogShowing = false;
                this.fragment.continueSetup();
                break;
            }
            case 7: {
                FirebaseAnalytics.getInstance(this.fragment.X()).b(null, "overlay_permission_accept");
                this.fragment.overlayPermissionRequested = true;
                dialog.e(false);
                try {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.fragment.X().getPackageName()));
                    ((MainActivity)this.fragment.W()).awaitingOverlayResult = true;
                    this.fragment.W().startActivityForResult(intent, 200);
                }
                catch(ActivityNotFoundException e) {
                    this.fragment.overlayPermissionRequested = false;
                    this.fragment.dialogShowing = false;
                    Context context = this.fragment.X();
                    context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0).edit().putBoolean(this.fragment.r(R.string.pref_widget_floating_key), false).apply();
                    this.fragment.continueSetup();
                }

                break;
            }
            case 8: {
                dialog.e(false);
                this.fragment.dialogShowing = false;
                this.fragment.continueSetup();
                break;
            }
            case 9: {
                dialog.e(false);
                this.fragment.bluetoothPermissionLauncher.launch("android.permission.BLUETOOTH_CONNECT", null);
                break;
            }
        }
    }
}
