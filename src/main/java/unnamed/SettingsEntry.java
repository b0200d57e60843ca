/*
 * Plain mutable holder for byte data, an etag, four long values and headers; responseHeaders
 * starts as the shared immutable empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SettingsEntry {
    public byte[] data;
    public String etag;
    public long serverDate;
    public long lastModified;
    public long ttl;
    public long softTtl;
    public List allResponseHeaders;
    public Map responseHeaders = Collections.EMPTY_MAP;
}
