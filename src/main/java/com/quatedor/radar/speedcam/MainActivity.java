package com.quatedor.radar.speedcam;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quatedor.radar.speedcam.CountrySelector.CountrycodeActivity;
import com.quatedor.radar.speedcam.Widget.BgService;

import unnamed.AccountStore;
import unnamed.AlertDialogBuilder;
import unnamed.BillingManager;
import unnamed.DirectionsTask;
import unnamed.GeoPoint;
import unnamed.HistoryFragment;
import unnamed.InterstitialLoadCallback;
import unnamed.ItemSet;
import unnamed.LocationInfo;
import unnamed.MainFragment;
import unnamed.MyUserFragment;
import unnamed.PrefsNames;
import unnamed.RadarMapFragment;
import unnamed.ReviewFragment;
import unnamed.SettingsFragment;
import unnamed.ShareFragment;
import unnamed.TopicSubscriber;

/**
 * The main screen: the map and its drawer. Without a chosen country it opens the country picker
 * (request 5) and applies the picked country: its preferences, then its radars loaded into itemSet.
 */
public class MainActivity extends AppCompatActivity {
    /** Request code of the country picker; TaskDispatcher hands a detected country in under it too. */
    public static final int REQUEST_COUNTRY = 5;
    /** PromoCode, opened from the drawer's Promo entry. */
    public static final int REQUEST_PROMO = 2420;

    /** True while the main screen is started (the rating notifications are not posted then). */
    public static boolean isRunning;
    /** Automatic detection: autoDetect on, and detectMode 1 keeps BgService in its auxiliary state. */
    public static boolean autoDetect;
    public static int detectMode;

    /** The server's description of the chosen country's radar file, when known. */
    public LocationInfo locationInfo;
    public String countryCode;
    /** The id of the map's drive-session, so that the map finds it again on its return. */
    public String detectorSessionId;
    /** The map checks the location settings its updates need once per activity. */
    public boolean locationSettingsChecked;
    /** The chosen country's radars by type. */
    public ItemSet itemSet;
    /** Set while PurchaseActivity (request 2419) or Play's purchase flow is up. */
    public boolean purchaseScreenShown;
    public boolean billingFlowActive;
    /** Set before the system settings open from the autostart screen (MainFragment). */
    public boolean settingsOpened;
    /** Read once by MainFragment's onStart. */
    public boolean checkServiceOnStart;
    public boolean checkPermissionsOnStart;
    /** The interstitial's state, as InterstitialLoadCallback keeps it. */
    public InterstitialAd interstitialAd;
    public boolean interstitialLoading;
    public boolean interstitialPending;
    public boolean interstitialFailed;
    public long interstitialLoadedAt;
    public String interstitialSource;
    /** The dialog that an interstitial to show at once waits behind (no joined flow opens one). */
    public Dialog loadingDialog;
    /** True between onResume and onPause. */
    public boolean resumed;
    /** Set when a screen of the app opens over the map (the low-volume alert). */
    public boolean externalScreenOpen;
    /** The notification permission was asked for detection: its grant starts it. */
    public boolean notificationForDetection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A map fragment restored by super.onCreate (after a rotation) takes its radars from itemSet.
        itemSet = new ItemSet(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NavigationView navView = findViewById(R.id.nav_view);
        navView.setItemIconTintList(null);
        navView.setNavigationItemSelectedListener(item -> openDrawerEntry(item.getItemId()));
        // Screens over the map (the back stack) show the action bar that holds their options menus.
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        FragmentManager.OnBackStackChangedListener showToolbar = () -> toolbar.setVisibility(
                getSupportFragmentManager().getBackStackEntryCount() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        getSupportFragmentManager().addOnBackStackChangedListener(showToolbar);
        // A back stack restored after a rotation changes nothing: its screen's action bar shows again here.
        showToolbar.onBackStackChanged();
        // Once billing has answered, a user without the no-ads product gets the banner and an interstitial.
        BillingManager.getInstance().connectAndRefresh(this, getIntent(), true, false, (flags, failed) -> {
            if (!flags[BillingManager.adsFreeIndex]) {
                showBannerAd();
                loadInterstitial(false);
            }
        });
        // The splash screen hands on the server's description of the radar file under an empty key.
        if (getIntent().hasExtra("")) {
            locationInfo = getIntent().getParcelableExtra("");
        }
        String country = PrefsNames.getDefaultPreferences(this).getString(getString(R.string.pref_country), "0");
        // A screen recreated (after a rotation) behind its open picker asks no second time.
        if (country.equals("0") && savedInstanceState == null) {
            startActivityForResult(new Intent(this, CountrycodeActivity.class).putExtra("bundle_type", true),
                    REQUEST_COUNTRY);
            // The first start sets the rating reminders (a later start would push them back; AskRating
            // skips each once shown; step 1 is the first rating delay).
            com.quatedor.radar.speedcam.AppUtils.AskRating.scheduleFirstLaunchAlarm(this, 0);
            com.quatedor.radar.speedcam.AppUtils.AskRating.scheduleRatingAlarm(this, 1);
        } else if (!country.equals("0")) {
            countryCode = country;
            showMap();
        }
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        if (getIntent().getBooleanExtra("carplaybgperm", false)) {
            requestCarPermission();
        }
        // The rating notification (AskRating) opens the app with "vote": its rating screen follows.
        if (savedInstanceState == null && getIntent().getBooleanExtra("vote", false)) {
            startActivity(new Intent(this, com.quatedor.radar.speedcam.Help.VoteActivity.class).putExtra("intfrmnft", true));
        }
        // A start sends the user's settings with the stored push token; a first start once the country is picked.
        if (savedInstanceState == null && !country.equals("0")) {
            new unnamed.HttpTask(getApplicationContext()).updateUser();
        }
    }

    /**
     * Back closes an open drawer; a screen over the map goes back to the map; on the map, the map's
     * own back (handleBack) closes its panel or route first, and the app leaves only when it answers
     * true.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            RadarMapFragment map = savedMap();
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START, false);
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 0 || map == null || map.handleBack()) {
                // The screens' own back (the fragment back stack), else the activity's: it finishes.
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        }
    };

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

    /** Adds the map under the tag "map" (other screens go on top of it in R.id.container). */
    private void showMap() {
        if (savedMap() == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    RadarMapFragment.newInstance(null, false, 0,
                            getIntent().getBooleanExtra("movetowcar", false), locationInfo, false), "map").commit();
        }
    }

