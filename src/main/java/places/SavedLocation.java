package places;

import android.content.Context;

import com.google.gson.Gson;

import unnamed.PrefsNames;

/**
 * The user's home place: its position and name, kept as JSON under "adfawhme" in the default
 * preferences.
 */
public class SavedLocation {
    private static final String KEY = "adfawhme";

    private final double latitude;
    private final double longitude;
    private final String name;

    public SavedLocation(double latitude, double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }

    /** The saved home, or null when none is saved. */
    public static SavedLocation load(Context context) {
        String json = PrefsNames.getDefaultPreferences(context).getString(KEY, null);
        return json == null ? null : new Gson().fromJson(json, SavedLocation.class);
    }

    public void save(Context context) {
        PrefsNames.getDefaultPreferences(context).edit().putString(KEY, new Gson().toJson(this)).apply();
    }

    public void delete(Context context) {
        PrefsNames.getDefaultPreferences(context).edit().remove(KEY).apply();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }
}
