/*
 * Starts directions between an origin and a destination address once the inputs pass checks, then
 * records the chosen navigation app and launches the route. invoke runs its checks in order and
 * stops at the first failure, showing either a j65 dialog or a short Toast. On success it saves
 * the app choice to preferences, hands a SpeedCamSuspendTask for the destination to w80.w, and
 * dispatches on the app's ordinal. That dispatch goes either to an in-app DirectionsTask or to
 * IntegerUtils.launchNavigationApp. All inputs come from the constructor's fields and from the
 * state objects as read at call time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.widget.Toast;
import history.AddressHistory;

public final class DirectionsLauncher implements rv1
{
    public final SharedPreferences preferences;
    public final Context context;
    public final Location location;
    public final String destinationName;
    public final String originName;
    public final String noLocationMessage;
    public final String noAddressMessage;
    public final String missingDestinationMessage;
    public final z93 gpsEnabledState;
    public final z93 gpsPermissionState;
    public final z93 originAddressState;
    public final z93 destinationAddressState;
    public final z93 appChoiceState;
    public final dq0 scope;
    public final AddressFormatter originFormatter;
    public final AddressHistory destinationFormatter;
    public final z93 routeCallback;
    public final z93 routeMode;
    public final z93 avoidTolls;
    public final z93 avoidHighways;
    public final ThemeConfig routeRequester;
    public final rv1 finalizer;
    public final String title;
    public final su2 launcher;
    public final ActionRunner provider;
    public final NavigationHelper intentFactory;
    public final String wazeText;
    public final String mapsText;
    public final String driveText;
    public final String transitText;
    public final String walkText;
    public final String bikeText;
    public final z93 extraStateA;
    public final z93 extraStateB;

    public DirectionsLauncher(final SharedPreferences preferences, final Context context, final Location location, final String destinationName, final String originName, final String noLocationMessage, final String noAddressMessage, final String missingDestinationMessage, final z93 gpsEnabledState, final z93 gpsPermissionState, final z93 originAddressState, final z93 destinationAddressState, final z93 appChoiceState, final dq0 scope, final AddressFormatter originFormatter, final AddressHistory destinationFormatter, final z93 routeCallback, final z93 routeMode, final z93 avoidTolls, final z93 avoidHighways, final ThemeConfig routeRequester, final rv1 finalizer, final String title, final su2 launcher, final ActionRunner provider, final NavigationHelper intentFactory, final String wazeText, final String mapsText, final String driveText, final String transitText, final String walkText, final String bikeText, final z93 extraStateA, final z93 extraStateB) {
        this.preferences = preferences;
        this.context = context;
        this.location = location;
        this.destinationName = destinationName;
        this.originName = originName;
        this.noLocationMessage = noLocationMessage;
        this.noAddressMessage = noAddressMessage;
        this.missingDestinationMessage = missingDestinationMessage;
        this.gpsEnabledState = gpsEnabledState;
        this.gpsPermissionState = gpsPermissionState;
        this.originAddressState = originAddressState;
        this.destinationAddressState = destinationAddressState;
        this.appChoiceState = appChoiceState;
        this.scope = scope;
        this.originFormatter = originFormatter;
        this.destinationFormatter = destinationFormatter;
        this.routeCallback = routeCallback;
        this.routeMode = routeMode;
        this.avoidTolls = avoidTolls;
        this.avoidHighways = avoidHighways;
        this.routeRequester = routeRequester;
        this.finalizer = finalizer;
        this.title = title;
        this.launcher = launcher;
        this.provider = provider;
        this.intentFactory = intentFactory;
        this.wazeText = wazeText;
        this.mapsText = mapsText;
        this.driveText = driveText;
        this.transitText = transitText;
        this.walkText = walkText;
        this.bikeText = bikeText;
        this.extraStateA = extraStateA;
        this.extraStateB = extraStateB;
    }

    @Override
    public final Object invoke() {
        final z93 gpsEnabledState = this.gpsEnabledState;
        // The same GPS state is also passed on to launchNavigationApp below.
        final boolean j = IntegerUtils.readGpsEnabled(gpsEnabledState);
        final Context context = this.context;
        final Location location = this.location;
        final String destinationName = this.destinationName;
        final String originName = this.originName;
        final String noLocationMessage = this.noLocationMessage;
        jo3 pair;
        // If GPS reads as enabled, a missing location blocks directions. The next branch shows the
        // same dialog when the permission state reads true. So past this chain, location can be
        // null only when both reads are false.
        if (j && location == null) {
            final j65 e = new j65(context, 1);
            e.k(destinationName);
            e.i(originName);
            e.h(noLocationMessage);
            e.show();
            pair = null;
        }
        else if (IntegerUtils.readGpsPermission(this.gpsPermissionState) && location == null) {
            final j65 f = new j65(context, 1);
            f.k(destinationName);
            f.i(originName);
            f.h(noLocationMessage);
            f.show();
            pair = null;
        }
        else if (this.originAddressState.getValue() == null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, noAddressMessage, 0).show();
            pair = null;
        }
        else if (this.destinationAddressState.getValue() != null) {
            // Both addresses are read again from state and null-checked through getClass before
            // being paired.
            final Address address = (Address)this.originAddressState.getValue();
            address.getClass();
            final Address address2 = (Address)this.destinationAddressState.getValue();
            address2.getClass();
            pair = new jo3(address, address2);
        }
        else {
            Toast.makeText(context, this.missingDestinationMessage, 0).show();
            pair = null;
        }
        final bn5 a = bn5.a;
        // Null means a check failed and feedback was already shown; the method still returns
        // bn5.a, the same value as a successful launch.
        if (pair == null) {
            return a;
        }
        final Object a2 = pair.a;
        final Object b = pair.b;
        final SharedPreferences preferences = this.preferences;
        // Null-checks the preferences and then the editor before writing.
        preferences.getClass();
        final SharedPreferences.Editor edit = preferences.edit();
        edit.getClass();
        // Stores the enum constant's name, so renaming a NavigationApp constant changes what is
        // saved under this key.
        edit.putString("directions_last_nav_app", ((NavigationApp) this.appChoiceState.getValue()).name());
        // apply writes asynchronously, so the launch below does not wait on disk.
        edit.apply();
        final Address address3 = (Address)b;
        // Only the destination is given to this task, and it is handed to w80.w with scope before
        // the branch below, so this happens for every app choice.
        w80.w(this.scope, null, null, new SpeedCamSuspendTask(address3, this.originFormatter, this.destinationFormatter, this.routeCallback, this.routeMode, null, (byte)3), 3);
        // The app choice is read from state a second time. Ordinal 0 routes in-app, 1 opens
        // GOOGLE_MAPS and 2 opens WAZE.
        final int ordinal = ((NavigationApp)this.appChoiceState.getValue()).ordinal();
        final rv1 finalizer = this.finalizer;
        final String title = this.title;
        if (ordinal != 0) {
            final su2 launcher = this.launcher;
            final ActionRunner provider = this.provider;
            final NavigationHelper intentFactory = this.intentFactory;
            final String wazeText = this.wazeText;
            final String mapsText = this.mapsText;
            final String driveText = this.driveText;
            final String transitText = this.transitText;
            final String walkText = this.walkText;
            final String bikeText = this.bikeText;
            final z93 extraStateA = this.extraStateA;
            final z93 extraStateB = this.extraStateB;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    // An ordinal beyond 2 calls ak1.b and returns null rather than bn5.a.
                    ak1.b();
                    return null;
                }
                // Both external branches pass identical arguments except the NavigationApp
                // constant; location may be null here when neither GPS check applied.
                IntegerUtils.launchNavigationApp(launcher, context, location, provider, intentFactory, wazeText, mapsText, driveText, finalizer, transitText, walkText, bikeText, title, gpsEnabledState, extraStateA, extraStateB, NavigationApp.WAZE, (Address)a2, address3);
            }
            else {
                IntegerUtils.launchNavigationApp(launcher, context, location, provider, intentFactory, wazeText, mapsText, driveText, finalizer, transitText, walkText, bikeText, title, gpsEnabledState, extraStateA, extraStateB, NavigationApp.GOOGLE_MAPS, (Address)a2, address3);
            }
        }
        else {
            // pair.a is the origin and pair.b the destination, matching the jo3 built above.
            final Address address4 = (Address)a2;
            // Requests a driving route that avoids tolls and highways according to the current
            // state values; a null in either state throws NullPointerException on unboxing.
            new DirectionsTask(context, new GeoPoint(address4.getLatitude(), address4.getLongitude()), new GeoPoint(address3.getLatitude(), address3.getLongitude()), (boolean)this.avoidTolls.getValue(), (boolean)this.avoidHighways.getValue(), new DirectionsResultCallback(this.routeRequester, pair, finalizer, context, title, this.avoidTolls, this.avoidHighways), "driving", true).execute(new Void[0]);
        }
        return a;
    }
}
