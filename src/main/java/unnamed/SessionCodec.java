/*
 * Writes eight fields of a DetectorSessionState to JSON and builds a state back from them. Every
 * other constructor argument is filled with a fixed default.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The detector session snapshot as JSON: the session's identity, holder, version and run state. */
public final class SessionCodec {
    public final byte kind;

    public SessionCodec(byte kind) {
        this.kind = kind;
    }

    public static JSONObject toJson(DetectorSessionState state) throws JSONException {
        return new JSONObject().put("session_id", state.id).put("country", state.packageName)
                .put("owner", state.source.name()).put("generation", state.version).put("updated_at_ms", state.updatedAt)
                .put("status", state.status).put("speed_sum_mps", state.total).put("sample_count", state.sampleCount);
    }

    /**
     * getString, getLong and the other getters throw JSONException when a key is missing.
     * MapSource.valueOf throws IllegalArgumentException for an owner name it does not know.
     */
    public static DetectorSessionState parse(JSONObject json) throws JSONException {
        return new DetectorSessionState(json.getString("session_id"), json.getString("country"),
                MapSource.valueOf(json.getString("owner")), json.getLong("generation"), json.getLong("updated_at_ms"),
                json.getInt("status"), json.getDouble("speed_sum_mps"), json.getInt("sample_count"), null, null, false, 0L,
                null, null, null, 0.0, Double.MAX_VALUE, 0.0, false, false, 0L, java.util.Collections.emptyList(), 0L, 0.0, 0.0);
    }
}
