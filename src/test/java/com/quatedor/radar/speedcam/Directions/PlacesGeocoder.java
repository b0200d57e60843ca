package com.quatedor.radar.speedcam.Directions;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Test shadow for Android's Geocoder: Robolectric's own answers only the listener form of
 * getFromLocationName, while the app calls the blocking form. This one answers it from a few
 * Madrid places (the stand-in server's), matching names that contain the query.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {
    private static final Object[][] PLACES = {
            {"Puerta del Sol", "Centro, Madrid", 40.4169, -3.7035},
            {"Plaza de Castilla", "Chamartín, Madrid", 40.4666, -3.6891},
            {"Estación de Atocha", "Retiro, Madrid", 40.4066, -3.6892},
    };

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            if (((String) place[0]).toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT))) {
                Address address = new Address(Locale.getDefault());
                address.setFeatureName((String) place[0]);
                address.setAddressLine(0, (String) place[0]);
                address.setAddressLine(1, (String) place[1]);
                address.setLatitude((Double) place[2]);
                address.setLongitude((Double) place[3]);
                found.add(address);
            }
        }
        return found;
    }
}
