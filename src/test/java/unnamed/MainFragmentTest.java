/*
 * Robolectric tests of the Bluetooth autostart screen, reached through MainActivity's drawer.
 * Setup stores a country, grants location, notification and Bluetooth-connect permissions and
 * enables the shadow adapter. It then builds MainActivity, opens the nav_bluetooth entry and idles
 * the main looper so the fragment is committed before it is looked up. Tests click the fragment's
 * views and answer SweetAlertDialog prompts through clickDialog. They feed results to the device
 * picker through the shadow activity, then check views and stored preferences. closeMain shuts the
 * activity after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.quatedor.radar.speedcam.Bluetooth.BluetoothDialogActivity;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Bluetooth autostart (MainFragment), opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The fragment under test, found by its empty tag.
     */
    private MainFragment autoStart;
    private SharedPreferences prefs;

    @Before
    public void openAutoStart() {
        prefs = PrefsNames.getDefaultPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the country is stored before MainActivity is created.
        prefs.edit().putString("country", "4").commit();
        // Granted before setup, so the fragment sees these permissions when it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.openDrawerEntry(R.id.nav_bluetooth);
        // Runs the pending fragment transaction; without it findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();
        autoStart = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("");
    }

    /**
     * Clicks a button on the dialog shown last, then idles so the click's posted work runs before
     * the next assertion.
     */
    private void clickDialog(int button) {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity.isRunning is static: the screen is closed so later tests see the app in the background. */
    @After
    public void closeMain() {
        controller.pause().stop().destroy();
    }

    @Test
    public void myCarModeIsSetUpThroughTheDevicePickerAndStoresModeAndDevice() {
        // Driving mode stays disabled without the Bluetooth autostart entitlement, as the last
        // test shows.
        assertFalse(autoStart.drivingCheck.isEnabled());
        autoStart.mycarCheck.performClick();
        // No device chosen yet: the flow asks for one, and the picker opens.
        assertFalse(autoStart.mycarCheck.isChecked());
        clickDialog(SweetAlertDialog.BUTTON_CONFIRM);
        // Confirming the prompt is expected to start BluetoothDialogActivity for a result.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothDialogActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker's answer comes back in the "data" extra; idling lets the fragment handle it.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", "My car"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(autoStart.mycarCheck.isChecked());
        // The mode is stored together with the chosen device name.
        assertTrue(prefs.getBoolean("anagogcar", false));
        assertTrue(prefs.getBoolean("bluac", false));
        assertEquals("My car", prefs.getString("bluetlist3", ""));
        assertEquals("My car", autoStart.deviceListText.getText().toString());

        // Picking no device later clears the chosen one, so setting the mode up again asks for a device.
        autoStart.selectDeviceButton.performClick();
        // A result code other than RESULT_OK with an empty name still clears the stored device to
        // "".
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 1, new Intent().putExtra("data", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs.getString("bluetlist3", null));
        // The first click turns the mode off; the second tries to turn it on and, with no device
        // stored, brings up the select_bluetooth prompt and leaves the box unchecked.
        autoStart.mycarCheck.performClick();
        autoStart.mycarCheck.performClick();
        SweetAlertDialog asked = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertEquals(main.getString(R.string.select_bluetooth), asked.getTitleText());
        assertFalse(autoStart.mycarCheck.isChecked());

        // So does the picker's OK without a name: the device shown goes with the stored one.
        clickDialog(SweetAlertDialog.BUTTON_CONFIRM);
        // Picks the device again, and then the picker is opened once more and answers OK with an
        // empty name.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", "My car"));
        autoStart.selectDeviceButton.performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", autoStart.deviceListText.getText().toString());
    }

    @Test
    public void refusingTheDeviceRollsTheModeBackAndSpeakIsStoredAtOnce() {
        // Turning the mode on without a device shows the prompt; cancelling it is expected to undo
        // everything.
        autoStart.mycarCheck.performClick();
        clickDialog(SweetAlertDialog.BUTTON_CANCEL);
        assertFalse(autoStart.isSetupActive());
        assertFalse(autoStart.mycarCheck.isChecked());
        // The default true means this passes only if false was actually written.
        assertFalse(prefs.getBoolean("anagogcar", true));

        // Puts the box in the checked state first, so the click below turns it off.
        autoStart.setCheckedSilently(autoStart.speakCheck, true);
        autoStart.speakCheck.performClick();
        // Default true again: the value false must have been stored by the click itself.
        assertFalse(prefs.getBoolean("anagogspeak", true));
    }

    @Test
    public void backgroundLocationGrantedInSettingsIsConfirmedAndItsDialogCloses() {
        // Denied before the fragment is recreated, so the reopened screen sees the permission
        // missing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Pops the current fragment and opens the entry again, so a new fragment reads the denied
        // state.
        main.getSupportFragmentManager().popBackStackImmediate();
        main.openDrawerEntry(R.id.nav_bluetooth);
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment reopened = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("");
        assertEquals(View.VISIBLE, reopened.bgLocationButton.getVisibility());
        // Granted before the click, as if the user had allowed it in the system settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        reopened.bgLocationButton.performClick();
        SweetAlertDialog confirmation = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.perm_ok_title), confirmation.getTitleText());
        clickDialog(SweetAlertDialog.BUTTON_CONFIRM);
        // Advances the looper by two seconds so delayed work after the confirm click can close the
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(confirmation.isShowing());
    }

    @Test
    public void insetsDispatchedAgainKeepTheSidePaddingTheFirstOneGave() {
        View root = autoStart.requireView().findViewById(R.id.root_container);
        // Left inset 10, right 20, bottom 30 for the system bars.
        WindowInsetsCompat bars = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(10, 0, 20, 30)).build();
        ViewCompat.dispatchApplyWindowInsets(root, bars);
        int left = root.getPaddingLeft();
        int right = root.getPaddingRight();
        // A second dispatch with the same insets must leave the side padding as the first one set
        // it, not add 10 and 20 again.
        ViewCompat.dispatchApplyWindowInsets(root, bars);
        assertEquals(left, root.getPaddingLeft());
        assertEquals(right, root.getPaddingRight());
    }

    @Test
    public void drivingModeIsOpenOnlyWithTheBluetoothAutostartEntitlement() {
        // setEntitlement is called on the class, and the finally block turns it off again so later
        // tests start without it.
        BillingManager.setEntitlement(BillingManager.bluetoothIndex, true);
        try {
            // The fragment is recreated so it reads the entitlement at creation.
            main.getSupportFragmentManager().popBackStackImmediate();
            main.openDrawerEntry(R.id.nav_bluetooth);
            shadowOf(Looper.getMainLooper()).idle();
            MainFragment paid = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("");
            assertTrue(paid.drivingCheck.isEnabled());
            assertEquals(View.GONE, paid.purchaseButton.getVisibility());
        } finally {
            BillingManager.setEntitlement(BillingManager.bluetoothIndex, false);
        }
    }
}
