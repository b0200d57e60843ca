/*
 * Lets the user turn on two modes, stored as "anagogcar" and "anagogdriving", plus a speak option,
 * and saves each choice in the default SharedPreferences. Ticking a mode box does not save it at
 * once: it sets selectedMode and starts advanceSetup, which finds the first missing requirement,
 * shows a dialog or launches a request, and then waits. The result comes back through
 * onActivityResult, handleLocationResult or continueAfterSettings, which either call advanceSetup
 * again or end the flow through cancelSelection. The awaitingResult flag blocks re-entry while a
 * request is open, and setCheckedSilently lets the code tick boxes without reopening the flow. The
 * fragment also handles the premium lock, the pulsing buttons for background location and service
 * issues, night-mode colours and window insets.
 */
package unnamed;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.quatedor.radar.speedcam.Anagog.AnagogHelper;
import com.quatedor.radar.speedcam.Bluetooth.BluetoothDialogActivity;
import com.quatedor.radar.speedcam.Bluetooth.ConBlueReceiver;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Acts as the check listener for all three boxes, so onCheckedChanged tells them apart by view id.
 * Setup state lives in the mutable fields below and is shared between the dialog listeners, the
 * result handlers and the lifecycle callbacks.
 */
public class MainFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    public static final int DEFAULT_STATE = 0;

    public AppCompatButton purchaseButton;
    public LinearLayout lockContainer;
    public TextView lockText ;
    /**
     * Filled from the "mIsPremium" argument, forced true when driving mode is already stored, and
     * set by unlockPremium. Switching driving mode on is refused while this is false.
     */
    public boolean isPremium = false;
    public BluetoothAdapter bluetoothAdapter;
    public CheckBox mycarCheck, drivingCheck,speakCheck;
    public TextView deviceListText;
    public LinearLayout bluetoothContainer;
    public MaterialButton bgLocationButton;
    public MaterialButton selectDeviceButton;
    /**
     * Set when a location permission request starts outside the setup flow. handleLocationResult
     * uses it once and clears it, and only then follows up with the background or confirmation
     * dialog.
     */
    public boolean pendingPrompt = false;
    /**
     * Cleared each time a setup ends or an overlay result (request code 200) arrives.
     */
    public boolean pendingOverlay = false;
    /**
     * True while a dialog, permission request or launched activity is still open. advanceSetup
     * returns at once while it is set, so every result path must clear it before it calls
     * advanceSetup again.
     */
    public boolean awaitingResult = false;
    // 1 = no mode selected, 2 = my car, 3 = driving
    public int selectedMode = 1;
    /**
     * True only inside setCheckedSilently. onCheckedChanged returns early while it is set, so
     * ticks made by the code do not start or cancel the setup flow.
     */
    public boolean programmaticChange = false;
    /**
     * Kept so the pulse on each button can be cancelled later. Each trio is null when its button
     * is not pulsing.
     */
    public ObjectAnimator bgScaleXAnim, bgScaleYAnim, bgAlphaAnim;
    public ObjectAnimator baScaleXAnim, baScaleYAnim, baAlphaAnim;

    /**
     * Resets the view first, then runs three endless animators that reverse each cycle. Scale goes
     * between 1 and 0.97 and alpha between 1 and 0.82, 900 ms in each direction with ease-in-out.
     * Callers unpack the returned array in order: scale X, scale Y, alpha.
     */
    public static ObjectAnimator[] startPulseAnimators(View v) {
        v.clearAnimation();
        v.setAlpha(1f);
        v.setScaleX(1f);
        v.setScaleY(1f);

        ObjectAnimator sx = ObjectAnimator.ofFloat(v, View.SCALE_X, 1f, 0.97f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f, 0.97f);
        ObjectAnimator al = ObjectAnimator.ofFloat(v, View.ALPHA,   1f, 0.82f);

        sx.setRepeatCount(ObjectAnimator.INFINITE);
        sy.setRepeatCount(ObjectAnimator.INFINITE);
        al.setRepeatCount(ObjectAnimator.INFINITE);
        sx.setRepeatMode(ObjectAnimator.REVERSE);
        sy.setRepeatMode(ObjectAnimator.REVERSE);
        al.setRepeatMode(ObjectAnimator.REVERSE);

        long dur = 900L;
        sx.setDuration(dur);
        sy.setDuration(dur);
        al.setDuration(dur);

        AccelerateDecelerateInterpolator interp = new AccelerateDecelerateInterpolator();
        sx.setInterpolator(interp);
        sy.setInterpolator(interp);
        al.setInterpolator(interp);

        // The fade starts 120 ms after the scale, so the two stay slightly out of step instead of
        // moving as one.
        al.setStartDelay(120L);

        sx.start();
        sy.start();
        al.start();

        return new ObjectAnimator[]{sx, sy, al};
    }

    /**
     * The launchers are registered as field initialisers, so registration happens when the
     * fragment is constructed. The framework requires registration before the fragment is created.
     * Each result goes to a DialogActionListener that holds this fragment and a byte tag.
     */
    public final ActivityResultLauncher<String> bluetoothPermissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    new DialogActionListener(this, (byte) 11));

    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new DialogActionListener(this, (byte) 0));

    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    new DialogActionListener(this, (byte) 1));

    /**
     * Any of the three animators may be null, and errors from cancel are swallowed. The view is
     * always set back to full alpha and scale, because a cancelled ObjectAnimator leaves the
     * property at whatever value it had reached.
     */
    public static void resetAnimators(
            ObjectAnimator sx, ObjectAnimator sy, ObjectAnimator al, View v) {
        try {
            if (sx != null) sx.cancel();
            if (sy != null) sy.cancel();
            if (al != null) al.cancel();
        } catch (Exception ignored) { }

        v.clearAnimation();
        v.setAlpha(1f);
        v.setScaleX(1f);
        v.setScaleY(1f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or without the key, isPremium keeps its false default.
        Bundle args = getArguments();
        if (args != null) {
            isPremium = args.getBoolean("mIsPremium", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_auto_start, container, false);
        boolean isNightMode = false;
        try {
            // Dark mode is read from the uiMode night bits. If reading fails, light colours are
            // kept.
            int nightModeFlags = getResources().getConfiguration().uiMode &
                    android.content.res.Configuration.UI_MODE_NIGHT_MASK;
            isNightMode = (nightModeFlags == android.content.res.Configuration.UI_MODE_NIGHT_YES);
        } catch (Exception e) {
            isNightMode = false;
        }
        final SharedPreferences bluetoothServicePreferences = PrefsNames.getDefaultPreferences(getContext());
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Defaults when nothing is stored: both modes off, speak on, and "bluac" off.
        boolean mycarpref = bluetoothServicePreferences.getBoolean("anagogcar",false);
        boolean drivingpref = bluetoothServicePreferences.getBoolean("anagogdriving", false);
        boolean speakpref = bluetoothServicePreferences.getBoolean("anagogspeak", true);
        // A stored driving setting counts as premium, because onCheckedChanged refuses to start
        // driving setup unless isPremium is already true.
        if (drivingpref) {
            isPremium = true;
        }
        boolean bluacpref = bluetoothServicePreferences.getBoolean("bluac",false);

        mycarCheck = view.findViewById(R.id.disclaimer_mycar);
        lockContainer = view.findViewById(R.id.included_lock_container);
        drivingCheck = view.findViewById(R.id.disclaimer_driving);
        speakCheck = view.findViewById(R.id.disclaimer_speak);
        bgLocationButton = view.findViewById(R.id.button_bg_location);
        mycarCheck.setVisibility(View.VISIBLE);
        drivingCheck.setVisibility(View.VISIBLE);
        // The speak option only applies to driving mode, so it is shown only when driving mode is
        // stored as on.
        speakCheck.setVisibility(drivingpref ? View.VISIBLE : View.GONE);
        deviceListText = view.findViewById(R.id.device_bluetooth_list);
        bluetoothContainer = view.findViewById(R.id.bluetooth_container);
        selectDeviceButton = view.findViewById(R.id.button_select_device);
        mycarCheck.setChecked(mycarpref);
        drivingCheck.setChecked(drivingpref);
        speakCheck.setChecked(speakpref);
        lockText = view.findViewById(R.id.lock_text);
        purchaseButton = view.findViewById(R.id.button_purchase_premium);

        // Recolours the background and text by hand for dark mode. Each lookup is null-checked, so
        // a layout that lacks one of these views is simply skipped.
        if (isNightMode) {
            final int bg = requireContext().getColor(R.color.md_theme_dark_background);
            final int onSurface = requireContext().getColor(R.color.md_theme_dark_onSurface);
            final int onSurfaceVariant = requireContext().getColor(R.color.md_theme_dark_onSurfaceVariant);

            // Backgrounds
            view.setBackgroundColor(bg);
            View root = view.findViewById(R.id.root_container);
            if (root != null) root.setBackgroundColor(bg);

            MaterialTextView alertText = view.findViewById(R.id.alert_text);
            if (alertText != null) alertText.setTextColor(onSurface);

            View lockIncluded = view.findViewById(R.id.included_locked_container); // the include root
            if (lockIncluded instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) lockIncluded;
                if (vg.getChildCount() > 0) {
                    View first = vg.getChildAt(0);
                    if (first instanceof MaterialTextView) {
                        ((MaterialTextView) first).setTextColor(onSurface);
                    }
                }
            }

            // Checkbox labels
            if (mycarCheck != null)    mycarCheck.setTextColor(onSurface);
            if (drivingCheck != null)  drivingCheck.setTextColor(onSurface);
            if (speakCheck != null)    speakCheck.setTextColor(onSurface);

            if (lockText != null) lockText.setTextColor(onSurface);

            // Bluetooth header
            TextView bluetoothHeader = view.findViewById(R.id.bluetooth_header);
            if (bluetoothHeader != null) bluetoothHeader.setTextColor(onSurface);

            // Device name under header
            if (deviceListText != null) deviceListText.setTextColor(onSurfaceVariant);
        }

        // Each click listener gets this fragment and a byte tag that selects the action. The same
        // pattern is used for the buttons further down.
        purchaseButton.setOnClickListener(new ClickActionListener(this, (byte) 0));
        lockContainer.setOnClickListener(new ClickActionListener(this, (byte) 1));

        // This visibility is set again further down, once the saved device name has been read.
        bluetoothContainer.setVisibility(bluacpref ? View.VISIBLE : View.GONE);

        // When premium is not active, the driving box is disabled, so it can only be ticked after
        // unlockPremium turns it back on.
        if (isPremium) {
            unlockPremium();
        } else if (!drivingpref) {
            drivingCheck.setEnabled(false);
        }

        MaterialButton baButton = view.findViewById(R.id.button_ba);

        final SharedPreferences p =
                PrefsNames.getDefaultPreferences(getContext().getApplicationContext());
        // The service button is shown only when at least one foreground-service failure has been
        // recorded and BackgroundServiceHelper reports that the user still needs to act.
        final long failureCount = p.getLong("ForegroundServiceFailureCount", 0L);
        final boolean hasFailure = failureCount >= 1L;
        if (hasFailure && BackgroundServiceHelper.needsUserAction(getContext())) {
            baButton.setVisibility(View.VISIBLE);
            // Any animators still held are cancelled before new ones start, so two pulses never
            // run on the same button at once.
            resetAnimators(baScaleXAnim, baScaleYAnim, baAlphaAnim, baButton);
            ObjectAnimator[] baAnimators = startPulseAnimators(baButton);
            baScaleXAnim = baAnimators[0]; baScaleYAnim = baAnimators[1]; baAlphaAnim = baAnimators[2];
            baButton.setOnClickListener(new ClickActionListener(this, (byte) 2));
        } else {
            baButton.setVisibility(View.GONE);
            resetAnimators(baScaleXAnim, baScaleYAnim, baAlphaAnim, baButton);
            baScaleXAnim = baScaleYAnim = baAlphaAnim = null;
        }


        selectDeviceButton.setOnClickListener(new ClickActionListener(this, (byte) 3));
        bluetoothContainer.setOnClickListener(new ClickActionListener(this, (byte) 4));

        MaterialTextView alertLabel = view.findViewById(R.id.alert_text);
        alertLabel.setText(getString(R.string.bluetooth_text_long));
        mycarCheck.setOnCheckedChangeListener(this);
        drivingCheck.setOnCheckedChangeListener(this);
        speakCheck.setOnCheckedChangeListener(this);

        // The device name defaults to "". The container is visible only when a name is saved and
        // "bluac" is true, for example name "X" with bluac false stays hidden.
        String name = bluetoothServicePreferences.getString
                ("bluetlist3","");
        deviceListText.setText(name);

        if (!name.isEmpty() && bluetoothServicePreferences.getBoolean("bluac", false)) {
            bluetoothContainer.setVisibility(View.VISIBLE);
        }else{
            bluetoothContainer.setVisibility(View.GONE);
        }


        // Show/Hide background location button based on Q+ version and permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                bgLocationButton.setVisibility(View.VISIBLE);
                resetAnimators(bgScaleXAnim, bgScaleYAnim, bgAlphaAnim, bgLocationButton);
                ObjectAnimator[] bgAnimators = startPulseAnimators(bgLocationButton);
                bgScaleXAnim = bgAnimators[0]; bgScaleYAnim = bgAnimators[1]; bgAlphaAnim = bgAnimators[2];
                updateBgLocationButton();
                bgLocationButton.setOnClickListener(new ClickActionListener(this, (byte) 5));
            } else {
                bgLocationButton.setVisibility(View.GONE);
                resetAnimators(bgScaleXAnim, bgScaleYAnim, bgAlphaAnim, bgLocationButton);
                bgScaleXAnim = bgScaleYAnim = bgAlphaAnim = null;
            }
        } else {
            bgLocationButton.setVisibility(View.GONE);
            resetAnimators(bgScaleXAnim, bgScaleYAnim, bgAlphaAnim, bgLocationButton);
            bgScaleXAnim = bgScaleYAnim = bgAlphaAnim = null;
        }

        // Insets
        View rootView = view.findViewById(R.id.root_container);
        if (rootView != null) {
            int originalPaddingBottom = rootView.getPaddingBottom();

            ViewCompat.setOnApplyWindowInsetsListener(rootView, new CallbackAdapter2(view, originalPaddingBottom, (byte) 0));
            rootView.requestApplyInsets();
        }
        return view;
    }
    /**
     * The fields are cleared so that the next onCreateView finds no animators from the old view to
     * cancel.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bgLocationButton != null) {
            resetAnimators(bgScaleXAnim, bgScaleYAnim, bgAlphaAnim, bgLocationButton);
        }
        bgScaleXAnim = bgScaleYAnim = bgAlphaAnim = null;
        baScaleXAnim = baScaleYAnim = baAlphaAnim = null;
    }

    /**
     * The background-location pulse is fully reset. The service-button animators are only
     * cancelled, which leaves that view at its current scale and alpha with the fields still set.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bgLocationButton != null) {
            resetAnimators(bgScaleXAnim, bgScaleYAnim, bgAlphaAnim, bgLocationButton);
        }

        try {
            if (baScaleXAnim != null) baScaleXAnim.cancel();
            if (baScaleYAnim != null) baScaleYAnim.cancel();
            if (baAlphaAnim != null) baAlphaAnim.cancel();
        } catch (Exception ignored) { }
    }

    /**
     * Logs a screen_view analytics event, then refreshes the background-location button, because
     * the permission may have been granted in system settings while the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "Auto Start Fragment");
        bundle.putString("screen_class", getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext())
                .logEvent("screen_view", bundle);

        // Check background location on resume to handle return from settings
        updateBgLocationButton();
    }

    /**
     * Only runs inside MainActivity. Both host flags are one-shot: each is cleared before it is
     * acted on, and the service flag wins, returning before any permission check.
     */
    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        if (!(context instanceof MainActivity)) {
            return;
        }

        MainActivity activity = (MainActivity) context;

        if (activity.checkServiceOnStart) {
            activity.checkServiceOnStart = false;
            BackgroundServiceHelper.refresh(getContext());
            AnagogHelper.start(getContext());
            return;
        }

        // Permission prompts are skipped while a setup flow is running or another request is still
        // waiting, so two dialogs never compete.
        if (activity.checkPermissionsOnStart) {
            activity.checkPermissionsOnStart = false;

            // Only proceed if not in setup flow or awaiting result
            if (!isSetupActive() && !awaitingResult) {
                AnagogHelper.start(context);

                if (!RadarHelper.hasLocationPermission(context, false)) {
                    // Permission not granted, prompt user
                    pendingPrompt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                    awaitingResult = true;
                    activity.checkLocationPermission(1);
                } else if (!hasBackgroundLocation()) {
                    // Permission granted but background not, show dialog
                    awaitingResult = true;
                    showBackgroundDialog(false);
                }
            }
        }
    }

    /**
     * Ends the setup flow. The mode is saved before selectedMode resets, then the state flags are
     * cleared even when the fragment is detached. After that, the preference for the failed mode
     * is set false and its box unticked without firing the listener. Mode 3 also hides the speak
     * option; mode 2 clears the car setting.
     */
    public void cancelSelection() {
        int failedMode = selectedMode;
        selectedMode = 1;
        awaitingResult = false;
        pendingOverlay = false;
        if (!isAdded()) return;
        if (failedMode == 1) return;
        if (failedMode == 3) {
            Context ctx = requireContext();
            ctx.getSharedPreferences(PrefsNames.getDefaultPreferencesName(ctx), Context.MODE_PRIVATE)
                    .edit().putBoolean("anagogdriving", false).apply();
            setCheckedSilently(drivingCheck, false);
            speakCheck.setVisibility(View.GONE);
        } else {
            Context ctx = requireContext();
            ctx.getSharedPreferences(PrefsNames.getDefaultPreferencesName(ctx), Context.MODE_PRIVATE)
                    .edit().putBoolean("anagogcar", false).apply();
            setCheckedSilently(mycarCheck, false);
        }
    }

    /**
     * Receives the result of a location permission request. During setup it goes to
     * continueAfterSettings, which moves on or cancels. Outside setup it acts only when
     * pendingPrompt was set. A denial then ends quietly, while a grant leads to the background
     * dialog on Q and later or to showLocationPrompt.
     */
    public void handleLocationResult(boolean isGranted){
        awaitingResult = false;
        if (isSetupActive()) {
            continueAfterSettings(isGranted);
            return;
        }
        if (pendingPrompt) {
            pendingPrompt = false;
            if (isGranted) {
                // If legacy location granted but background missing on Q+, ask background popup
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !hasBackgroundLocation()) {
                    showBackgroundDialog(false);
                } else {
                    showLocationPrompt();
                }
            }
        }
    }

    /**
     * Acts on the state from Backgrounds.getLocationState. State 1 ends the wait and either
     * advances the setup or shows the location prompt. If location permission is already held,
     * state 2 requests background location directly with code 669, and every other state opens the
     * app's system settings. Without the permission, the host asks for it, and outside setup
     * pendingPrompt routes the result into the follow-up dialog.
     */
    public void handleCarMode() {

        if (getActivity() == null) {
            awaitingResult = false;
            cancelSelection();

            if (getContext() != null) {
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_LONG).show();
            }

            return;
        }

        final int locState = Backgrounds.getLocationState(requireActivity());

        if (locState == 1) {
            awaitingResult = false;

            if (isSetupActive()) {
                advanceSetup();
            } else {
                showLocationPrompt();
            }

            return;
        }

        if (RadarHelper.hasLocationPermission(getContext(), false)) {

            if (locState == 2) {
                Backgrounds.prepareBackgroundPermission(requireContext());
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                        669
                );
            } else {
                openAppSettings();
            }

            return;
        }

        MainActivity host = (MainActivity) getActivity();

        if (host != null) {
            host.checkLocationPermission(1);

            if (!isSetupActive()) {
                pendingPrompt = true;
            }
        }
    }

    /**
     * Returns true when no runtime Bluetooth connect permission applies (below Android S) or when
     * it is already granted. Otherwise it starts a request and returns false, so the caller stops
     * and waits. Apps targeting R or lower use the launcher directly; newer targets get an
     * explanation dialog first.
     */
    public boolean checkBluetoothConnectPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {

            if (getActivity().getApplicationInfo().targetSdkVersion
                    <= Build.VERSION_CODES.R) {
                bluetoothPermissionLauncher.launch(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        null
                );
                return false;
            }

            final AlertDialogBuilder builder =
                    new AlertDialogBuilder(getActivity(), 0);

            builder.setTitle(getString(R.string.perm_alert_title));
            builder.setMessage(getString(R.string.perm_bluetooth_body));
            builder.positiveListener = new DialogActionListener(this, (byte) 9);
            builder.negativeListener = new DialogActionListener(this, (byte) 10);

            builder.setNegativeButton(getString(R.string.cancel));
            builder.setOnCancelListener(new DialogCancelListener(this, (byte) 4));
            builder.show();

            return false;
        }

        return true;
    }

    /**
     * Does one step of the setup for selectedMode and then waits. It checks requirements in a
     * fixed order, picks the first one that is missing, sets awaitingResult and shows a dialog or
     * request for it. Result handlers call it again once each step resolves. Example: mode 3 with
     * notifications, location, a device and background location all in place but no overlay right
     * gives OVERLAY. Mode 2 in the same state skips overlay and finishes.
     */
    public void advanceSetup() {

        if (!isAdded()) {
            return;
        }

        final int mode = selectedMode;
        // Does nothing when no mode is selected or a request is still open. This stops a second
        // dialog from stacking on the first.
        if (mode == 1 || awaitingResult) {
            return;
        }

        final boolean notificationsGranted = hasNotificationPermission();
        final boolean locationGranted =
                RadarHelper.hasLocationPermission(requireContext(), false);

        // Whether a device is set is read from the device name on screen, not from preferences.
        // onActivityResult keeps that text in step with "bluetlist3".
        boolean hasDevice = deviceListText != null
                && !deviceListText.getText().toString().isEmpty();

        final int sdk = Build.VERSION.SDK_INT;
        final boolean needsBackground = sdk >= Build.VERSION_CODES.Q;
        final boolean backgroundGranted = hasBackgroundLocation();
        final boolean overlayGranted = hasOverlayPermission();

        final int step;
        if (mode == 1) {
            step = Resolve.NONE;
        } else if (!notificationsGranted) {
            // 1. Notifications
            step = Resolve.NOTIFICATIONS;
        } else if (!locationGranted) {
            // 2. Location
            step = Resolve.LOCATION;
        } else if (!hasDevice) {
            // 3. Bluetooth device
            step = Resolve.DEVICE;
        } else if (needsBackground && !backgroundGranted) {
            // 4. Background Location
            step = Resolve.BACKGROUND;
        } else if (mode == 3 && !overlayGranted) {
            // 5. Overlay for driving mode
            step = Resolve.OVERLAY;
        } else {
            // 6. All done -> Bluetooth
            step = Resolve.BLUETOOTH;
        }

        switch (step) {
            case Resolve.NOTIFICATIONS:
                awaitingResult = true;

                // Checks again before prompting. If the permission is now present, awaitingResult
                // is cleared first so the recursive call is not blocked by its own guard.
                if (hasNotificationPermission()) {
                    awaitingResult = false;
                    advanceSetup();
                } else {
                    SharedPreferences prefs =
                            PrefsNames.getDefaultPreferences(getContext());

                    // The number of earlier refusals is passed to the positive-button handler. It
                    // is stored under "times_ntf_dn" and goes up in the 73121 result branch each
                    // time notifications are still off.
                    final int refusals =
                            prefs.getInt("times_ntf_dn", 0);

                    final AlertDialogBuilder builder =
                            new AlertDialogBuilder(getContext(), 2);

                    builder.setTitle(getString(R.string.perm_notifications));
                    builder.setMessage(
                            getString(R.string.perm_notifications_body2));

                    builder.positiveListener =
                            new CallbackHandler(this, refusals, prefs, (byte) 0);

                    builder.negativeListener =
                            new DialogActionListener(this, (byte) 6);

                    builder.setPositiveButton(
                            getString(R.string.perm_ok_button));

                    builder.setNegativeButton(
                            getString(R.string.cancel));

                    builder.setOnCancelListener(
                            new DialogCancelListener(this, (byte) 2));

                    builder.show();
                }
                break;
            case Resolve.LOCATION:
                awaitingResult = true;

                final MainActivity act =
                        (MainActivity) requireActivity();

                // If the host reports the permission as already held, the flow moves straight on.
                // Otherwise awaitingResult stays set until a result handler clears it.
                if (act.checkLocationPermission(1)) {
                    awaitingResult = false;
                    advanceSetup();
                }
                break;

            // Asks the user to pick a Bluetooth device. The accept, decline and cancel paths each
            // get their own listener tag.
            case Resolve.DEVICE: {
                awaitingResult = true;

                final AlertDialogBuilder builder =
                        new AlertDialogBuilder(requireActivity(), 4);

                builder.setIcon(builder.getContext()
                        .getDrawable(R.drawable.baseline_bluetooth_drive_24));
                builder.setTitle(getString(R.string.select_bluetooth));
                builder.setMessage(getString(R.string.select_bluetooth_text));
                builder.setPositiveButton(getString(R.string.accept));
                builder.setNegativeButton(getString(R.string.cancel));
                builder.positiveListener = new DialogActionListener(this, (byte) 4);
                builder.negativeListener = new DialogActionListener(this, (byte) 5);
                builder.setOnCancelListener(new DialogCancelListener(this, (byte) 1));
                builder.show();
                break;
            }

            case Resolve.BACKGROUND:
                awaitingResult = true;
                showBackgroundDialog(true);
                break;

            case Resolve.OVERLAY:
                awaitingResult = true;

                if (hasOverlayPermission()) {
                    awaitingResult = false;
                    advanceSetup();
                } else {
                    // On versions above Q, an extra line formatted with the app name is appended
                    // to the overlay explanation.
                    final boolean newAndroid =
                            sdk > Build.VERSION_CODES.Q;

                    String message =
                            getString(R.string.perm_alert_body);

                    if (newAndroid) {
                        message +=
                                "\n" + String.format(
                                        getString(
                                                R.string.perm_alert_body_androidR
                                        ),
                                        getString(R.string.app_name)
                                );
                    }

                    FirebaseAnalytics.getInstance(requireContext())
                            .logEvent("overlay_permission_prompt", null);

                    final AlertDialogBuilder builder =
                            new AlertDialogBuilder(requireActivity(), 0);

                    builder.setTitle(
                            getString(R.string.perm_alert_title));

                    builder.setMessage(message);

                    builder.setPositiveButton(
                            getString(R.string.accept));

                    builder.setNegativeButton(
                            getString(R.string.cancel));

                    builder.positiveListener =
                            new DialogActionListener(this, (byte) 7);

                    builder.negativeListener =
                            new DialogActionListener(this, (byte) 8);

                    builder.setOnCancelListener(
                            new DialogCancelListener(this, (byte) 3));

                    builder.show();
                }
                break;

            // Final step: every requirement is met. The mode is saved before the state resets.
            // "bluac" and the mode's preference are written in one edit, and the box is ticked
            // without re-entering the listener. The edit is applied only inside the mode branches,
            // and selectedMode can only be 2 or 3 here because the shown code sets no other value
            // besides 1.
            case Resolve.BLUETOOTH:
                final int previousMode = selectedMode;
                selectedMode = 1;
                awaitingResult = false;
                pendingOverlay = false;
                Context ctx = requireContext();
                SharedPreferences.Editor editor = ctx.getSharedPreferences(
                        PrefsNames.getDefaultPreferencesName(ctx), Context.MODE_PRIVATE).edit();
                editor.putBoolean("bluac", true);
                if (previousMode == 3) {
                    editor.putBoolean("anagogdriving", true).apply();
                    setCheckedSilently(drivingCheck, true);
                    speakCheck.setVisibility(View.VISIBLE);
                } else if (previousMode == 2) {
                    editor.putBoolean("anagogcar", true).apply();
                    setCheckedSilently(mycarCheck, true);
                }
                break;

            case Resolve.NONE:
            default:
                break;
        }
    }

    /**
     * Clears the Bluetooth flag with a synchronous commit, sets ConBlueReceiver's static state to
     * 2 and hides the container. The device name text and the stored "bluetlist3" are left
     * unchanged.
     */
    public void clearBluetoothSelection() {
        PrefsNames.getDefaultPreferences(getActivity())
                .edit()
                .putBoolean("bluac", false)
                .commit();

        ConBlueReceiver.bluetoothState = 2;
        bluetoothContainer.setVisibility(View.GONE);
    }

    /**
     * awaitingResult is cleared first, otherwise advanceSetup would return at once. Outside setup
     * the type stays MANUAL and nothing happens. During setup, success moves on to the next step
     * and failure cancels the selected mode.
     */
    public void continueAfterSettings(boolean succeeded) {
        awaitingResult = false;

        int resolvedType = BluetoothRequest.MANUAL;
        if (selectedMode != 1) {
            resolvedType = succeeded
                    ? BluetoothRequest.RETRY
                    : BluetoothRequest.FAILED;
        }

        if (resolvedType == BluetoothRequest.RETRY) {
            advanceSetup();
        } else if (resolvedType == BluetoothRequest.FAILED) {
            cancelSelection();
        }
    }

    /**
     * Below Q there is no separate background-location permission, so it counts as granted there.
     */
    public boolean hasBackgroundLocation() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * From Android 13 the runtime POST_NOTIFICATIONS grant is required. On every version,
     * notifications must also be enabled for the app, so a grant with notifications switched off
     * still returns false.
     */
    public boolean hasNotificationPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
    }

    /**
     * Counts as granted when the system overlay permission is held, or when RadarHelper's
     * shouldShowFloatingWidget(true) returns true.
     */
    public boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(requireContext())
                || new RadarHelper(requireContext()).shouldShowFloatingWidget(true);
    }

    /**
     * Setup is running whenever a mode other than 1 is selected.
     */
    public boolean isSetupActive() {
        return selectedMode != 1;
    }

    /**
     * awaitingResult is set before the permission check, so a permission dialog opened there
     * leaves the flow waiting. With no adapter the selection is cancelled. If Bluetooth is off,
     * the enable request (code 152) runs first and its result leads to the device picker (code
     * 156).
     */
    public void launchBluetoothDialog() {

        if (!isAdded()) {
            cancelSelection();
            return;
        }

        awaitingResult = true;

        if (!checkBluetoothConnectPermission()) {
            return;
        }

        if (bluetoothAdapter == null) {
            awaitingResult = false;
            cancelSelection();
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {

            startActivityForResult(
                    new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE
                    ),
                    152
            );

            return;
        }
        awaitingResult = true;
        startActivityForResult(
                new Intent(
                        requireActivity(),
                        BluetoothDialogActivity.class
                ),
                156
        );
    }

    /**
     * Marks the host as having opened settings before launching them. The result comes back
     * through settingsLauncher. If no settings screen can be found, the wait ends and the selected
     * mode is cancelled.
     */
    public void openAppSettings() {

        try {

            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts(
                            "package",
                            requireContext().getPackageName(),
                            null
                    )
            );

            ((MainActivity) requireActivity()).settingsOpened = true;
            settingsLauncher.launch(intent, null);

        } catch (ActivityNotFoundException e) {
            awaitingResult = false;

            cancelSelection();
            LogTree.error();
        }
    }

    /**
     * The speak box only saves its value. Unticking a mode saves false and cancels the setup if
     * that mode was the one being set up. Ticking a mode never saves it directly: the box is
     * unticked again and the setup flow decides.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

        if (programmaticChange) return;

        if (getContext() == null || getActivity() == null) return;

        final int id = buttonView.getId();

        if (id == R.id.disclaimer_speak) {
            PrefsNames.getDefaultPreferences(getContext())
                    .edit()
                    .putBoolean("anagogspeak", isChecked)
                    .apply();
            return;
        }


        final int ID_FOR_DRIVING = 3;
        final int ID_FOR_CAR = 2;

        final String prefKey;
        final int targetMode;

        if (id == R.id.disclaimer_driving) {
            prefKey = "anagogdriving";
            targetMode = ID_FOR_DRIVING;
        } else if (id == R.id.disclaimer_mycar) {
            prefKey = "anagogcar";
            targetMode = ID_FOR_CAR;
        } else {
            return;
        }

        // Handle turning OFF
        if (!isChecked) {
            // If user unchecks the currently selected mode, cancel the whole flow
            if (selectedMode == targetMode) {
                cancelSelection();
            }

            PrefsNames.getDefaultPreferences(getContext())
                    .edit()
                    .putBoolean(prefKey, false)
                    .apply();

            if (targetMode == ID_FOR_DRIVING) {
                speakCheck.setVisibility(View.GONE);
            }
            return;
        }

        // Handle turning ON
        // Driving mode requires Premium
        if (targetMode == ID_FOR_DRIVING && !isPremium) {
            // Visually uncheck the checkbox immediately without triggering listener
            setCheckedSilently(buttonView, false);

            new AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.purchase_premium))
                    .setMessage(getString(R.string.premium_required_message))
                    .setPositiveButton(getString(R.string.purchase_premium),
                            (dialog, which) -> ((MainActivity) requireActivity()).startPurchase(BillingManager.bluetoothIndex))
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                    .create().show();

            return;
        }

        // Keep the checkbox unchecked until the setup flow completes
        setCheckedSilently(buttonView, false);

        // Start the setup flow for this mode if no mode is selected yet
        if (selectedMode == 1) {
            selectedMode = targetMode;
            advanceSetup();
        }
    }

    /**
     * During setup, this starts the helper if background location is now held and then reports
     * that result to continueAfterSettings. Outside setup, a held permission gives a success
     * dialog. Otherwise an explanation dialog is shown, with extra text when
     * Backgrounds.getLocationState returns 3.
     */
    public void showLocationPrompt() {

        awaitingResult = false;
        if (isSetupActive()) {

            if (hasBackgroundLocation()) {
                updateBgLocationButton();
                AnagogHelper.start(getContext());
            }

            continueAfterSettings(hasBackgroundLocation());
            return;

        }
        if (hasBackgroundLocation()) {
            updateBgLocationButton();
            AnagogHelper.start(getContext());
            int theme = 2;

            AlertDialogBuilder builder = new AlertDialogBuilder(getContext(), theme);
            builder.setTitle(getString(R.string.perm_ok_title));
            builder.setMessage(getString(R.string.perm_ok_body));
            builder.positiveListener = new TypeSwitchAdapter((byte)8);

            builder.setPositiveButton(getString(R.string.perm_ok_button));
            builder.show();
            return;
        }

        final boolean needsBgPrompt =
                Backgrounds.getLocationState(requireActivity()) == 3;

        String message = needsBgPrompt
                ? getString(R.string.background_subtitle)
                + "\n\n" + getString(R.string.perm_location_body_q)
                : getString(R.string.background_subtitle);
        int theme = 1;
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext(), theme);
        builder.setTitle(getString(R.string.permision_not_granted));
        builder.setMessage(message);
        builder.setNegativeButton(getString(R.string.cancel));


        builder.positiveListener = new LocationPermissionListener(this, needsBgPrompt);

        builder.show();
    }

    //premium:
    public void unlockPremium() {
        // Removes the premium lock: hides the purchase button and lock text, enables the driving
        // box, and strips the container's padding, margins, background and click handling so it no
        // longer behaves like a button.
        isPremium = true;
        purchaseButton.setVisibility(View.GONE);
        lockText.setVisibility(View.GONE);

        drivingCheck.setEnabled(true);
        lockContainer.setPadding(0,0, 0, 0);
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) lockContainer.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        lockContainer.setLayoutParams(params);

        lockContainer.setBackground(null);
        lockContainer.setOnClickListener(null);
        lockContainer.setClickable(false);
    }

    /**
     * The finally block resets the flag even if setChecked throws, so later real ticks are never
     * ignored. A null box is skipped.
     */
    public void setCheckedSilently(CompoundButton cb, boolean value) {
        if (cb == null) return;
        programmaticChange = true;
        try {
            cb.setChecked(value);
        } finally {
            programmaticChange = false;
        }
    }
    /**
     * The Bluetooth version uses theme 3 and its own text. Otherwise theme 0 is used, with
     * different text from Android 13 onward. Accept, decline and cancel each have their own
     * listener tag.
     */
    public void showBackgroundDialog(boolean isBluetooth) {
        AlertDialogBuilder builder = new AlertDialogBuilder(
                getContext(),
                isBluetooth
                        ? 3
                        : 0
        );
        builder.setTitle(getString(R.string.background_title));
        builder.setMessage(getString(
                isBluetooth
                        ? R.string.background_subtitle_bluetooth
                        : Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? R.string.background_subtitle_new
                        : R.string.background_subtitle
        ));
        builder.setNegativeButton(getString(R.string.cancel));
        builder.setPositiveButton(getString(R.string.accept));
        builder.positiveListener = new DialogActionListener(this, (byte) 2);
        builder.negativeListener = new DialogActionListener(this, (byte) 3);
        builder.setOnCancelListener(new DialogCancelListener(this, (byte)0));
        builder.show();
    }

    /**
     * Once background location is granted, the pulse is stopped and the button disabled and dimmed
     * to 0.9 alpha, with a tick and the confirmation title in its label. Without the grant it is
     * re-enabled with its plain label, but the pulse is not restarted here.
     */
    public void updateBgLocationButton() {
        if (bgLocationButton == null || getContext() == null) return;
        boolean hasBg = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (hasBg) {
            resetAnimators(bgScaleXAnim, bgScaleYAnim, bgAlphaAnim, bgLocationButton);
            bgScaleXAnim = bgScaleYAnim = bgAlphaAnim = null;

            bgLocationButton.setEnabled(false);
            bgLocationButton.setAlpha(0.9f);
            bgLocationButton.setText(
                    getString(R.string.bg_location_switch) + " ✓ " + getString(R.string.perm_ok_title)
            );
        } else {
            bgLocationButton.setEnabled(true);
            bgLocationButton.setAlpha(1.0f);
            bgLocationButton.setText(getString(R.string.bg_location_switch));
        }
    }

    /**
     * Continues the setup flow based on each result. Every branch clears awaitingResult before
     * deciding whether to advance, cancel or start another activity.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Result of the Bluetooth enable request. If Bluetooth was turned on, the device
            // picker opens next, and during setup the flow waits for it again. A refusal cancels
            // the setup.
            case 152:
                awaitingResult = false;
                if (resultCode == Activity.RESULT_OK) {

                    if (isSetupActive()) {
                        awaitingResult = true;
                        startActivityForResult(
                                new Intent(
                                        requireActivity(),
                                        BluetoothDialogActivity.class
                                ),
                                156
                        );
                    } else {
                        startActivityForResult(
                                new Intent(
                                        getActivity(),
                                        BluetoothDialogActivity.class
                                ),
                                156
                        );
                    }

                } else {
                    if (isSetupActive()) {
                        cancelSelection();
                    }
                }
                break;

            // Result of the device picker. The chosen name comes from the "data" extra and is
            // stored even when null. A missing or empty name clears the Bluetooth flag and cancels
            // the setup. A real name is saved, shown, and either advances the setup or, outside
            // setup on Q and later without background location, opens the Bluetooth background
            // dialog.
            case 156:
                awaitingResult = false;
                SharedPreferences prefs =
                        PrefsNames.getDefaultPreferences(getActivity());

                switch (resultCode) {

                    case Activity.RESULT_OK:
                        String deviceName = null;
                        if (data != null) {
                            deviceName = data.getStringExtra(
                                    "data"
                            );
                        }
                        prefs.edit()
                                .putString(
                                        "bluetlist3",
                                        deviceName
                                )
                                .commit();

                        if (deviceName == null || deviceName.isEmpty()) {
                            prefs.edit()
                                    .putBoolean(
                                            "bluac",
                                            false
                                    )
                                    .commit();

                            bluetoothContainer.setVisibility(View.GONE);
                            deviceListText.setText("");
                            ConBlueReceiver.bluetoothState = 2;
                            if (isSetupActive()) {
                                cancelSelection();
                            }
                            return;
                        }

                        prefs.edit()
                                .putBoolean(
                                        "bluac",
                                        true
                                )
                                .commit();

                        bluetoothContainer.setVisibility(View.VISIBLE);
                        deviceListText.setText(deviceName);

                        if (isSetupActive()) {
                            advanceSetup();
                            return;
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                && !hasBackgroundLocation()) {
                            showBackgroundDialog(true);
                        }
                        break;

                    // Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0). It clears
                    // the selection just like an empty choice does, the shown name included.
                    case 1:
                        bluetoothContainer.setVisibility(View.GONE);
                        deviceListText.setText("");
                        PrefsNames.getDefaultPreferences(getActivity())
                                .edit()
                                .putString("bluetlist3", "")
                                .putBoolean(
                                        "bluac",
                                        false
                                )
                                .commit();

                        ConBlueReceiver.bluetoothState = 2;

                        if (isSetupActive()) {
                            cancelSelection();
                        }
                        break;

                    // Canceled and any other code keep the earlier device if one is stored. With
                    // one stored, "bluac" is turned back on and the setup advances. With none
                    // stored, the selection is cleared and the setup cancelled.
                    case Activity.RESULT_CANCELED:
                    default:
                        String saved = prefs.getString(
                                        "bluetlist3",
                                        ""
                                );

                        if (saved.isEmpty()) {
                            clearBluetoothSelection();

                            ConBlueReceiver.bluetoothState = 2;
                            if (isSetupActive()) {
                                cancelSelection();
                            }

                        } else {
                            prefs.edit()
                                    .putBoolean(
                                            "bluac",
                                            true
                                    )
                                    .commit();

                            bluetoothContainer.setVisibility(View.VISIBLE);
                            deviceListText.setText(saved);
                            if (isSetupActive()) {
                                advanceSetup();
                            }
                        }
                        break;
                }
                break;

            // Result of the notification request. If notifications are still off, the refusal
            // counter goes up by one before the setup is cancelled through
            // continueAfterSettings(false).
            case 73121:
                awaitingResult = false;
                if (!hasNotificationPermission()) {

                    SharedPreferences p = PrefsNames
                            .getDefaultPreferences(getContext());
                    int count = p.getInt("times_ntf_dn", 0);
                    p.edit()
                            .putInt("times_ntf_dn", ++count)
                            .commit();
                    continueAfterSettings(false);
                } else {
                    continueAfterSettings(true);
                }
                break;

            // Result of the overlay request. The setup continues only if hasOverlayPermission now
            // returns true; otherwise it is cancelled.
            case 200:
                awaitingResult = false;
                pendingOverlay = false;
                if (isSetupActive()) {
                    continueAfterSettings(hasOverlayPermission());
                }
                break;
        }
    }

    /**
     * Outcome codes used only inside continueAfterSettings to choose between doing nothing,
     * advancing and cancelling.
     */
    private static class BluetoothRequest {

        private static final int MANUAL = 1;
        private static final int RETRY = 2;
        private static final int FAILED = 3;
    }

    /**
     * Step codes chosen by advanceSetup. Which step comes first is decided by the order of its
     * if-chain, not by these numbers.
     */
    private static class Resolve {
        private static final int NONE = 1;
        private static final int NOTIFICATIONS = 2;
        private static final int LOCATION = 3;
        private static final int DEVICE = 4;
        private static final int BACKGROUND = 5;
        private static final int OVERLAY = 6;
        private static final int BLUETOOTH = 7;
    }
}
