/*
 * Shows a Bluetooth device setup screen and hands the user's choice back to the screen that
 * started it. The select button goes through a permission check, then an enable-Bluetooth request
 * (code 152) if the adapter is off, then a device picker (code 156). onActivityResult stores the
 * picker's answer in the default shared preferences under "bluetlist3", "bluac" and "anagogcar",
 * and sets the static ConBlueReceiver.bluetoothState. The text of deviceNameView is the state the
 * other methods read: updateButtons and the continue button both decide by whether it is empty.
 * Back presses are ignored, so only the continue and cancel buttons close the screen.
 */
package com.quatedor.radar.speedcam;

import android.content.pm.PackageManager;
import unnamed.AlertDialogBuilder;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.quatedor.radar.speedcam.Bluetooth.BluetoothDialogActivity;
import com.quatedor.radar.speedcam.Bluetooth.ConBlueReceiver;

public class DisclaimerAlert extends AppCompatActivity {

    /**
     * Fetched once in onCreate; each path to the picker first asks it whether Bluetooth is on, to
     * choose between the enable request and the picker.
     */
    private BluetoothAdapter bluetoothAdapter;
    private Button cancelButton;
    private CheckBox consentCheckBox;
    private Button continueButton;
    private LinearLayout deviceLayout;
    private TextView deviceNameView;
    private CheckBox optionCheckBox;
    private Button selectDeviceButton;

