package unnamed;

import android.content.Context;

import com.quatedor.radar.speedcam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The car's radar types (R.array.radars_array), each on or off under its index as preference key,
 * with the defaults the map reads them with.
 */
public final class DefaultToggleStates {
    public static final boolean[] values = {true, false, true, false, true};

    private DefaultToggleStates() {
    }

    /** The names of the types that are on (active) or off, joined; "none" or "all" for none or every one. */
    public static String describeRadarTypes(Context context, boolean active) {
        String[] types = context.getResources().getStringArray(R.array.radars_array);
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            if (PrefsNames.getDefaultPreferences(context).getBoolean(String.valueOf(i), values[i]) == active) {
                chosen.add(types[i]);
            }
        }
        if (chosen.isEmpty()) {
            return context.getString(R.string.android_auto_radars_none);
        }
        if (chosen.size() == types.length) {
            return context.getString(R.string.android_auto_radars_all);
        }
        return String.join(", ", chosen);
    }
}
