/*
 * Lists the phone's bonded Bluetooth devices, lets the user mark some, and on confirm stores the
 * marked ones as JSON in default shared preferences under "bluetoothList2" and returns their names
 * joined with ", ". On API 31 and up without BLUETOOTH_CONNECT, onCreate asks for it, either
 * directly or after an explanation dialog, and the list is filled only once
 * onRequestPermissionsResult sees a grant; otherwise onCreate fills it at once. loadDevices reads
 * the stored JSON to pre-mark devices by address and saveSelection overwrites it, so the two share
 * that key and the devices list shown by the adapter.
 */
package com.quatedor.radar.speedcam.Bluetooth;

import unnamed.AlertDialogBuilder;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.quatedor.radar.speedcam.R;

import androidx.core.content.res.ResourcesCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothDialogActivity extends AppCompatActivity {
    /**
     * One item per bonded device, in the bonded set's iteration order; this same instance is given
     * to BluetoothDeviceAdapter and later scanned by saveSelection, so both work on the same item
     * objects.
     */
    private final List devices = new ArrayList<>();
    /**
     * Replaced by the list decoded in loadDevices, then cleared and refilled in saveSelection just
     * before it is serialized.
     */
    private List selectedDevices;
    private final View.OnClickListener confirmClickListener = view -> this.saveSelection(view);

    public BluetoothDialogActivity() {
        this.selectedDevices = new ArrayList();
    }

    /**
     * Keeps only items that are selected and have both a name and an address, and writes them with
     * commit, which finishes the write before finish runs. At least one joined name gives -1
     * (RESULT_OK) with the names in extra "data"; none gives 1.
     */
    private void saveSelection(View view) {
        StringBuilder joinedSelected = new StringBuilder();
        this.selectedDevices.clear();
        for (BluetoothDeviceItem device : (List<BluetoothDeviceItem>) this.devices) {
            if (device.isSelected() && device.getName() != null && device.getAddress() != null) {
                joinedSelected.append(device.getName());
                joinedSelected.append(", ");
                this.selectedDevices.add(device);
            }
        }
        // Drops the trailing separator: names "Car" and "Phone" give "Car, Phone, " and then "Car,
        // Phone"; with no selection "" stays "".
        String cleanedText = joinedSelected.toString().replaceAll(", $", "");
        StringBuilder result = new StringBuilder(cleanedText);
        PreferenceManager.getDefaultSharedPreferences(getApplication())
                .edit()
                .putString("bluetoothList2", new Gson().toJson(this.selectedDevices))
                .commit();
        setResult(result.length() == 0 ? 1 : -1,
                new Intent().putExtra("data", result.toString()));
        finish();
    }

    /**
     * Positive action of the explanation dialog: it closes the dialog, then requests
     * BLUETOOTH_CONNECT with code 2323, the code that onRequestPermissionsResult checks.
     */
    private void requestBluetoothPermission(AlertDialogBuilder dialog) {
        dialog.closeDialog();
        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.BLUETOOTH_CONNECT"},
                2323);
    }

    /**
     * Positive action of the denial dialog: the activity ends with result 1 and no data, the same
     * code that an empty selection gives.
     */
    private void onPermissionDenied(AlertDialogBuilder dialog) {
        dialog.closeDialog();
        setResult(1, null);
        finish();
    }

    /**
     * Decodes the saved list (default "[]") through a TypeToken so Gson builds BluetoothDeviceItem
     * elements, which the loop below casts to. Each bonded device is marked selected when any
     * saved entry with the same address was selected; saved names are not compared. Items are
     * appended without clearing devices. Reading bonded devices needs BLUETOOTH_CONNECT on API
     * 31+, which both callers check first.
     */
    private void loadDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String json = PreferenceManager.getDefaultSharedPreferences(this.getApplication()).getString("bluetoothList2", "[]");
        Type listType = TypeToken.getParameterized(List.class, BluetoothDeviceItem.class).getType();
        this.selectedDevices = (List) new Gson().fromJson(json, listType);
        if (adapter != null) {
            Set<BluetoothDevice> bonded = adapter.getBondedDevices();
            if (bonded.size() > 0) {
                for (BluetoothDevice device : bonded) {
                    String name = device.getName();
                    String address = device.getAddress();
                    BluetoothDeviceItem item = new BluetoothDeviceItem(name, address);
                    // Restore the saved selection by matching addresses
                    for (BluetoothDeviceItem saved : (List<BluetoothDeviceItem>) this.selectedDevices) {
                        if (saved.getAddress() != null && saved.getAddress().equals(address) && saved.isSelected()) {
                            item.setSelected(true);
                        }
                    }
                    this.devices.add(item);
                }
            }
        }
    }

    /**
     * Styles the app bar, gives the toolbar a close icon whose click finishes without setting a
     * result, and wires the confirm button to saveSelection.
     */
    private void initViews() {
        Toolbar toolbar = findViewById(R.id.Toolbar);
        findViewById(R.id.AppBarTop)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.PrimaryToolbar));
        Drawable closeIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_close_white, null);
        // VectorDrawableCompat.create may return null; the tint is then skipped and
        // setNavigationIcon receives null.
        if (closeIcon != null) {
            closeIcon.setColorFilter(
                    ContextCompat.getColor(
                            getApplicationContext(),
                            R.color.PrimaryToolbar),
                    PorterDuff.Mode.SRC_ATOP);
        }
        toolbar.setNavigationIcon(closeIcon);
        toolbar.setTitleTextColor(
                ContextCompat.getColor(getApplicationContext(), R.color.SecondaryText));
        toolbar.setTitle(R.string.bluetoothselection);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        Button confirmButton = findViewById(R.id.ButtonSave);
        confirmButton.setText(R.string.confirm_ok);
        confirmButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.toolbar_button, getTheme()));
        confirmButton.setOnClickListener(this.confirmClickListener);
    }

    /**
     * Only request code 30 returning RESULT_OK has an effect: the pending result becomes RESULT_OK
     * with no data, and the activity stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settingsdialog);
        // BLUETOOTH_CONNECT is a runtime permission from API 31 on.
        // Apps targeting 30 or lower request it straight away; newer targets first show an
        // explanation dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(
                        getApplicationContext(),
                        "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
            if (getApplicationContext().getApplicationInfo().targetSdkVersion <= 30) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.BLUETOOTH_CONNECT"},
                        2323);
            } else {
                new AlertDialogBuilder(this, 0)
                        .setTitle(getString(R.string.bluetooth_permission))
                        .setMessage(getString(R.string.bluetooth_permission_message))
                        .setOnPositiveClick(this::requestBluetoothPermission)
                        .setNegativeText(getString(R.string.cancel_cancel))
                        .show();
            }
        } else {
            ListView listView = findViewById(R.id.ListSettingsDialog);
            this.loadDevices();
            listView.setAdapter(new BluetoothDeviceAdapter(this, this.devices));
        }
        // Runs on both branches, so the toolbar and the confirm button work even while the
        // permission request is pending and the list is still empty.
        this.initViews();
    }

    /**
     * Acts only on code 2323. A grant in the first slot fills and attaches the list. A denial, or
     * the empty arrays that a cancelled request delivers, shows a non-dismissible dialog whose
     * positive button ends the activity through onPermissionDenied.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2323) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ListView listView = findViewById(R.id.ListSettingsDialog);
                this.loadDevices();
                listView.setAdapter(new BluetoothDeviceAdapter(this, this.devices));
            } else {
                new AlertDialogBuilder(this, 1)
                        .setTitle(getString(R.string.bluetooth_permission_denied))
                        .setMessage(getString(R.string.bluetooth_permission_denied_message))
                        .setOnPositiveClick(this::onPermissionDenied)
                        .setDismissible(false)
                        .show();
            }
        }
    }
}
