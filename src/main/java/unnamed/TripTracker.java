/*
 * Tracks one driving trip from location updates and logs it to Firebase Analytics when it ends.
 * updateLocation starts a trip if none is active and adds the straight-line distance from the
 * previous fix to a running kilometre total. endTrip reads the saved country preference and the
 * device locale's country, then either drops a short trip silently or logs a completion event with
 * the duration, the distance and both country values. A trip's state lives in the start time, last
 * location, distance and active-flag fields, which startTrip resets.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;

import com.quatedor.radar.speedcam.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public final class TripTracker {
    public final Context context;
    public final FirebaseAnalytics analytics;
    public long startTime;
    public Location lastLocation;
    public double totalKm;
    public boolean tripActive;

    public TripTracker(Context context) {
        // Calling getClass on a null reference throws, so these two calls reject a null context
        // and a null analytics instance.
        context.getClass();
        this.context = context;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.getClass();
        this.analytics = firebaseAnalytics;
    }

    public final void updateLocation(Location location) {
        if (!this.tripActive) {
            this.startTrip();
        }
        Location location2 = this.lastLocation;
        if (location2 != null) {
            // distanceTo returns metres, so dividing by 1000 gives kilometres; for example, a 250
            // m gap adds 0.25. The first update of a trip has no previous fix and adds nothing.
            this.totalKm += location2.distanceTo(location) / 1000.0;
        }
        this.lastLocation = location;
    }

    public final void endTrip(boolean fromWidget) {
        if (!this.tripActive) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Context context = this.context;
        SharedPreferences preferences = PrefsNames.getDefaultPreferences(context);
        String string = context.getString(R.string.pref_country);
        // Both a missing preference and a null stored value fall back to "0".
        String acquire = preferences.getString(string, "0");
        if (acquire == null) {
            acquire = "0";
        }
        String country = Locale.getDefault().getCountry();
        long durationMillis = currentTimeMillis - this.startTime;
        // A trip is logged only if it lasted at least two minutes or covered at least 1 km; for
        // example, 90 s and 0.4 km is dropped, while 90 s and 1.2 km is logged. A dropped trip
        // still ends.
        if (durationMillis < 120000L && this.totalKm < 1.0) {
            this.tripActive = false;
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("duration_ms", durationMillis);
        bundle.putDouble("total_km", this.totalKm);
        bundle.putString("country", acquire);
        bundle.putString("locale", country);
        // fromWidget picks which of the two event names is logged.
        this.analytics.logEvent(fromWidget ? "trip_completed_widget" : "trip_completed_stats", bundle);
        this.tripActive = false;
    }

    public final void startTrip() {
        // Calling startTrip during an active trip keeps the existing start time, last location and
        // distance.
        if (this.tripActive) {
            return;
        }
        this.tripActive = true;
        this.startTime = System.currentTimeMillis();
        this.lastLocation = null;
        this.totalKm = 0.0;
    }
}
