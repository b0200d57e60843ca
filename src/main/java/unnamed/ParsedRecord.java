/*
 * Holds five fields decoded from an update string by the inherited parse, read from integer keys 0
 * to 4 as name, timestamp, source, category and detail. A missing key, or a null parse result,
 * keeps the defaults: "E" for the strings and -1 for the timestamp. toMap writes the same five
 * keys back.
 */
package unnamed;

import java.util.HashMap;

public final class ParsedRecord extends ComposerUpdater {
    public String name = "E";
    public long timestamp = -1L;
    public String source = "E";
    public String category = "E";
    public String detail = "E";

    public ParsedRecord(String updateData) {
        super((byte) 27);
        HashMap<Integer, Object> responseMap = parse(updateData);

        if(responseMap != null) {
            this.name = responseMap.get(0) == null ? "E" : (String)responseMap.get(0);
            // Key 1 must hold a Long. Any other non-null type throws ClassCastException here.
            this.timestamp = responseMap.get(1) == null ? -1L : ((Long)responseMap.get(1)).longValue();
            this.source = responseMap.get(2) == null ? "E" : (String)responseMap.get(2);
            this.category = responseMap.get(3) == null ? "E" : (String)responseMap.get(3);
            this.detail = responseMap.get(4) == null ? "E" : (String)responseMap.get(4);
        }
    }

    @Override
    public final HashMap toMap() {
        HashMap<Integer, Object> responseMap = new HashMap<Integer, Object>();

        responseMap.put(0, this.name);
        responseMap.put(4, this.detail);
        responseMap.put(3, this.category);
        responseMap.put(2, this.source);
        responseMap.put(1, this.timestamp);

        return responseMap;
    }
}
