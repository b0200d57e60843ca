package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

/**
 * The floating widget's map. Only the radar-type filter that detection reads is in the build; the
 * map itself speaks the Google Maps API and waits in WidgetMap.rest.java for the map stand-in.
 */
public final class WidgetMap {
    public static boolean isFilterEnabled(SharedPreferences p, int type) {
        Objects.requireNonNull(p);
        if (type < 0 || type > 4) return false;
        boolean def = (type == 0 || type == 2 || type == 4);
        return p.getBoolean(Integer.toString(type), def);
    }
}
