package unnamed

import org.json.JSONObject

/**
 * A change to the account store (SettingsStore2): kind 1 records the server's registered id of
 * user uid, kind 0 sets its deletion marker to value.
 */
class StoredAccount(val uid: String, val value: String, val kind: Int) : (JSONObject) -> Unit {
    override fun invoke(root: JSONObject) {
        val entry = root.optJSONObject(uid) ?: JSONObject().also { root.put(uid, it) }
        entry.put(if (kind == 1) "registered_id" else "deletion", value)
    }
}
