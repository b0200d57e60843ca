/*
 * Contract for types that serialize themselves to a JSON string.
 */
package unnamed;

import org.json.JSONException;

public interface JsonConvertible {
    String toJsonString() throws JSONException;
}
