package com.quatedor.radar.speedcam.Directions;

import unnamed.AlertDialogBuilder;

import unnamed.DirectionsTask;
import unnamed.GeoPoint;
import navigation.RouteRequest;
import places.SavedLocation;

import history.AddressHistory;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import unnamed.RadarHelper;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The part of DirectionsActivity that waits for the background service: starting navigation
 * (gopremium, its permission checks, computeRoute and the navigation half of onRouteResult) needs
 * BgService.startNavigation/stopNavigation, navigation.RouteRequest and
 * RadarHelper.overlayPermissionDialog. It moves back into DirectionsActivity.java when they join
 * the build; onRouteResult here is the whole method.
 */
public class DirectionsActivity extends AppCompatActivity
        implements DirectionsTask.RouteCallback {

    /**
     * Routes only when permissions are granted and the overlay permission is held or its prompt is
     * skipped. Otherwise it shows a dialog and returns, so the user has to start again.
     */
    private void ensurePermissions() {
        if (!RadarHelper.hasLocationPermission(getApplicationContext(), false)) {
            new AlertDialogBuilder(this, 0)
                    .setTitleText(getString(R.string.attention))
                    .setContentText(getString(R.string.permissions_detailed))
                    .setConfirmListener(this::openAppSettings)
                    .setCancelText(getString(R.string.cancel))
                    .show();

        } else {
            if (!Settings.canDrawOverlays(getApplicationContext()) && !new RadarHelper(getApplicationContext()).shouldShowFloatingWidget(true)) {
                new RadarHelper(getApplicationContext()).overlayPermissionDialog(this, 197, null, null).show();
                return;
            }

            computeRoute();
        }
    }

    private void onUpgradeConfirmed(AlertDialogBuilder d) {
        ensurePermissions();
        d.cancel();
    }

    /**
     * guida is set so onRouteResult starts navigation. It passes true for both route options
     * instead of the checkbox states.
     */
    private void computeRoute() {
        guida=true;
        DirectionsTask routeTask = new DirectionsTask(this,
                new GeoPoint(form1.getLat(), form1.getLng()),
                new GeoPoint(form2.getLat(), form2.getLng()), true,
                true, this,
                "driving", false);
        clickedhome =false;
        routeTask.execute();
    }

    /**
     * Requires a resolved destination. The preference flag is cleared before the dialog, and
     * confirming goes through the permission checks.
     */
    public void gopremium(View v) {
        if (form2.ready) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            sp.edit().putBoolean("firstpremiumacli", false).apply();
            new AlertDialogBuilder(this, 0)
                    .setTitleText(getString(R.string.start_navigation))
                    .setContentText(getString(R.string.wish_to_start_nav_or_test))
                    .setConfirmText(getString(R.string.yes))
                    .setConfirmListener(d -> onUpgradeConfirmed(d))
                    .setCancelText(getString(R.string.cancel))
                    .show();
        } else {
            new AlertDialogBuilder(this, 3).setTitleText("Oops...").setContentText(getString(R.string.insert_destination)).show();
        }
    }

    /**
     * A cancelled route or one with no lines is ignored. Otherwise it either hands the route and
     * options back to the caller or, when guida is set, starts navigation here.
     */
    @Override
    public void onRouteResult(boolean cancelled,
                              String[] lines,
                              GeoPoint from,
                              GeoPoint to,
                              double totalDistance,
                              double averageSpeed) {
        if (lines == null || cancelled) {
            return;
        }
        if (!guida)
        {
            CheckBox cb1 = findViewById(R.id.checkBox1);
            CheckBox cb2 = findViewById(R.id.checkBox2);
            Intent i = new Intent();
            i.putExtra("lat1", form1.getLat());
            i.putExtra("lng1", form1.getLng());
            i.putExtra("lat2", form2.getLat());
            i.putExtra("lng2", form2.getLng());
            i.putExtra("tolls", cb1.isChecked());
            i.putExtra("highway", cb2.isChecked());
            i.putExtra("line", lines);
            i.putExtra("address", form2.edit.getText().toString().trim());
            i.putExtra("home", tolong);
            i.putExtra("clickedhome", clickedhome);
            setResult(RESULT_OK, i);
            finish();
            return;
        }
        InputMethodManager imm;
        try {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view has focus; that case is caught so navigation
            // still starts.
            try {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (NullPointerException n) {
                n.printStackTrace();
            }
            RouteRequest request = new RouteRequest(lines, totalDistance, averageSpeed);
            // The background service is started before Google Maps is launched. If Maps is
            // missing, the catch stops the service again.
            BgService.startNavigation(getApplicationContext(), true, request, new GeoPoint(form2.getLat(), form2.getLng()));
            // Builds a URI such as "google.navigation:q=45.1,9.2" from the destination
            // coordinates.
            String uri = "google.navigation:q=" + form2.getLat() + "," + form2.getLng();
            AddressHistory rh = new AddressHistory(getApplicationContext());
            rh.add(false, form2.getLng(), form2.edit.getText().toString(), form2.getLat());
            Uri gmmIntentUri = Uri.parse(uri);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Restricting the intent to the Maps package makes startActivity throw
            // ActivityNotFoundException when Maps is not installed.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
            if (!form2.edit.getText().toString().trim().isEmpty())
                request.setDestination(form2.edit.getText().toString().trim());
        } catch (ActivityNotFoundException ex) {
            BgService.stopNavigation(getApplicationContext());
            Toast.makeText(this, getString(R.string.needgmaps), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }
}
