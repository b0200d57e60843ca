package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The radars the user voted on, each with its vote in MapItem's action, kept as JSON under
 * "radarsvoted" in the default preferences. One instance per process (ItemSet.getVotedStore);
 * callers lock on it while they read or change radars.
 */
public final class VotedRadarStore {
    public static VotedRadarStore instance;

    public final SharedPreferences prefs;
    public final Gson jsonWriter = new Gson();
    public final ArrayList<MapItem> radars;

    public VotedRadarStore(SharedPreferences prefs) {
        this.prefs = prefs;
        ArrayList<MapItem> stored = jsonWriter.fromJson(prefs.getString("radarsvoted", "[]"),
                new TypeToken<ArrayList<MapItem>>() { }.getType());
        this.radars = stored != null ? stored : new ArrayList<>();
    }

    /** The "lat:lng" keys of the voted radars, as Double.toString prints them, e.g. "41.5:2.25". */
    public synchronized Set<String> keys() {
        Set<String> keys = new HashSet<>();
        for (MapItem radar : radars) {
            keys.add(radar.getLatitude() + ":" + radar.getLongitude());
        }
        return keys;
    }
}
