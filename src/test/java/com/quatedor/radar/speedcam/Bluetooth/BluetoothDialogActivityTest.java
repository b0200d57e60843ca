/*
 * Tests BluetoothDialogActivity, which lists the bonded Bluetooth devices with check boxes. It
 * stores the checked ones as Gson JSON under "bluetoothList2" and returns their names, joined with
 * commas, in the "data" result extra. setUp grants BLUETOOTH_CONNECT and bonds two devices. Tests
 * find rows by address through the adapter, press ButtonSave and decode the stored JSON. The
 * result code is -1 when a device is picked and 1 when none is picked or the permission is
 * refused.
 */
package com.quatedor.radar.speedcam.Bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatedor.radar.speedcam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BluetoothDialogActivityTest {
    /**
     * Stored entries are matched to devices by this address, not by their name.
     */
    private static final String CAR = "AA:BB:CC:DD:EE:01";
    private static final String PHONE = "AA:BB:CC:DD:EE:02";
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Granted here so the screen lists devices at once; refusedPermissionReturnsOne denies it
        // again.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        // Exactly these two devices are bonded; the list shows them in an order that the adapter
        // decides.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(
                new LinkedHashSet<>(Arrays.asList(device(CAR, "Car"), device(PHONE, "Phone"))));
    }

    private static BluetoothDevice device(String address, String name) {
        // Creates a device with the given address and sets its name on the shadow.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    private static BluetoothDialogActivity start() {
        return Robolectric.buildActivity(BluetoothDialogActivity.class).setup().get();
    }

    /** The row check box of the device with this address, bound by the list's adapter. */
    private static CheckBox row(BluetoothDialogActivity activity, String address) {
        ListView list = activity.findViewById(R.id.ListSettingsDialog);
        ListAdapter adapter = list.getAdapter();
        // Searches the adapter items by address and throws AssertionError if no row matches.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((BluetoothDeviceItem) adapter.getItem(i)).getAddress().equals(address)) {
                return adapter.getView(i, null, list).findViewById(R.id.bluetooth_device_check);
            }
        }
        throw new AssertionError("no row for " + address);
    }

    private List<BluetoothDeviceItem> stored() {
        // The anonymous TypeToken subclass keeps the generic List type for Gson. If the key is
        // missing, getString returns null and so does fromJson.
        return new Gson().fromJson(prefs.getString("bluetoothList2", null),
                new TypeToken<List<BluetoothDeviceItem>>() { }.getType());
    }

    @Test
    public void checkedDeviceIsStoredAndReturned() {
        BluetoothDialogActivity activity = start();
        CheckBox car = row(activity, CAR);
        assertEquals("Car", car.getText().toString());
        assertFalse(car.isChecked());
        // setChecked is used instead of a click, so the check box's change listener must update
        // the item.
        car.setChecked(true);

        activity.findViewById(R.id.ButtonSave).performClick();
        assertTrue(activity.isFinishing());
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertEquals("Car", shadowOf(activity).getResultIntent().getStringExtra("data"));
        List<BluetoothDeviceItem> saved = stored();
        assertEquals(1, saved.size());
        assertEquals(CAR, saved.get(0).getAddress());
        assertEquals("Car", saved.get(0).getName());
        // Only checked devices are stored, each with name, address and selected set to true.
        assertTrue(saved.get(0).isSelected());

        // Opened again, the stored list checks the same device by its address.
        BluetoothDialogActivity again = start();
        // Both screens read the same preferences, so the second one starts from what the first
        // stored.
        assertTrue(row(again, CAR).isChecked());
        assertFalse(row(again, PHONE).isChecked());
    }

    @Test
    public void severalPicksAreJoinedWithCommas() {
        BluetoothDialogActivity activity = start();
        row(activity, CAR).setChecked(true);
        row(activity, PHONE).setChecked(true);
        activity.findViewById(R.id.ButtonSave).performClick();
        String data = shadowOf(activity).getResultIntent().getStringExtra("data");
        // Either order is accepted, because the test does not fix the order of the rows.
        assertTrue(data, data.equals("Car, Phone") || data.equals("Phone, Car"));
        assertEquals(2, stored().size());
    }

    @Test
    public void noPickReturnsOneAndStoresAnEmptyList() {
        // Car is stored as selected beforehand, and the test then unchecks it.
        prefs.edit().putString("bluetoothList2", "[{\"name\":\"Car\",\"address\":\"" + CAR + "\",\"selected\":true}]").apply();
        BluetoothDialogActivity activity = start();
        row(activity, CAR).setChecked(false);
        activity.findViewById(R.id.ButtonSave).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("data"));
        // An empty JSON array replaces the earlier entry.
        assertEquals("[]", prefs.getString("bluetoothList2", null));
    }

    @Test
    public void unselectedOrAddresslessEntriesCheckNothing() {
        // Car is stored with selected false, and Phone is stored selected but without an address.
        prefs.edit().putString("bluetoothList2", "[{\"name\":\"Car\",\"address\":\"" + CAR + "\",\"selected\":false},"
                + "{\"name\":\"Phone\",\"selected\":true}]").apply();
        BluetoothDialogActivity activity = start();
        // Neither box is checked, because a box needs an entry with both the matching address and
        // selected set to true.
        assertFalse(row(activity, CAR).isChecked());
        assertFalse(row(activity, PHONE).isChecked());
    }

    @Test
    public void refusedPermissionReturnsOne() {
        // With the permission denied, starting the screen shows a dialog explaining why it is
        // needed.
        shadowOf(app).denyPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothDialogActivity activity = start();
        SweetAlertDialog explain = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog requests the permission with request code 2323.
        explain.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2323, request.requestCode);

        // The test delivers the denial itself by calling the permission callback directly.
        activity.onRequestPermissionsResult(2323, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        SweetAlertDialog denied = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.bluetooth_permission_denied), denied.getTitleText());
        // Confirming the denial dialog closes the screen.
        denied.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }
}