    private RadarMapFragment savedMap() {
        return (RadarMapFragment) getSupportFragmentManager().findFragmentByTag("map");
    }

    /** True when fine location is granted; otherwise asks for it under requestCode. */
    public boolean checkLocationPermission(int requestCode) {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        return false;
    }

    /**
     * True when a user is signed in (the stored account has an e-mail); otherwise a dialog says
     * that the action named by title needs a sign-in, and the answer is false.
     */
    public boolean requireLogin(String title) {
        String email = (String) AccountStore.getAccount(this).keyOrFlags;
        if (email != null && !email.isEmpty()) {
            return true;
        }
        // The prompt's confirm starts Google sign-in.
        new AlertDialogBuilder(this, 3).setTitleText(title).setContentText(getString(R.string.login_subtitle))
                .setConfirmText(getString(R.string.login_title)).setCancelText(getString(R.string.cancel))
                .setConfirmClickListener(dialog -> {
                    dialog.dismiss();
                    signIn();
                }).show();
        return false;
    }

    /** Google sign-in through Credential Manager (CredentialSignInFlow); a failure is shown by its name. */
    private void signIn() {
        launch(unnamed.CredentialSignInFlow.INSTANCE.googleSignInTask(this, signInCallback()));
    }

    private void launch(kotlin.jvm.functions.Function2 task) {
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task);
    }

    /** Google's credential goes on to AccountManager (Firebase sign-in, registration, the stored account). */
    unnamed.GoogleSignInCallback signInCallback() {
        return new unnamed.GoogleSignInCallback() {
                    @Override
                    public void onSignedIn(String id, String displayName, String idToken) {
                        launch(unnamed.AccountManager.INSTANCE.signInTask(MainActivity.this, new unnamed.Credential(id,
                                displayName, idToken, 0L, false, "google", "", 0L, ""), this));
                    }

                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onFailure(String error) {
                        new AlertDialogBuilder(MainActivity.this, 1).setTitleText(getString(R.string.login_title))
                                .setContentText(getString(R.string.signin_failed, error)).show();
                    }
                };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK && data != null
                && data.getStringExtra("countrycode") != null) {
            applyCountry(data.getStringExtra("countrycode"), data.getStringExtra("countryname"),
                    data.getParcelableExtra("srvrsps"));
            new unnamed.HttpTask(getApplicationContext()).updateUser();
        } else if (requestCode == 2419 && resultCode == RESULT_OK && data != null) {
            startPurchase(data.getIntExtra("product", 0));
        } else if (requestCode == REQUEST_PROMO && resultCode == RESULT_OK) {
            // An accepted code ("free" or "test", stored by PromoCode) counts at once: the entitlements are read again.
            BillingManager.getInstance().connectAndRefresh(this, null, true, false, (flags, failed) -> refreshAdState());
        }
        // SearchActivity's place and DirectionsActivity's route go to the map; a changed home (their
        // "home" extra, or 333 when left by Up) moves the home marker.
        RadarMapFragment map = savedMap();
        if (map != null && (resultCode == 333 || resultCode == RESULT_OK && data != null && data.getBooleanExtra("home", false))) {
            map.updateHomeMarker(false);
        }
        if (map != null && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("search", false)) {
                map.showSearchResult(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0),
                        data.getStringExtra("name"), false);
            } else if (data.hasExtra("line")) {
                // The map's earlier route answer no longer stands for the drawn route: its cards go.
                map.routeCandidates = null;
                map.showRoute(data.getStringArrayExtra("line"), new GeoPoint(data.getDoubleExtra("lat1", 0),
                        data.getDoubleExtra("lng1", 0)), new GeoPoint(data.getDoubleExtra("lat2", 0),
                        data.getDoubleExtra("lng2", 0)), true);
            }
        }
    }

    /**
     * Stores the country as CountryChangeCallback does for the map: its id, name and database
     * version, direction checking on for 4, 11 and 12, miles for 5 and 6; then asks for its push
     * topics and loads its radars.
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
        new TopicSubscriber((byte) 1).updateSubscription(this, country);
        if (savedMap() != null) {
            savedMap().setCountry(country, info);
        } else {
            showMap();
        }
        // The car waits for a country (ConfigureScreen, RequestPermissionScreen).
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("message_car_configurededb")
                .putExtra("message_car_configure_country", country).putExtra("message_car_configure_version", version));
    }

    /** Buys the product that PurchaseActivity returned (its index in BillingManager.productIds). */
    public void startPurchase(int product) {
        BillingManager.getInstance().launchPurchase(product, null);
    }

    /** Asks for the notification permission that the detection notification needs (API 33+). */
    public void requestNotificationPermission(boolean forDetection, boolean fromSettings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationForDetection = forDetection;
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_COUNTRY + 1);
        }
    }

    /** The ad unit in use, kept under "adidentapp" (InterstitialLoadCallback drops it when the SDK refuses it). */
    private String adUnitId() {
        return PrefsNames.getDefaultPreferences(this).getString("adidentapp", "");
    }

    /** Loads a banner (the view tagged 1) into banner_container_main. */
    public void showBannerAd() {
        AdView banner = new AdView(this);
        banner.setTag(1);
        banner.setAdUnitId(adUnitId());
        banner.setAdSize(AdSize.BANNER);
        FrameLayout container = findViewById(R.id.banner_container_main);
        container.removeAllViews();
        container.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }

    public void loadInterstitial(boolean forceShow) {
        String adUnitId = adUnitId();
        interstitialLoading = true;
        InterstitialAd.load(this, adUnitId, new AdRequest.Builder().build(),
                new InterstitialLoadCallback(this, adUnitId, forceShow));
    }

    /** The banner's place shows only for a user without the no-ads product. */
    public void refreshAdState() {
        findViewById(R.id.banner_container_main).setVisibility(
                BillingManager.isEntitled(BillingManager.adsFreeIndex) ? View.GONE : View.VISIBLE);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void logErrorEvent(String event, int code, String adUnitId, String message) {
        Bundle params = new Bundle();
        params.putInt("error_code", code);
        params.putString("ad_unit", adUnitId);
        params.putString("error_message", message);
        FirebaseAnalytics.getInstance(this).logEvent(event, params);
    }

    /** Before a screen of the app opens over the map (VolumeAlertResultListener): the drawer closes. */
    public void prepareExternalScreen() {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    protected void onStop() {
        isRunning = false;
        // A rating alarm that came while the app was open (AskRating's pending flags) asks again later.
        if (com.quatedor.radar.speedcam.AppUtils.AskRating.pendingRatingPrompt) {
            com.quatedor.radar.speedcam.AppUtils.AskRating.scheduleRatingAlarmInHour(this);
        }
        if (com.quatedor.radar.speedcam.AppUtils.AskRating.pendingFirstLaunchPrompt) {
            com.quatedor.radar.speedcam.AppUtils.AskRating.scheduleFirstLaunchAlarm(this, 0);
        }
        super.onStop();
    }

    /**
     * Opens a drawer entry's screen (NavigationDrawerContent's entries) over the map; Map returns to it.
     * Gas stations, contact and help have no target in the code and stay inert. Drive is the map's drive
     * mode, gated as the map's track button gates it; Widget starts detection with its floating widget.
     */
    public boolean openDrawerEntry(int id) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (id == R.id.nav_bluetooth) {
            Bundle args = new Bundle();
            args.putBoolean("mIsPremium", BillingManager.isEntitled(BillingManager.bluetoothIndex));
            MainFragment autoStart = new MainFragment();
            autoStart.setArguments(args);
            showFragment(autoStart, "");
        } else if (id == R.id.nav_setting) {
            showFragment(new SettingsFragment(), "settings");
        } else if (id == R.id.nav_share) {
            showFragment(new ShareFragment(), "share");
        } else if (id == R.id.nav_premium) {
            PurchaseActivity.Companion.launch(this, new boolean[]{BillingManager.isEntitled(BillingManager.adsFreeIndex),
                    BillingManager.isEntitled(BillingManager.wearOsIndex),
                    BillingManager.isEntitled(BillingManager.allPremiumIndex)}, false);
        } else if (id == R.id.nav_myradars) {
            showFragment(new MyUserFragment(), "myradars");
        } else if (id == R.id.nav_review) {
            showFragment(new ReviewFragment(), "reviews");
        } else if (id == R.id.nav_history) {
            showFragment(new HistoryFragment(), "history");
        } else if (id == R.id.nav_drive) {
            RadarMapFragment map = savedMap();
            if (map != null) {
                map.prepareTracking();
            }
            if (map != null && checkLocationPermission(1)) {
                map.toggleNavigation(true);
            }
        } else if (id == R.id.nav_widget) {
            BgService.checkPermissionsAndStart(this, null, null);
        } else if (id == R.id.nav_promo) {
            startActivityForResult(new Intent(this, com.quatedor.radar.speedcam.Preferences.PromoCode.class), REQUEST_PROMO);
        }
        return id != R.id.nav_gas && id != R.id.nav_contact;
    }

    /** Shows a screen over the map in R.id.container; back returns to the map. */
    public void showFragment(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment map = manager.findFragmentByTag("map");
        if (map != null) {
            transaction.hide(map);
        }
        transaction.add(R.id.container, fragment, tag).addToBackStack(tag).commit();
    }

    /** Location (1) and background location (669) answers asked for by the autostart screen (tag ""), and the notification permission (6). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment autoStart = getSupportFragmentManager().findFragmentByTag("");
        if (autoStart instanceof MainFragment && requestCode == 1) {
            ((MainFragment) autoStart).handleLocationResult(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        } else if (autoStart instanceof MainFragment && requestCode == 669) {
            ((MainFragment) autoStart).showLocationPrompt();
        } else if (requestCode == REQUEST_COUNTRY + 1) {
            // The notification permission: a grant starts the detection it was asked for, a refusal is counted and told.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (notificationForDetection) {
                    BgService.checkPermissionsAndStart(this, null, null);
                }
            } else {
                SharedPreferences preferences = PrefsNames.getDefaultPreferences(this);
                preferences.edit().putInt("times_ntf_dn", preferences.getInt("times_ntf_dn", 0) + 1).apply();
                Toast.makeText(this, R.string.perm_notifications_body2, Toast.LENGTH_LONG).show();
            }
        }
        // A location grant is told to the car's permission screen (message_car_acceptedpermi).
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].contains("LOCATION") && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // The map shows the position from now on.
                if (savedMap() != null) {
                    savedMap().updateLocation(null);
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("message_car_configurededb").putExtra("message_car_acceptedpermi", true));
                return;
            }
        }
    }

    /**
     * Drive mode left the route: a new route from the fix to the map's destination, with the
     * server's alternatives, comes back to the map.
     */
    public void requestReroute(Location from, boolean silent) {
        RadarMapFragment map = savedMap();
        if (map != null && map.routeDestination != null) {
            new DirectionsTask(this, new GeoPoint(from.getLatitude(), from.getLongitude()), map.routeDestination,
                    false, false, map, "driving", !silent).execute();
        }
    }
}
