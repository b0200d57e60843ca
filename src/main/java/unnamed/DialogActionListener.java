/*
 * Routes MainFragment's permission-request results and dialog button clicks back into the
 * fragment, with the kind byte choosing the branch in both callbacks. Result branches clear
 * awaitingResult, then either continue the setup flow or update the fragment's settings view
 * depending on isSetupActive. Click branches dismiss the dialog first, then cancel the selection,
 * continue to the next step, or open a system screen. All state read or changed here lives on the
 * fragment, so several listeners of different kinds can act on the same flags.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import android.view.View;
import androidx.activity.result.ActivityResultCallback;

import com.quatedor.radar.speedcam.Bluetooth.BluetoothDialogActivity;
import com.quatedor.radar.speedcam.R;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * MainFragment's permission results (kinds 0, 1 and 11) and its dialogs' buttons (kinds 2 to 10), as
 * the fragment's PermissionResultHandler.
 */
public final class DialogActionListener implements ActivityResultCallback, AlertDialogBuilder.ClickListener {
    public final MainFragment fragment;
    /**
     * Values not listed in a switch fall to that switch's default branch, which covers different
     * kinds in the two callbacks.
     */
    public final byte kind;

    public DialogActionListener(MainFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch(this.kind) {
            case 0: {
                // The result value is not used here; background-location state is read back from
                // the fragment instead.
                this.fragment.awaitingResult = false;
                // During setup the flow continues with whether background location is now held;
                // outside setup only the button is refreshed.
                if(this.fragment.isSetupActive()) {
                    this.fragment.continueAfterSettings(this.fragment.hasBackgroundLocation());
                }
                else {
                    this.fragment.updateBgLocationButton();
                }

                break;
            }
            case 1: {
                Boolean granted = (Boolean)result;
                this.fragment.awaitingResult = false;
                if(granted.booleanValue()) {
                    Object[] args = new Object[0];
                    LogTree.forest.getClass();
                    LogTree.debug(args);
                    this.fragment.continueAfterSettings(true);
                }
                else {
                    this.fragment.continueAfterSettings(false);
                    Object[] args = new Object[0];
                    LogTree.forest.getClass();
                    LogTree.debug(args);
                    // Each denial bumps times_ntf_dn in the default preferences, so a stored 2
                    // becomes 3. Commit writes synchronously, so the new count is on disk before
                    // this returns.
                    SharedPreferences preferences = PrefsNames.getDefaultPreferences(this.fragment.getContext());
                    int count = preferences.getInt("times_ntf_dn", 0);
                    preferences.edit().putInt("times_ntf_dn", count + 1).commit();
                }

                break;
            }
            // Every kind other than 0 and 1 lands here, and the granted flag drives the Bluetooth
            // step.
            default: {
                Boolean granted = (Boolean)result;
                this.fragment.awaitingResult = false;
                if(this.fragment.isSetupActive()) {
                    if(granted.booleanValue()) {
                        this.fragment.launchBluetoothDialog();
                    }
                    else {
                        this.fragment.cancelSelection();
                    }
                }
                else if(granted.booleanValue()) {
                    if(!this.fragment.bluetoothAdapter.isEnabled()) {
                        this.fragment.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 152);
                    }
                    else {
                        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), BluetoothDialogActivity.class), 156);
                    }
                }
                else {
                    this.fragment.bluetoothContainer.setVisibility(View.GONE);
                }

                break;
            }
        }
    }

    @Override
    public final void onClick(AlertDialogBuilder dialog) {
        switch(this.kind) {
            // Any kind not listed below ends here. It clears awaitingResult and cancels the
            // selection only while setup is active.
            default: {
                dialog.dismiss(false);
                this.fragment.awaitingResult = false;
                if(this.fragment.isSetupActive()) {
                    this.fragment.cancelSelection();
                }
                else {
                    this.fragment.awaitingResult = false;
                }

                break;
            }
            // Unlike the other buttons, this branch leaves awaitingResult untouched and hands
            // control to handleCarMode.
            case 2: {
                dialog.dismiss(false);
                this.fragment.handleCarMode();
                break;
            }
            // Unlike the default branch, this does nothing more outside setup.
            case 3: {
                dialog.dismiss(false);
                this.fragment.awaitingResult = false;
                if(this.fragment.isSetupActive()) {
                    this.fragment.cancelSelection();
                }

                break;
            }
            case 4: {
                dialog.dismiss(false);
                this.fragment.awaitingResult = false;
                this.fragment.launchBluetoothDialog();
                break;
            }
            // Kinds 5, 6 and 8 behave the same: they always cancel the selection, whether or not
            // setup is active.
            case 5: {
                dialog.dismiss(false);
                this.fragment.awaitingResult = false;
                this.fragment.cancelSelection();
                break;
            }
            case 6: {
                dialog.dismiss(false);
                this.fragment.awaitingResult = false;
                this.fragment.cancelSelection();
                break;
            }
            // pendingOverlay is raised before the settings screen opens. It is lowered again if no
            // activity can handle the intent.
            case 7: {
                FirebaseAnalytics.getInstance(this.fragment.requireContext()).logEvent("overlay_permission_accept", null);
                this.fragment.pendingOverlay = true;
                dialog.dismiss(false);
                try {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.fragment.requireContext().getPackageName()));
                    // The answer comes back to the fragment's onActivityResult under 200.
                    this.fragment.startActivityForResult(intent, 200);
                }
                catch(ActivityNotFoundException e) {
                    this.fragment.pendingOverlay = false;
                    this.fragment.awaitingResult = false;
                    // With no overlay settings screen available, the floating-widget preference is
                    // switched off in the default preferences file and the selection is cancelled.
                    Context context = this.fragment.requireContext();
                    context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), Context.MODE_PRIVATE).edit().putBoolean(this.fragment.getString(R.string.pref_widget_floating_key), false).apply();
                    this.fragment.cancelSelection();
                }

                break;
            }
            case 8: {
                dialog.dismiss(false);
                this.fragment.awaitingResult = false;
                this.fragment.cancelSelection();
                break;
            }
            // This branch only dismisses and asks for BLUETOOTH_CONNECT; awaitingResult is left as
            // it is.
            case 9: {
                dialog.dismiss(false);
                this.fragment.bluetoothPermissionLauncher.launch("android.permission.BLUETOOTH_CONNECT", null);
                break;
            }
        }
    }
}
