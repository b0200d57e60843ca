/*
 * Robolectric tests for DisclaimerAlert's Bluetooth device choice. Select device starts
 * BluetoothDialogActivity with request 156 when the adapter is on and BLUETOOTH_CONNECT is
 * granted. It asks to enable Bluetooth with request 152 when the adapter is off, and shows a
 * rationale dialog when the permission is missing. pickerReturns() feeds a picker result back. The
 * tests then check the stored device name in bluetlist3, the bluac and anagogcar flags,
 * ConBlueReceiver's static bluetoothState, and the accept and cancel buttons.
 */
package com.quatedor.radar.speedcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.quatedor.radar.speedcam.Bluetooth.BluetoothDialogActivity;
import com.quatedor.radar.speedcam.Bluetooth.ConBlueReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerAlertTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Each test starts with the permission granted and the adapter on; some tests switch one
        // of them off before start().
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // bluetoothState is a static field, so a 2 left by an earlier test would otherwise leak
        // into the next one.
        ConBlueReceiver.bluetoothState = 0;
    }

    private static DisclaimerAlert start() {
        return Robolectric.buildActivity(DisclaimerAlert.class).setup().get();
    }

    /** Clicks "select device" and returns the activity started for a result. */
    private static ShadowActivity.IntentForResult select(DisclaimerAlert activity) {
        activity.findViewById(R.id.bluetooth_select).performClick();
        // Gives null when nothing was started, as when the rationale dialog is shown instead.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void pickerReturns(DisclaimerAlert activity, int resultCode, String data) {
        // Result codes follow Android's values: -1 is RESULT_OK, 0 is RESULT_CANCELED and 1 is
        // RESULT_FIRST_USER; the picked name travels in the data extra.
        shadowOf(activity).receiveResult(new Intent(activity, BluetoothDialogActivity.class), resultCode,
                new Intent().putExtra("data", data));
    }

    @Test
    public void pickedDeviceIsStoredAndContinueReturnsOk() {
        DisclaimerAlert activity = start();
        ShadowActivity.IntentForResult picker = select(activity);
        assertEquals(156, picker.requestCode);
        assertEquals(BluetoothDialogActivity.class.getName(), picker.intent.getComponent().getClassName());

        pickerReturns(activity, -1, "Car");
        // RESULT_OK with "Car" stores the name and turns both bluac and anagogcar on.
        assertEquals("Car", prefs.getString("bluetlist3", null));
        assertTrue(prefs.getBoolean("bluac", false));
        assertTrue(prefs.getBoolean("anagogcar", false));
        assertEquals("Car", ((TextView) activity.findViewById(R.id.bluetooth_devices_name)).getText().toString());
        // Cancel is hidden once a device is chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.button_cancel).getVisibility());

        activity.findViewById(R.id.button_accept).performClick();
        assertTrue(activity.isFinishing());
        // Accept finishes with RESULT_OK and sets anagogcar in the result intent.
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("anagogcar", false));
    }

    @Test
    public void bluetoothOffAsksToEnableFirst() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DisclaimerAlert activity = start();
        ShadowActivity.IntentForResult enable = select(activity);
        assertEquals(152, enable.requestCode);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());

        // Declining the enable request (RESULT_CANCELED) opens no picker; accepting it (RESULT_OK)
        // opens the picker and sets bluac.
        shadowOf(activity).receiveResult(enable.intent, 0, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(activity).receiveResult(enable.intent, -1, null);
        assertEquals(156, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertTrue(prefs.getBoolean("bluac", false));
    }

    @Test
    public void emptyPickOrNoneTurnsTheAlertOff() {
        prefs.edit().putString("bluetlist3", "Car").putBoolean("bluac", true).apply();
        DisclaimerAlert activity = start();
        select(activity);
        // An empty name under RESULT_OK counts as no device: both flags go off and bluetoothState
        // becomes 2.
        pickerReturns(activity, -1, "");
        // getBoolean defaults to true here, so the check only passes if false was actually stored.
        assertFalse(prefs.getBoolean("bluac", true));
        assertFalse(prefs.getBoolean("anagogcar", true));
        assertEquals(2, ConBlueReceiver.bluetoothState);

        // State and prefs are put back to a stored device before the second case.
        ConBlueReceiver.bluetoothState = 0;
        prefs.edit().putString("bluetlist3", "Car").putBoolean("bluac", true).apply();
        ((TextView) activity.findViewById(R.id.bluetooth_devices_name)).setText("Car");
        // Result code 1 with no data clears the stored name to "", turns bluac off and hides the
        // device row.
        pickerReturns(activity, 1, null);
        assertEquals("", prefs.getString("bluetlist3", ""));
        assertFalse(prefs.getBoolean("bluac", true));
        assertEquals(2, ConBlueReceiver.bluetoothState);
        assertEquals(View.GONE, activity.findViewById(R.id.device_layout).getVisibility());

        // With no device, "not now" opens the picker again instead of finishing.
        Button notNow = activity.findViewById(R.id.button_accept);
        assertEquals(activity.getString(R.string.bluetooth_button_not_now), notNow.getText().toString());
        notNow.performClick();
        assertFalse(activity.isFinishing());
        assertEquals(156, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        activity.findViewById(R.id.button_cancel).performClick();
        // Cancel finishes with result 1 and anagogcar false in the result intent.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("anagogcar", true));
    }

    @Test
    public void leavingThePickerKeepsTheStoredDevice() {
        prefs.edit().putString("bluetlist3", "Car").putBoolean("bluac", true).apply();
        DisclaimerAlert activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.device_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.button_cancel).getVisibility());

        select(activity);
        // RESULT_CANCELED from the picker leaves the stored device, the flag and bluetoothState as
        // they were.
        pickerReturns(activity, 0, null);
        assertEquals("Car", prefs.getString("bluetlist3", null));
        assertTrue(prefs.getBoolean("bluac", false));
        assertEquals(0, ConBlueReceiver.bluetoothState);
    }

    @Test
    public void missingPermissionShowsRationaleThenOpensPickerOnGrant() {
        shadowOf(app).denyPermissions("android.permission.BLUETOOTH_CONNECT");
        DisclaimerAlert activity = start();
        // With BLUETOOTH_CONNECT denied, select starts no activity and shows the rationale
        // instead.
        assertNull(select(activity));

        SweetAlertDialog rationale = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.bluetooth_permission_title), rationale.getTitleText());
        rationale.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.BLUETOOTH_CONNECT", request.requestedPermissions[0]);

        // The grant is recorded in the shadow before onRequestPermissionsResult is called, so a
        // recheck by the activity finds it granted and the picker opens with 156.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(156, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
