/*
 * Car app session that chooses the first screen, loads radar data for the stored country into one
 * ItemSet shared by every screen it creates, and tracks the car connection type. onCreateScreen
 * reads the country (default "0", meaning none is set) and its version from the default shared
 * preferences and starts a load. It then returns the main screen, a configure screen stacked over
 * the main screen, or a permission screen stacked over the main screen. A later country choice
 * reloads data through onCountrySelected. The connection type lives in a static field, so other
 * code can read it without the session, and it is reset on destroy.
 */
package com.quatedor.radar.speedcam.auto;

import android.content.Intent;

import android.content.pm.PackageManager;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.Session;
import androidx.car.app.connection.CarConnection;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;

import com.quatedor.radar.speedcam.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ItemSet;

public final class MainCarSession extends Session implements DefaultLifecycleObserver {
    /**
     * Static, so it is shared by all sessions; it holds the last value emitted by
     * CarConnection.getType(), one of the CarConnection.CONNECTION_TYPE_* constants.
     */
    private static int connectionState;
    public static final Companion companion = new Companion(null);
    private ItemSet radarsHelper;

    public MainCarSession() {
        getLifecycle().addObserver(this);
    }

    @Override
    public Screen onCreateScreen(Intent intent) {
        LiveData type = new CarConnection(getCarContext()).getType();
        // The session is the LifecycleOwner, so LiveData stops delivering connection updates once
        // the session is destroyed.
        type.observe(this, new FunctionObserver(new ConnectionStateListener(this)));

        String country = PreferenceManager.getDefaultSharedPreferences(getCarContext()).getString(getCarContext().getString(R.string.pref_country), "0");
        // The version key is built from the country; for a stored country "X" the key is
        // "dbversionX", and a missing entry gives 0.
        int version = PreferenceManager.getDefaultSharedPreferences(getCarContext()).getInt("dbversion" + country, 0);
        CarContext carContext = getCarContext();
        // One ItemSet is created per onCreateScreen and handed to every screen below, so all of
        // them see the same loaded radars.
        this.radarsHelper = new ItemSet(carContext);
        // Starts loading before a screen is chosen; with the default country "0" the call returns
        // at once.
        loadRadars(country, version);
        ScreenManager screenManager = getCarContext().getCarService(ScreenManager.class);
        // Only fine location is checked here; coarse location alone leads to the permission
        // screen.
        if (getCarContext().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            if (Intrinsics.areEqual(country, "0")) {
                // No country chosen yet: the configuration screen sits on top of the main screen
                screenManager.push(new MainScreen(carContext, radarsHelper));
                // The callback loads the chosen country's radars and pops this screen to reveal
                // the main screen.
                return new ConfigureScreen(carContext, new ConfigureScreen.CountrySelectedCallback() {
                    @Override
                    public void onCountrySelected(String country, int version) {
                        // Starts loading the newly chosen country before the configure screen is
                        // removed.
                        MainCarSession.onCountrySelected(MainCarSession.this, country, version);
                        screenManager.pop();
                    }
                });
            }
            // Permission is granted and a country is stored, so the main screen is the only
            // screen.
            return new MainScreen(carContext, radarsHelper);
        }
        // The main screen is pushed underneath, and the country check is not made on this path.
        screenManager.push(new MainScreen(carContext, radarsHelper));
        // When permission is granted, PopScreenCallback pops the permission screen to reveal the
        // main screen.
        return new RequestPermissionScreen(carContext, radarsHelper, false, new PopScreenCallback(screenManager));
    }

    private final void loadRadars(String country, int version) {
        // No load happens when no country is known.
        if (country == null || Intrinsics.areEqual(country, "0")) {
            return;
        }
        // While a load is running, the call is dropped rather than queued.
        if (this.radarsHelper.loadInProgress) {
            return;
        }
        // The lambda runs fetchRadarsFallback with the same country when ItemSet invokes it.
        this.radarsHelper.loadRadars(country, version, false, true, () -> fetchRadarsFallback(this, country));
    }

    // Downloads the radars when the option is enabled and none were loaded
    private static final void fetchRadarsFallback(MainCarSession session, String country) {
        // Runs only when the boolean preference stored under key "3" is true; it is off by
        // default.
        if (PreferenceManager.getDefaultSharedPreferences(session.getCarContext()).getBoolean("3", false)) {
            if (session.radarsHelper.getPendingOtherRadars().isEmpty()) {
                // Failures are reported to Crashlytics and printed, not rethrown, so a failed
                // fetch leaves the session running.
                try {
                    session.radarsHelper.fetchHeading(country, 1, null);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }
    }

    private final void setConnectionState(int state) {
        connectionState = state;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Readers of getConnectionState see not-connected after the session ends, instead of the
        // last emitted type.
        connectionState = CarConnection.CONNECTION_TYPE_NOT_CONNECTED;
    }

    public static final int getConnectionState() {
        return connectionState;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getConnectionState() {
            return MainCarSession.getConnectionState();
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    /**
     * Static bridge used by the anonymous country callback in onCreateScreen.
     */
    public static final void onCountrySelected(MainCarSession mainCarSession, String country, int version) {
        mainCarSession.loadRadars(country, version);
    }

    /**
     * Static bridge used by ConnectionStateListener.
     */
    public static final void updateConnectionState(MainCarSession mainCarSession, int state) {
        mainCarSession.setConnectionState(state);
    }
}
