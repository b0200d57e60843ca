package com.quatedor.radar.speedcam.auto.settings;

import androidx.car.app.model.OnClickListener;

import com.quatedor.radar.speedcam.R;

import kotlin.collections.ArraysKt;

import unnamed.RadarTypesScreen;

/**
 * The rows of SettingsScreen that open something: 1 steps the warning distance to its next value
 * (after the last, back to the first), 2 opens the radar types.
 */
final class SettingsClickListener implements OnClickListener {
    private final SettingsScreen screen;
    private final byte kind;

    SettingsClickListener(SettingsScreen screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick() {
        if (kind == 2) {
            screen.getScreenManager().push(new RadarTypesScreen(screen.getCarContext(), (byte) 1));
            return;
        }
        String key = screen.getCarContext().getString(R.string.pref_distance);
        String[] values = screen.getCarContext().getResources().getStringArray(R.array.pref_sync_frequency_values);
        int next = (ArraysKt.indexOf(values, screen.preferences.getString(key, "0")) + 1) % values.length;
        screen.preferences.edit().putString(key, values[next]).apply();
        screen.invalidate();
    }
}
