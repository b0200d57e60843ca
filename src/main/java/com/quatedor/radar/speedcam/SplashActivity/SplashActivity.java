package com.quatedor.radar.speedcam.SplashActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.UserMessagingPlatform;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;

import unnamed.ActionRunnable2;
import unnamed.CallbackAdapter2;
import unnamed.ConsentFlowAction;
import unnamed.ConsentHelper;
import unnamed.DbDownloader;
import unnamed.LocationInfo;
import unnamed.LogTree;
import unnamed.PrefsNames;

/**
 * The launcher. It checks the chosen country's radar database with the server (CallbackAdapter2 gets
 * the result, ActionRunnable2 kind 19 stops waiting for a silent server), then hands on to the main
 * screen with the result in its extras ("errr_db", "oldvers") and the extras it was started with
 * (the rating notification starts it with "vote").
 */
public class SplashActivity extends AppCompatActivity {
    /** How long the check may take before the main screen opens anyway. */
    private static final long DB_WAIT_MILLIS = 10000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Intent mainIntent;
    public DbDownloader dbDownloader;
    public LocationInfo locationInfo;
    public TextView titleView;
    public boolean viewsReady;
    public boolean showTitle;
    public boolean forceRefresh;
    public boolean inForeground;
    public boolean stopped;
    public boolean launched;
    public boolean dbChecked;
    public boolean dbFailed;
    public boolean dbSkipped;
    public boolean waited;
    public boolean waitLogged;
    /** The consent step (ConsentFlowAction 0 gets UMP's answer): whether a form was needed, and whether ads may load. */
    public ConsentHelper consentHelper;
    public boolean consentRequired;
    public boolean canShowAds;
    /** The database wait (ActionRunnable2 kind 19); a shown consent form cancels it. */
    public Runnable startRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        titleView = findViewById(R.id.splash_title);
        viewsReady = true;
        consentHelper = new ConsentHelper();
        ConsentHelper.requestConsentInfo(this, new ConsentFlowAction(this, (byte) 0));
        mainIntent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null) {
            mainIntent.putExtras(getIntent().getExtras());
        }
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(this);
        String country = prefs.getString(getString(R.string.pref_country), "0");
        if (country.equals("0")) {
            // No country chosen yet: the main screen offers the choice.
            dbChecked = true;
            proceed();
            return;
        }
        dbDownloader = new DbDownloader(getApplicationContext());
        startRunnable = new ActionRunnable2(this, (byte) 19);
        checkDb();
    }

    /** Asks the server about the chosen country's database; the wait gives up after DB_WAIT_MILLIS. */
    private void checkDb() {
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(this);
        String country = prefs.getString(getString(R.string.pref_country), "0");
        dbDownloader.requestDb(country, false,
                new CallbackAdapter2(this, prefs.getInt("dbversion" + country, 0), (byte) 0));
        handler.removeCallbacks(startRunnable);
        handler.postDelayed(startRunnable, DB_WAIT_MILLIS);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A check that ended while the screen was away went unheard (CallbackAdapter2 skips it): ask again.
        if (stopped && !launched && dbDownloader != null && dbDownloader.activeRequests.isEmpty()) {
            checkDb();
        }
        stopped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
    }

    @Override
    protected void onPause() {
        inForeground = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    /** Opens the main screen once the database check is over. */
    public void proceed() {
        if (dbChecked && !launched) {
            launched = true;
            launchMain();
        }
    }

    public boolean canRequestAds() {
        return UserMessagingPlatform.getConsentInformation(this).canRequestAds();
    }

    /** Logs that the consent form is about to show or has closed. */
    public void prepareConsent() {
        LogTree.debug("consent", consentRequired);
    }

    /** Logs a consent step; true when the main screen has already been opened, so the step ends there. */
    public boolean handleStep(String step) {
        LogTree.debug(step);
        return launched;
    }

    public void launchMain() {
        handler.removeCallbacksAndMessages(null);
        startActivity(mainIntent);
        finish();
    }
}
