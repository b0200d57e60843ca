package com.quatedor.radar.speedcam;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quatedor.radar.speedcam.CountrySelector.CountrycodeActivity;

import unnamed.ItemSet;
import unnamed.LocationInfo;
import unnamed.PrefsNames;

/**
 * The main screen: the map and its drawer. Without a chosen country it opens the country picker
 * (request 5) and applies the picked country: its preferences, then its radars loaded into itemSet.
 */
public class MainActivity extends AppCompatActivity {
    /** Request code of the country picker; TaskDispatcher hands a detected country in under it too. */
    public static final int REQUEST_COUNTRY = 5;

    /** True while the main screen is started (the rating notifications are not posted then). */
    public static boolean isRunning;
    /** Automatic detection: autoDetect on, and detectMode 1 keeps BgService in its auxiliary state. */
    public static boolean autoDetect;
    public static int detectMode;

    /** The server's description of the chosen country's radar file, when known. */
    public LocationInfo locationInfo;
    public String countryCode;
    /** The chosen country's radars by type. */
    public ItemSet itemSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        itemSet = new ItemSet(getApplicationContext());
        String country = PrefsNames.getDefaultPreferences(this).getString(getString(R.string.pref_country), "0");
        if (country.equals("0")) {
            startActivityForResult(new Intent(this, CountrycodeActivity.class).putExtra("bundle_type", true),
                    REQUEST_COUNTRY);
        } else {
            countryCode = country;
            itemSet.loadRadars(country, 1, false, true, null);
        }
        if (getIntent().getBooleanExtra("carplaybgperm", false)) {
            requestCarPermission();
        }
    }

    /**
     * The car opened the app for the location it lacks (carplaybgperm): location first, then, above
     * Q, background location.
     */
    public void requestCarPermission() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_COUNTRY + 2);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, REQUEST_COUNTRY + 2);
        }
    }

    /** A location grant is told to the car's permission screen (message_car_acceptedpermi). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].contains("LOCATION") && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("message_car_configurededb").putExtra("message_car_acceptedpermi", true));
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK && data != null
                && data.getStringExtra("countrycode") != null) {
            applyCountry(data.getStringExtra("countrycode"), data.getStringExtra("countryname"),
                    data.getParcelableExtra("srvrsps"));
        }
    }

    /**
     * Stores the country as CountryChangeCallback does for the map: its id, name and database
     * version, direction checking on for 4, 11 and 12, miles for 5 and 6; then loads its radars.
     */
    public void applyCountry(String country, String countryName, LocationInfo info) {
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(this);
        int version = info != null ? info.getVersion() : prefs.getInt("dbversion" + country, 0);
        prefs.edit().putString(getString(R.string.pref_country), country).putInt("dbversion" + country, version)
                .putString("countryname", countryName == null ? "" : countryName)
                .putBoolean(getString(R.string.pref_directioncheck),
                        country.equals("4") || country.equals("12") || country.equals("11"))
                .putString(getString(R.string.pref_units), country.equals("5") || country.equals("6") ? "-1" : "1")
                .apply();
        if (info != null) {
            locationInfo = info;
        }
        countryCode = country;
        itemSet.loadRadars(country, 1, false, true, null);
        // The car waits for a country (ConfigureScreen, RequestPermissionScreen).
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("message_car_configurededb")
                .putExtra("message_car_configure_country", country).putExtra("message_car_configure_version", version));
    }

    /** Asks for the notification permission that the detection notification needs (API 33+). */
    public void requestNotificationPermission(boolean forDetection, boolean fromSettings) {
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_COUNTRY + 1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    protected void onStop() {
        isRunning = false;
        super.onStop();
    }
}
