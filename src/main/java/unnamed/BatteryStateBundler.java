/*
 * Holds a battery level and a charging flag and writes them into a nested bundle. The caller's
 * bundle gets a "device" bundle, which gets a "battery" bundle holding "is_charging" and
 * "battery_level".
 */
package unnamed;

import android.os.Bundle;

/**
 * Writes the battery state into the "device"/"battery" section of a bundle.
 */
public final class BatteryStateBundler implements BundleContributor {

    public final double batteryLevel;

    public final boolean charging;

    public BatteryStateBundler(double batteryLevel, boolean charging) {
        this.batteryLevel = batteryLevel;
        this.charging = charging;
    }

    @Override
    public final void contribute(Object object) {
        // The argument must be a Bundle; any other type throws ClassCastException here.
        Bundle bundle = (Bundle) object;
        Bundle deviceBundle = BundleUtils.getOrCreateBundle(bundle, "device");
        // Each nested bundle is put back under its key, so the parent holds it whether it was
        // found or newly made.
        bundle.putBundle("device", deviceBundle);
        Bundle batteryBundle = BundleUtils.getOrCreateBundle(deviceBundle, "battery");
        deviceBundle.putBundle("battery", batteryBundle);
        batteryBundle.putBoolean("is_charging", this.charging);
        batteryBundle.putDouble("battery_level", this.batteryLevel);
    }
}
