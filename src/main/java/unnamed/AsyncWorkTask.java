/*
 * Packs four differently typed jobs into one Finalizer: each constructor fixes caseId and parks
 * its arguments in the shared Object slots, and invoke() switches on caseId and casts the slots
 * back. Case 0 resets resultState, refreshes the activity's location info for a country and hands
 * the rest to v18.j with a callback bound to busyState. Case 1 turns a typed query and an optional
 * Location into an Address published through a z93 holder, then runs an optional runner. Case 2
 * unsubscribes from the news topic and clears a boolean preference. Case 3 cancels the job held in
 * resultState and launches a replacement.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;

import com.quatedor.radar.speedcam.MainActivity;

import java.util.Locale;

public final class AsyncWorkTask
        implements Finalizer {
    /**
     * Only the constructors set this, to a value from 0 to 3; invoke sends 0, 1 and 2 to their own
     * cases and any other value to the default branch, which reads the slots the way the fourth
     * constructor stored them.
     */
    public final byte caseId;
    /**
     * The runtime types of arg0 to arg3 and extra depend on caseId, so each branch casts them to
     * what its matching constructor was given; reading them under another case would throw
     * ClassCastException.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final z93 resultState;
    public final z93 busyState;

    public final Object extra;

    public AsyncWorkTask(MainActivity arg0, Context arg1, SharedPreferences arg2, CountryInfo arg3,
            String[] strings, z93 resultState, z93 busyState) {
        this.caseId = 0;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.extra = strings;
        this.resultState = resultState;
        this.busyState = busyState;
    }

    public AsyncWorkTask(String arg0, Location arg1, ActionRunner arg2, z93 resultState,
            z93 busyState, z93 arg3, z93 extra) {
        this.caseId = 1;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.resultState = resultState;
        this.busyState = busyState;
        this.arg3 = arg3;
        this.extra = extra;
    }

    /**
     * The parameter order does not follow the field names here: the third parameter lands in arg0
     * and the fourth in arg3, matching how case 2 reads them.
     */
    public AsyncWorkTask(Context arg1, SharedPreferences arg2, String arg0, String arg3,
            z93 resultState, z93 busyState, z93 extra) {
        this.caseId = 2;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg0 = arg0;
        this.arg3 = arg3;
        this.resultState = resultState;
        this.busyState = busyState;
        this.extra = extra;
    }

    /**
     * This is the only case that reads resultState back, because case 3 keeps the launched job's
     * handle there between calls.
     */
    public AsyncWorkTask(dq0 arg0, z93 resultState, Context arg1,
            BaseWrapper baseWrapper, tv1 arg2, Finalizer arg3, z93 busyState,
            AddressFormatter extra) {
        this.caseId = 3;
        this.arg0 = arg0;
        this.resultState = resultState;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.busyState = busyState;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        byte caseId = this.caseId;
        z93 busyState = this.busyState;
        LocationInfo locationInfo;
        Address address = null;
        bn5 unit = bn5.a;

        Object extra = this.extra;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        z93 resultState = this.resultState;
        Object arg0 = this.arg0;

        switch (caseId) {
            case 0: {
                MainActivity mainActivity = (MainActivity) arg0;
                Context context = (Context) arg1;
                SharedPreferences sharedPreferences = (SharedPreferences) arg2;
                CountryInfo countryInfo = (CountryInfo) arg3;
                String[] strings = (String[]) extra;

                resultState.setValue((Object) null);
                // A null activity leaves locationInfo null, which skips the update and is passed
                // on to v18.j as null.
                locationInfo = mainActivity != null ? mainActivity.locationInfo : null;
                if (locationInfo != null) {
                    locationInfo.update(RadarHelper.forCountry(context, countryInfo.code));
                }

                // countryInfo must be non-null because its code and name are read below in any
                // case; getClass() here throws NullPointerException for null preferences before
                // any work is handed off.
                sharedPreferences.getClass();

                v18.j(context, mainActivity, sharedPreferences, countryInfo.code, countryInfo.name, true,
                        locationInfo, true, strings, new StateCallback(busyState, (byte) 1),
                        new IndexedCallback((byte) 22));
                return unit;
            }

            case 1: {
                String toFind = (String) arg0;
                Location location = (Location) arg1;
                ActionRunner onAddressSelected = (ActionRunner) arg2;
                z93 autoFetch = (z93) arg3;
                z93 mapCent = (z93) extra;
                LogTree directionsOverlay = LogTree.forest;
                directionsOverlay.tag("DirectionsOverlay");
                LogTree.debug();
                resultState.setValue(Boolean.TRUE);
                busyState.setValue(Boolean.TRUE);
                // Both bounds passed to GeoMath.range are the query length, so a 7-character query
                // like Main St yields range(7, 7).
                autoFetch.setValue(
                        new pc5(toFind, GeoMath.range(toFind.length(), toFind.length()), 4));

                // With no location, address keeps its initial null, so mapCent is cleared rather
                // than left holding an earlier address.
                if (location != null) {
                    // Build an Address from the raw Location, with the typed query as its first line.
                    address = new Address(Locale.getDefault());
                    address.setLatitude(location.getLatitude());
                    address.setLongitude(location.getLongitude());
                    address.setAddressLine(0, toFind);
                }

                mapCent.setValue((Object) address);
                directionsOverlay.tag("DirectionsOverlay");
                ((Boolean) busyState.getValue()).booleanValue();
                LogTree.debug();
                // The runner is optional, but when present it must be a DefaultActionRunner or the
                // cast throws.
                if (onAddressSelected != null) {
                    DefaultActionRunner runner = (DefaultActionRunner) onAddressSelected;
                    runner.run();
                }
                return unit;
            }

            case 2: {
                Context context = (Context) arg1;
                SharedPreferences sharedPreferences = (SharedPreferences) arg2;
                String string = (String) arg0;
                String string2 = (String) arg3;
                z93 autoFetch = (z93) extra;
                TopicSubscriber.unsubscribeNewsTopic(context);
                sharedPreferences.getClass();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.getClass();
                editor.putBoolean(string2, false);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the state updates below do not wait on storage.
                editor.apply();
                resultState.setValue(Boolean.FALSE);
                // Unlike the other cases, busyState receives a String here rather than a Boolean.
                busyState.setValue(string);
                autoFetch.setValue(Boolean.FALSE);
                return unit;
            }

            default: {
                dq0 scope = (dq0) arg0;
                Context context = (Context) arg1;
                tv1 function = (tv1) arg2;
                Finalizer finalizer = (Finalizer) arg3;
                AddressFormatter addressFormatter = (AddressFormatter) extra;

                // The job launched by the previous call, if any, is cancelled before its
                // replacement is launched and its handle stored in the same holder.
                CancellableTask runningTask = (CancellableTask) this.resultState.getValue();
                if (runningTask != null) {
                    runningTask.cancel(null);
                }
                this.resultState.setValue(
                        CoroutineBuilders.launch(scope, null, null,
                                new SpeedCamSuspendTask(context, null, function,
                                        finalizer, this.busyState,
                                        addressFormatter, null), 3));
                return unit;
            }
        }
    }
}
