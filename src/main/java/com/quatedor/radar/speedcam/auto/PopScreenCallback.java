/*
 * On a permission grant, pops the top screen from the ScreenManager given at construction;
 * MainCarSession uses this to remove the permission screen and reveal the main screen it pushed
 * underneath.
 */
package com.quatedor.radar.speedcam.auto;

import androidx.car.app.ScreenManager;

public final class PopScreenCallback implements RequestPermissionScreen.PermissionCallback {
    final ScreenManager screenManager;

    PopScreenCallback(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

    @Override
    public void onGranted() {
        this.screenManager.pop();
    }
}
