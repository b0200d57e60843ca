package com.quatedor.radar.speedcam.Bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/**
 * Receiver for the Bluetooth link of the car device chosen in DisclaimerAlert. It holds the state
 * the setup screens write and tells whether a Bluetooth headset (SCO) can carry the spoken alerts.
 * Still to come with the background detection work: onReceive starting and stopping detection
 * when the chosen device connects or disconnects, with its manifest entry, connectedDevice (read
 * by TaskRunnable) and keyForAddress/keyForName (read by SettingsStore2).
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
        // Reacting to the chosen device belongs to the background detection work (see above).
    }
}
