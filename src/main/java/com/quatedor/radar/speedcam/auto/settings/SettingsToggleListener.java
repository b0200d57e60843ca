package com.quatedor.radar.speedcam.auto.settings;

import androidx.car.app.model.Toggle;

import com.quatedor.radar.speedcam.R;

/**
 * The toggles of SettingsScreen by kind: 0 speed control, 1 direction control, 2 only in the car,
 * 3 show the map on an alert, 4 beep.
 */
final class SettingsToggleListener implements Toggle.OnCheckedChangeListener {
    private static final int[] KEYS = {R.string.pref_speedcheck, R.string.pref_directioncheck, R.string.pref_exclusive_auto,
            R.string.pref_map_auto_androidauto, R.string.pref_beep};
    private final SettingsScreen screen;
    private final byte kind;

    SettingsToggleListener(SettingsScreen screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onCheckedChange(boolean isChecked) {
        screen.savePreference(screen.getCarContext().getString(KEYS[kind]), isChecked);
    }
}