    /**
     * Registered while the field is initialised, before the activity starts, as the result API
     * requires; the granted flag goes straight to onPermissionResult.
     */
    final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestPermission(),
        result -> onPermissionResult(result)
    );

    // 152: Bluetooth enable request, 156: device picker dialog
    @Override 
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK, meaning the user turned Bluetooth on, so the picker opens next; any
        // other result leaves the device row as it was.
        if (requestCode == 152) {
            if (resultCode == -1) {
                launchDeviceDialog();
            }
        } else if (requestCode == 156) {
            SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (resultCode == -1) {
                String data2 = data.getStringExtra("data");
                mPreferences.edit().putString("bluetlist3", data2).apply();
                // A successful pick that returns no name counts as clearing the choice: both flags
                // go false and the shown name is blanked.
                if (data2 == null || data2.isEmpty()) {
                    mPreferences.edit().putBoolean("bluac", false).putBoolean("anagogcar", false).apply();
                    ConBlueReceiver.bluetoothState = 2;
                    deviceNameView.setText("");
                } else {
                    // A real name turns both flags on and shows the device row with that name.
                    mPreferences.edit().putBoolean("bluac", true).putBoolean("anagogcar", true).apply();
                    deviceLayout.setVisibility(LinearLayout.VISIBLE);
                    deviceNameView.setText(data2);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_BACKGROUND_LOCATION");
                    }
                }
            } else if (resultCode == 1) {
                mPreferences.edit().putString("bluetlist3", "").apply();
                deviceNameView.setText("");
                deviceLayout.setVisibility(LinearLayout.GONE);
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("bluac", false).putBoolean("anagogcar", false).apply();
                ConBlueReceiver.bluetoothState = 2;
            } else {
                String previousName = mPreferences.getString("bluetlist3", "");
                if (previousName.isEmpty()) {
                    disableBluetoothAlert();
                    ConBlueReceiver.bluetoothState = 2;
                } else {
                    mPreferences.edit().putBoolean("bluac", true).apply();
                    deviceLayout.setVisibility(LinearLayout.VISIBLE);
                    deviceNameView.setText(previousName);
                }
            }
        }
        // Runs for every request code so the buttons always match the name now in the text view.
        updateButtons();
    }

    
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anagog_alert);
        setupToolbar();

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        deviceLayout = (LinearLayout) findViewById(R.id.device_layout);
        deviceNameView = (TextView) findViewById(R.id.bluetooth_devices_name);
        findViewById(R.id.year_plus).setVisibility(View.GONE);
        findViewById(R.id.linearLayout5).setVisibility(View.GONE);
        findViewById(R.id.autorenew_text_layout).setVisibility(View.GONE);
        findViewById(R.id.linearLayout5).setVisibility(View.GONE);

        continueButton = (Button) findViewById(R.id.button_accept);

        cancelButton = (Button) findViewById(R.id.button_cancel);

        // The consent box is hidden but left checked, so anything that reads it sees consent
        // given.
        consentCheckBox = (CheckBox) findViewById(R.id.CheckBoxConsent);
        consentCheckBox.setVisibility(CheckBox.GONE);
        consentCheckBox.setChecked(true);

        optionCheckBox = (CheckBox) findViewById(R.id.CheckBoxConsentNone);
        optionCheckBox.setVisibility(CheckBox.GONE);

        selectDeviceButton = (Button) findViewById(R.id.bluetooth_select);

        selectDeviceButton.setOnClickListener(view -> onSelectDeviceClick(view));

        continueButton.setOnClickListener(view -> onContinueClick(view));

        cancelButton.setOnClickListener(view -> onCancelClick(view));

        // Both flags are written on one editor, and the single apply below stores them together.
        SharedPreferences mPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor ed = mPreferences2.edit();
        ed.putBoolean("anagogshowed", true);
        ed.putBoolean("anagogshowedagain", false).apply();
        // Must run before updateButtons, which reads the text this call sets.
        restoreDeviceName(mPreferences2);
        updateButtons();
    }

    // Back navigation is disabled; the user has to pick one of the buttons.
    @Override 
    public void onBackPressed() {
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.mainToolbar);
        toolbar.setNavigationIcon(R.drawable.wizard_forward);
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        toolbar.setTitle(getString(R.string.bluetooth_settings_title));
        toolbar.setSubtitle(getString(R.string.bluetooth_settings_explain));
        setSupportActionBar(toolbar);
    }

    /**
     * The saved name is always put in the text view, but the row is shown only if the name is
     * non-empty and "bluac" is true; with "Car" saved and "bluac" false, the row stays hidden, yet
     * updateButtons still sees "Car" and shows only the continue button.
     */
    private void restoreDeviceName(SharedPreferences preferences) {
        String savedName = preferences.getString("bluetlist3", "");
        deviceNameView.setText(savedName);
        if (savedName.isEmpty() || !preferences.getBoolean("bluac", false)) {
            deviceLayout.setVisibility(LinearLayout.GONE);
        } else {
            deviceLayout.setVisibility(LinearLayout.VISIBLE);
        }
    }

    /**
     * When the check returns false, nothing happens here; the permission callback carries the flow
     * on once the user answers.
     */
    private void onSelectDeviceClick(View view) {
        if (checkBluetoothConnectPermission()) {
            if (!bluetoothAdapter.isEnabled()) {
                startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 152);
            } else {
                startActivityForResult(new Intent(this, BluetoothDialogActivity.class), 156);
            }
        }
    }

    /**
     * True means the flow may go on now; false means a permission request or rationale dialog has
     * been started instead.
     */
    private boolean checkBluetoothConnectPermission() {
        // Below API 31, BLUETOOTH_CONNECT is not a runtime permission, so the flow goes on directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Apps targeting API 30 or lower ask for the permission directly, with no rationale dialog
        // first.
        if (getApplicationInfo().targetSdkVersion <= 30) {
            permissionLauncher.launch("android.permission.BLUETOOTH_CONNECT");
            return false;
        }

        new AlertDialogBuilder(this, 0).setTitleText(getString(R.string.bluetooth_permission_title)).setContentText(getString(R.string.bluetooth_permission_rationale)).setConfirmClickListener(dialog -> onPermissionRationaleAccept(dialog)).setCancelClickListener(dialog -> onPermissionRationaleDecline(dialog)).setConfirmText(getString(R.string.bluetooth_permission_ok)).show();
        return false;
    }

    /**
     * Accepting the rationale closes the dialog and then starts the same permission request as the
     * direct path.
     */
    private void onPermissionRationaleAccept(AlertDialogBuilder dialog) {
        dialog.dismissDialog();
        permissionLauncher.launch("android.permission.BLUETOOTH_CONNECT");
    }

    /**
     * Declining turns Bluetooth alerts off rather than requesting the permission.
     */
    private void onPermissionRationaleDecline(AlertDialogBuilder dialog) {
        dialog.dismissDialog();
        disableBluetoothAlert();
    }    

    /**
     * When granted, this takes the same branch as onSelectDeviceClick; when denied, it only hides
     * the row and leaves the stored preferences as they were.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            if (!bluetoothAdapter.isEnabled()) {
                startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 152);
            } else {
                launchDeviceDialog();
            }
        } else {
            deviceLayout.setVisibility(LinearLayout.GONE);
        }
    }

    private void launchDeviceDialog() {
        // "bluac" is set before the picker opens; the cancel path in onActivityResult turns it off
        // again when no name was saved.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("bluac", true).apply();
        startActivityForResult(new Intent(this, BluetoothDialogActivity.class), 156);
        updateButtons();
    }

    /**
     * Leaves "bluetlist3" and the shown text alone, so updateButtons keeps reading whatever name
     * is displayed.
     */
    private void disableBluetoothAlert() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("bluac", false).apply();
        ConBlueReceiver.bluetoothState = 2;
        deviceLayout.setVisibility(LinearLayout.GONE);
    }

    private void onContinueClick(View view) {
        Intent resultIntent;
        String deviceName = deviceNameView.getText().toString();
        // With no name chosen, the click is passed to the select button, which starts device
        // selection instead of finishing.
        if (deviceName.isEmpty()) {
            selectDeviceButton.performClick();
        } else {
            resultIntent = new Intent(); 
            resultIntent.putExtra("anagogcar", true);
            resultIntent.putExtra("anagogdriving", false);
            // Returns RESULT_OK with "anagogcar" true and "anagogdriving" false.
            setResult(-1, resultIntent);
            finish();
        }
    }

    private void onCancelClick(View view) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("anagogcar", false);
        resultIntent.putExtra("anagogdriving", false);
        // Returns result code 1, so the caller can tell this apart from RESULT_CANCELED (0).
        setResult(1, resultIntent);
        finish();
    }

    private void updateButtons() {
        CharSequence deviceName = deviceNameView.getText();
        // No name: the continue button gets the "not now" label and both buttons show; with a
        // name, the cancel button is hidden.
        if (deviceName == null || deviceName.toString().isEmpty()) {
            continueButton.setText(getString(R.string.bluetooth_button_not_now));
            continueButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            continueButton.setText(getString(R.string.bluetooth_button_continue));
            continueButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        }
    }
}
