package com.quatedor.radar.speedcam.Bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.google.gson.Gson;
import com.quatedor.radar.speedcam.Widget.BgService;

import unnamed.PrefsNames;

/**
 * Receiver for the Bluetooth link of the car device chosen in DisclaimerAlert. It holds the state
 * the setup screens write and tells whether a Bluetooth headset (SCO) can carry the spoken alerts.
 * While starting by Bluetooth is on ("bluac") for radar alerts when driving ("anagogdriving"), a
 * device of the chosen list ("bluetoothList2") connecting starts detection (start source 3) and
 * disconnecting stops it. Still to come:
 * connectedDevice (read by TaskRunnable) and keyForAddress/keyForName (read by SettingsStore2).
 */
public class ConBlueReceiver extends BroadcastReceiver {

    /** 2 once starting by Bluetooth is turned off; every disabling path of the setup writes 2. */
    public static int bluetoothState;

    /** True while a Bluetooth SCO output (a headset or car kit) is connected. */
    public static boolean isScoAvailable(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(context);
        if (device == null || !prefs.getBoolean("bluac", false) || !prefs.getBoolean("anagogdriving", false)) return;
        boolean chosen = false;
        for (BluetoothDeviceItem item : new Gson().fromJson(prefs.getString("bluetoothList2", "[]"), BluetoothDeviceItem[].class)) {
            chosen |= device.getAddress().equals(item.getAddress());
        }
        if (!chosen) return;
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
            if (!BgService.serviceActive) BgService.tryStartService(context, null, null, 3);
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
            BgService.requestStop(context);
        }
    }
}
