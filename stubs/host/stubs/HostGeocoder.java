// Stand-in for a service of the host (Android's Geocoder backend), in force for every Robolectric run
// through src/test/resources/robolectric.properties: Robolectric answers the blocking
// getFromLocationName only after a timeout, with an error. This one asks the place search of the
// stand-in server that the setting "speedcam.server" points at (StandInServer's /search), and fails
// as the device's geocoder does without its service when the setting is unset.
package stubs;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static java.nio.charset.StandardCharsets.UTF_8;

@Implements(Geocoder.class)
public class HostGeocoder {
    @Implementation
    protected static boolean isPresent() {
        // Fixed to true here; Android's Geocoder.isPresent reports whether a geocoding service
        // exists, and is false on devices without one.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        try {
            JSONObject place = new JSONObject(ask("/reverse?format=json&lat=" + latitude + "&lon=" + longitude));
            Address address = new Address(Locale.getDefault());
            address.setFeatureName(place.getString("name"));
            address.setAddressLine(0, place.getString("display_name"));
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            found.add(address);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        try {
            JSONArray places = new JSONArray(ask("/search?format=json&limit=" + maxResults + "&q="
                    + URLEncoder.encode(name, "UTF-8")));
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                String placeName = place.getString("name");
                String display = place.getString("display_name");
                Address address = new Address(Locale.getDefault());
                address.setFeatureName(placeName);
                address.setAddressLine(0, placeName);
                address.setAddressLine(1, display.startsWith(placeName + ", ")
                        ? display.substring(placeName.length() + 2) : display);
                address.setLatitude(Double.parseDouble(place.getString("lat")));
                address.setLongitude(Double.parseDouble(place.getString("lon")));
                found.add(address);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return found;
    }

    private static String ask(String pathAndQuery) throws IOException {
        String base = System.getProperty("speedcam.server");
        if (base == null || base.isEmpty()) {
            throw new IOException("Service not Available");
        }
        try (InputStream in = new URL(base + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }
}
