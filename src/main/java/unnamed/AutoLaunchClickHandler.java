/*
 * Handles a click on the car permission screen by taking one of three paths. A device id that is
 * null or "0" opens the splash activity on the phone. Otherwise, when background use is enabled on
 * API level 29 or later, it posts the reminder notification, opens the main activity with the
 * carplaybgperm extra and toasts that the user should continue on the phone. In every other case
 * it passes itemList and a callback to the car context's d call.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import java.util.ArrayList;

public final class AutoLaunchClickHandler implements ClickListener {
    public final String deviceId;

    public final CarPermissionScreen screen;

    public final ArrayList itemList;

    public AutoLaunchClickHandler(String deviceId, CarPermissionScreen screen, ArrayList itemList) {
        this.deviceId = deviceId;
        this.screen = screen;
        this.itemList = itemList;
    }

    @Override
    public final void onClick() {
        String deviceId = this.deviceId;
        CarPermissionScreen screen = this.screen;
        ArrayList itemList = this.itemList;
        // This path returns right after send; a failed send is only printed, with no toast.
        if (deviceId == null || deviceId.equals("0")) {
            Intent intent = new Intent(screen.carContext, SplashActivity.class);
            intent.addFlags(268435456);
            PendingIntent activity = PendingIntent.getActivity(screen.carContext, 0, intent, 67108864);
            try {
                activity.send();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if (screen.backgroundEnabled && Build.VERSION.SDK_INT >= 29) {
            screen.showReminderNotification(true, false);
            try {
                Intent mainIntent = new Intent(screen.carContext, MainActivity.class);
                mainIntent.addFlags(872415232);
                mainIntent.putExtra("carplaybgperm", true);
                RadarHelper.getActivityPendingIntent(screen.carContext, 26, mainIntent, 268435456).send();
                androidx.car.app.j carContext = screen.carContext;
                ToastFactory.makeText(carContext, carContext.getString(R.string.car_continue_phone), 1).show();
            } catch (Exception e) {
                androidx.car.app.j carContext = screen.carContext;
                ToastFactory.makeText(carContext, carContext.getString(R.string.car_openApp), 0).show();
                e.printStackTrace();
            }
        } else {
            if (!MainActivity.isActive) {
                screen.showReminderNotification(false, false);
            }
            screen.carContext.d(itemList, new MultiCallback(screen, (byte) 6));
        }
    }
}
