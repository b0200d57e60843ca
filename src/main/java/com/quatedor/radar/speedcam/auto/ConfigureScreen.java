/*
 * Shows a message screen on the car display that asks the driver to choose a country in the phone
 * app, and passes the phone's choice to whoever created the screen. The constructor builds a
 * broadcast receiver and adds the screen as an observer of its own lifecycle. onStart then
 * registers that receiver with LocalBroadcastManager and onStop unregisters it, so a choice is
 * only delivered while the screen is started. A broadcast that carries a country extra hands the
 * country and its version to the CountrySelectedCallback given at construction. The green action
 * opens the splash activity, but only when the main activity is not already running.
 */
package com.quatedor.radar.speedcam.auto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.ParkedOnlyOnClickListener;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigureScreen extends Screen implements DefaultLifecycleObserver {

    /**
     * Supplied by the creator and called once per matching broadcast; MainCarSession uses it to
     * load radars and pop this screen.
     */
    private final CountrySelectedCallback countrySelectedCallback;

    public static final Companion companion = new Companion(null);

    private final BroadcastReceiver countryReceiver;

    public ConfigureScreen(CarContext carContext, CountrySelectedCallback countrySelectedCallback) {
        super(carContext);

        this.countrySelectedCallback = countrySelectedCallback;
        // Receives the country chosen in the phone app
        this.countryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts on this action that lack the country extra are ignored, so the
                // callback never fires without a choice.
                if (intent.hasExtra("message_car_configure_country")) {
                    String country = intent.getStringExtra("message_car_configure_country");
                    // A broadcast without a version extra reports version 0.
                    int version = intent.getIntExtra("message_car_configure_version", 0);
                    ConfigureScreen.CountrySelectedCallback callback = ConfigureScreen.getCountrySelectedCallback(ConfigureScreen.this);
                    // checkNotNull throws if the extra is present but holds null, so the callback
                    // never receives a null country.
                    Intrinsics.checkNotNull(country);
                    callback.onCountrySelected(country, version);
                }
            }
        };
        // The lifecycle observer is what drives the receiver registration in onStart and its
        // removal in onStop.
        getLifecycle().addObserver(this);
    }

    @Override
    public Template onGetTemplate() {
        String message = getCarContext().getString(R.string.car_configure);
        // The car host delivers this click only while the vehicle is parked.
        ParkedOnlyOnClickListener onClick = ParkedOnlyOnClickListener.create(() -> startSplashActivity(this));

        // One green action with the app icon as the header action; the message text comes from
        // string resources.
        return new MessageTemplate.Builder(message).addAction(new Action.Builder().setTitle(getCarContext().getString(R.string.car_openApp)).setBackgroundColor(CarColor.GREEN).setOnClickListener(onClick).build()).setHeaderAction(Action.APP_ICON).build();
    }

    /**
     * Static accessor that the anonymous receiver uses to reach the callback field.
     */
    public static final CountrySelectedCallback getCountrySelectedCallback(ConfigureScreen configureScreen) {
        return configureScreen.countrySelectedCallback;
    }

    // Opens the phone app unless it is already running
    private static final void startSplashActivity(ConfigureScreen screen) {
        // If MainActivity.isRunning is already true the click does nothing, and no second task is
        // started.
        if (!MainActivity.isRunning) {
            Intent intent = new Intent(screen.getCarContext(), SplashActivity.class);
            // NEW_TASK is required to start an activity from a non-activity context such as
            // CarContext, and CLEAR_TASK clears any existing task of that activity first.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            screen.getCarContext().startActivity(intent);
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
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
        // Registration must happen in onStart so that it pairs with the unregister call in onStop;
        // the receiver then listens only while the screen is started.
        LocalBroadcastManager.getInstance(getCarContext()).registerReceiver(this.countryReceiver, new IntentFilter("message_car_configurededb"));
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // Without this call the receiver would stay registered after the screen stops and could
        // fire the callback for a screen that is no longer visible.
        LocalBroadcastManager.getInstance(getCarContext()).unregisterReceiver(this.countryReceiver);
        DefaultLifecycleObserver.super.onStop(owner);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Receives the chosen country string and the version sent with it, or 0 when the broadcast
     * carried no version.
     */
    public interface CountrySelectedCallback {
        void onCountrySelected(String country, int version);
    }
}
