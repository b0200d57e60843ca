/*
 * Immutable HTTP response that carries its headers both as a map and as a list of HeaderEntry
 * pairs. Whichever form a constructor receives, the other is derived from it, so both fields are
 * filled unless the input is null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class HttpResponse {
    public final int statusCode;

    public final byte[] body;

    public final Map headersMap;

    public final List headerList;
    public final boolean enabled;

    public HttpResponse(int statusCode, byte[] body, Map map, boolean enabled) {
        this(statusCode, body, map, headerListOf(map), enabled);
    }

    public HttpResponse(int statusCode, byte[] body, Map map, List list, boolean enabled) {
        this.statusCode = statusCode;
        this.body = body;
        this.headersMap = map;
        // The list is wrapped read-only, while the map is stored exactly as passed.
        this.headerList = list == null ? null : Collections.unmodifiableList(list);
        this.enabled = enabled;
    }

    public HttpResponse(int statusCode, byte[] body, boolean enabled, List headers) {
        this(statusCode, body, headersMapOf(headers), headers, enabled);
    }

    /**
     * Null stays null and an empty map yields the shared empty list; otherwise each entry becomes
     * a HeaderEntry, with key and value cast to String.
     */
    private static List headerListOf(Map map) {
        if (map == null) {
            return null;
        }
        if (map.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        List arrayList = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            arrayList.add(new HeaderEntry((String) entry.getKey(), (String) entry.getValue()));
        }
        return arrayList;
    }

    private static Map headersMapOf(List list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return Collections.EMPTY_MAP;
        }
        // Keys compare case-insensitively and a later entry replaces an earlier one, so the list
        // ("Set-Cookie","a"), ("set-cookie","b") gives one map entry whose value is "b".
        TreeMap treeMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        for (HeaderEntry headerEntry : (List<HeaderEntry>) list) {
            treeMap.put(headerEntry.key, headerEntry.value);
        }
        return treeMap;
    }
}
