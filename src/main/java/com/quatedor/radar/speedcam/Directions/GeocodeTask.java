package com.quatedor.radar.speedcam.Directions;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up a typed place with Android's Geocoder in the background (up to ten addresses) and
 * hands the addresses, or failed = true when the lookup threw, to its callback on the main thread.
 */
public class GeocodeTask extends AsyncTask<String, Void, List<Address>> {

    /** Receives the addresses found (null after a failure). */
    public interface Callback {
        void onGeocodeResult(List<Address> addresses, boolean failed);
    }

    private final Context context;
    private final Callback callback;
    private boolean failed;

    public GeocodeTask(Context context, Callback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected List<Address> doInBackground(String... query) {
        try {
            return new Geocoder(context, Locale.getDefault()).getFromLocationName(query[0], 10);
        } catch (IOException | IllegalArgumentException e) {
            failed = true;
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Address> addresses) {
        callback.onGeocodeResult(addresses, failed);
    }
}
