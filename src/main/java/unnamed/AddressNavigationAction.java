/*
 * Handles the outcome of a route lookup for one address. A failed lookup or null results only show
 * a short toast. Otherwise it runs an optional pending action, prepares the navigation helper and
 * passes navigation parameters with the address coordinates to BgService.tryNavigate. If that
 * returns false, a dialog built from the stored title, message and button text is shown. If it
 * returns true, a VIEW intent tied to the Waze or Google Maps package, chosen by the stored
 * provider, starts navigation and the finalizer runs. An exception in either phase restarts the
 * background service and shows a toast.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.widget.Toast;

import com.quatedor.radar.speedcam.Widget.BgService;

import java.util.Objects;

/**
 * Every field is set once in the constructor. The strings are the user-facing texts for the dialog
 * and the various toasts.
 */
public final class AddressNavigationAction implements DirectionsTask.RouteCallback {
    public final ActionRunner onLocationResult;
    public final NavigationHelper navigationHelper;
    public final Address address;
    public final Context context;
    public final String title;
    public final String message;
    public final String buttonText;
    public final NavigationApp provider;
    public final Finalizer onNavigated;
    public final String wazeMessage;
    public final String googleMapsMessage;
    public final String failureMessage;
    public final String noResultMessage;

    public AddressNavigationAction(ActionRunner onLocationResult, NavigationHelper navigationHelper, Address address, Context context, String title, String message, String buttonText, NavigationApp provider, Finalizer onNavigated, String wazeMessage, String googleMapsMessage, String failureMessage, String noResultMessage) {
        this.onLocationResult = onLocationResult;
        this.navigationHelper = navigationHelper;
        this.address = address;
        this.context = context;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.provider = provider;
        this.onNavigated = onNavigated;
        this.wazeMessage = wazeMessage;
        this.googleMapsMessage = googleMapsMessage;
        this.failureMessage = failureMessage;
        this.noResultMessage = noResultMessage;
    }

    @Override
    public final void onRouteResult(boolean failed, String[] results, GeoPoint firstPoint, GeoPoint secondPoint, double latitude, double longitude) {
        NavigationHelper navigationHelper = this.navigationHelper;
        Address address = this.address;
        Context context = this.context;
        String title = this.title;
        String message = this.message;
        String buttonText = this.buttonText;
        Finalizer onNavigated = this.onNavigated;
        String failure = this.failureMessage;
        // This check runs before the pending action, so a failed lookup never triggers it.
        // Duration 0 is Toast.LENGTH_SHORT.
        if (failed || results == null) {
            Toast.makeText(context, this.noResultMessage, 0).show();
            return;
        }
        NavigationApp waze = NavigationApp.WAZE;
        ActionRunner runner = this.onLocationResult;
        NavigationApp provider = this.provider;
        Intent intent;
        try {
            // The runner is cast to PendingAction. Any exception thrown while running it lands in
            // the generic catch below, which shows the failure toast.
            if (runner != null) {
                ((PendingAction) runner).run();
            }
            NavigationHelper.prepare(navigationHelper);
            NavigationParams params = new NavigationParams(results, latitude, longitude);
            String trim;
            // Only the first address line is used. It is trimmed and copied into params only when
            // non-empty, so a missing or all-whitespace line leaves params.address as the
            // constructor set it.
            String line = address.getAddressLine(0);
            if (line != null) {
                CharSequence trimmed = StringUtils.trim(line);
                trim = trimmed.toString();
            } else {
                trim = null;
            }
            String text = trim == null ? "" : trim;
            if (text.length() > 0) {
                params.address = text;
            }
            // When tryNavigate returns false, the dialog is shown and the method returns without
            // launching an external app or invoking onNavigated.
            if (!BgService.tryNavigate(context.getApplicationContext(), params, new GeoPoint(address.getLatitude(), address.getLongitude()), 0)) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, 1);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setPositiveButton(buttonText);
                alertDialogBuilder.style = new ToastStyle((byte) 18);
                alertDialogBuilder.show();
                return;
            }
        } catch (ActivityNotFoundException e) {
            BgService.restartService(context.getApplicationContext());
            Toast.makeText(context, provider == waze ? this.wazeMessage : this.googleMapsMessage, 1).show();
            return;
        } catch (Exception e) {
            BgService.restartService(context.getApplicationContext());
            Toast.makeText(context, failure, 0).show();
            return;
        }
        // This phase is reached only after tryNavigate returned true.
        try {
            if (provider == waze) {
                Uri uri = Uri.parse("waze://?ll=" + address.getLatitude() + "," + address.getLongitude() + "&navigate=yes");
                intent = new Intent("android.intent.action.VIEW", Objects.requireNonNull(uri)).setPackage("com.waze");
            } else {
                Uri uri = Uri.parse("google.navigation:q=" + address.getLatitude() + "," + address.getLongitude());
                intent = new Intent("android.intent.action.VIEW", Objects.requireNonNull(uri)).setPackage("com.google.android.apps.maps");
            }
            // onNavigated runs only if startActivity returns normally. When no activity in the
            // target package handles the intent, the provider-specific toast is shown instead.
            context.startActivity(intent);
            onNavigated.invoke();
        } catch (ActivityNotFoundException e) {
            BgService.restartService(context.getApplicationContext());
            Toast.makeText(context, provider == waze ? this.wazeMessage : this.googleMapsMessage, 1).show();
            return;
        } catch (Exception e) {
            BgService.restartService(context.getApplicationContext());
            Toast.makeText(context, failure, 0).show();
        }
    }
}
