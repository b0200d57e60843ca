package com.quatedor.radar.speedcam.auto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.car.app.ScreenManager;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.Template;
import androidx.car.app.testing.TestCarContext;

import com.quatedor.radar.speedcam.CountrySelector.CountrycodeActivity;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.StandInServer;
import unnamed.HttpTaskTest;

/**
 * Starts the car app as a head unit does, with car-app's test host in its place and the stand-in
 * server (stubs/server) for the app's servers: the phone picks country 4 (Spain, radars in Madrid) with location
 * granted, the car binds CarService and resumes its session, and the top screen's template is
 * printed. With a fix (-Dcar.fix=lat,lng, Madrid's centre by default, near a camera) it prints the
 * map's list of nearby radars, then starts detection from the car and prints the top screen again
 * (the alert's list when a radar is near). Not a test: run it with the command in the
 * README.
 */
@RunWith(RobolectricTestRunner.class)
public class CarLauncher {

    @Test
    public void launch() throws Exception {
        StandInServer server = StandInServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.FOREGROUND_SERVICE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        // The phone's first start: the country picker, then the picked country's radars.
        MainActivity phone = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult toPicker = shadowOf(phone).getNextStartedActivityForResult();
        CountrycodeActivity picker = Robolectric.buildActivity(CountrycodeActivity.class, toPicker.intent).setup().get();
        ListView list = picker.findViewById(R.id.countryListView);
        for (int i = 0; i < list.getCount(); i++) {
            if (((CountrycodeActivity.CountryEntry) list.getItemAtPosition(i)).getId().equals("4")) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        if (ShadowDialog.getLatestDialog() instanceof SweetAlertDialog) {
            ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        }
        HttpTaskTest.waitFor(picker::isFinishing);
        shadowOf(phone).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        HttpTaskTest.waitFor(() -> !phone.itemSet.speedCameras.isEmpty());

        TestCarContext car = CarServiceTest.connect(app);
        print("car", CarServiceTest.template(car));
        String[] fix = System.getProperty("car.fix", "40.4168,-3.7038").split(",");
        CarServiceTest.feedFix(app, Double.parseDouble(fix[0]), Double.parseDouble(fix[1]));
        print("map", CarServiceTest.openMap(car, CarServiceTest.top(car)));
        car.getCarService(ScreenManager.class).pop();
        CarServiceTest.idle();
        CarServiceTest.click(CarServiceTest.action(CarServiceTest.template(car), "Start"));
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("started " + started.getComponent().getClassName() + " startedfrom=" + started.getIntExtra("startedfrom", 0));
        Robolectric.buildService(BgService.class, started).create().startCommand(0, 1);
        CarServiceTest.feedFix(app, Double.parseDouble(fix[0]), Double.parseDouble(fix[1]));
        print("car", CarServiceTest.template(car));
        CarServiceTest.disconnect();
        server.stop();
    }

    /** The template's title, rows (title | texts) and actions. */
    static void print(String label, Template template) {
        List<String> rows = new ArrayList<>();
        List<Action> actions = new ArrayList<>();
        String title = "";
        ActionStrip strip = null;
        if (template instanceof PaneTemplate) {
            PaneTemplate pane = (PaneTemplate) template;
            title = String.valueOf(pane.getTitle());
            rows = CarServiceTest.rowTexts(pane.getPane().getRows());
            actions.addAll(pane.getPane().getActions());
            strip = pane.getActionStrip();
        } else if (template instanceof MessageTemplate) {
            MessageTemplate message = (MessageTemplate) template;
            title = String.valueOf(message.getMessage());
            actions.addAll(message.getActions());
        } else if (template instanceof ListTemplate) {
            rows = CarServiceTest.rowTexts(((ListTemplate) template).getSingleList().getItems());
        } else if (template instanceof PlaceListMapTemplate) {
            PlaceListMapTemplate map = (PlaceListMapTemplate) template;
            title = String.valueOf(map.getTitle());
            ItemList list = map.getItemList();
            rows = list == null ? rows : CarServiceTest.rowTexts(list.getItems());
        }
        if (strip != null) {
            actions.addAll(strip.getActions());
        }
        System.out.println(label + ": " + template.getClass().getSimpleName() + " \"" + title + "\"");
        for (String row : rows) {
            System.out.println("  row: " + row);
        }
        for (Action action : actions) {
            System.out.println("  action: " + action.getTitle());
        }
    }
}
