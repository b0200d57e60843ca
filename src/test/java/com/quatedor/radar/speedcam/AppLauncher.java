package com.quatedor.radar.speedcam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.ListView;

import com.quatedor.radar.speedcam.CountrySelector.CountrycodeActivity;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.HttpTaskTest;

import java.io.FileOutputStream;

import stubs.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, with the stand-in server (stubs/server) in place of its
 * servers: the launcher activity, then each activity it starts in turn.
 * The country picker of a first start gets the country of -Dspeedcam.country (the stand-in server's
 * "4", Spain, when not set), picked as a user does, and its answer goes back to the screen that asked.
 * Saves a screenshot of the front activity to target/screen.png and prints the texts on screen.
 * Not a test: run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StandInServer server = StandInServer.startForApp();
        Activity front = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int hops = 0; hops < 10; hops++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult forResult = shadowOf(front).getNextStartedActivityForResult();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (forResult != null && forResult.intent.getComponent().getClassName().equals(CountrycodeActivity.class.getName())) {
                pickCountry(front, forResult, System.getProperty("speedcam.country", "4"));
                continue;
            }
            if (next == null) {
                break;
            }
            System.out.println("started " + next.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            front = Robolectric.buildActivity(type, next).setup().get();
        }
        // The last screen's background work (radar loading, marker drawing) gets three seconds.
        for (int i = 0; i < 60; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View root = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("front: " + front.getClass().getName() + " " + root.getWidth() + "x" + root.getHeight());
        printTexts(root);
        server.stop();
    }

    private static void pickCountry(Activity asker, ShadowActivity.IntentForResult toPicker, String country) throws Exception {
        System.out.println("started " + CountrycodeActivity.class.getName() + ", picking country " + country);
        CountrycodeActivity picker = Robolectric.buildActivity(CountrycodeActivity.class, toPicker.intent).setup().get();
        ListView list = picker.findViewById(R.id.countryListView);
        for (int i = 0; i < list.getCount(); i++) {
            if (((CountrycodeActivity.CountryEntry) list.getItemAtPosition(i)).getId().equals(country)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // A first choice that differs from the phone's country is confirmed in a dialog.
        if (ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        }
        HttpTaskTest.waitFor(picker::isFinishing);
        shadowOf(asker).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
