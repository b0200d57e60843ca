/*
 * Turns radar pass records into the JSON array text described below, and turns one JSON object
 * back into a record. Encode writes a part only when it is present, and decode maps each absent
 * part back to null. A null radar, car, speed or section therefore survives a round trip as null.
 */
package unnamed;

import com.quatedor.radar.speedcam.History.CarLocation;
import com.quatedor.radar.speedcam.History.RadarCodable;
import com.quatedor.radar.speedcam.History.RadarPassRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The JSON form of the radar history: an array of {"radar": {lat, lng, type, speed, dir, title},
 * "car": {lat, lng, speed, time}, "speed", "section"}.
 */
public final class RecordCodec {

    /**
     * Each element is cast to RadarPassRecord, so a list holding anything else throws
     * ClassCastException. An empty list gives "[]".
     */
    public String encode(List records) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object o : records) {
            RadarPassRecord record = (RadarPassRecord) o;
            RadarCodable radar = record.getRadar();
            CarLocation car = record.getCarLocation();
            JSONObject json = new JSONObject();
            if (radar != null) {
                json.put("radar", new JSONObject().put("lat", radar.getLatitude()).put("lng", radar.getLongitude())
                        .put("type", radar.getType()).put("speed", radar.getSpeed())
                        .put("dir", radar.getDirection()).put("title", radar.getTitle()));
            }
            if (car != null) {
                json.put("car", new JSONObject().put("lat", car.getLatitude()).put("lng", car.getLongitude())
                        .put("speed", car.getSpeed()).put("time", car.getTime()));
            }
            // Speed is written only when it is set, so decode can tell an unset speed from 0 by
            // whether the key is there.
            if (record.getSpeed() != null) {
                json.put("speed", record.getSpeed().doubleValue());
            }
            // putOpt skips the key when the section is null.
            json.putOpt("section", record.getSection());
            array.put(json);
        }
        return array.toString();
    }

    /** A record missing its radar or car decodes with that part null. */
    public RadarPassRecord decode(JSONObject json) {
        JSONObject r = json.optJSONObject("radar");
        JSONObject c = json.optJSONObject("car");
        // A missing numeric field decodes as NaN through optDouble and as 0 through optInt or
        // optLong; it is not an error.
        RadarCodable radar = r == null ? null : new RadarCodable(r.optDouble("lat"), r.optDouble("lng"),
                r.optInt("type"), r.optInt("speed"), r.optInt("dir"), r.optString("title", null));
        CarLocation car = c == null ? null : new CarLocation(c.optDouble("lat"), c.optDouble("lng"),
                c.optDouble("speed"), c.optLong("time"));
        // For example, {"speed": 50} gives 50.0 and an object without the key gives null. A key
        // that is present but not numeric gives NaN.
        Double speed = json.has("speed") ? json.optDouble("speed") : null;
        return new RadarPassRecord(radar, car, speed, json.optString("section", null));
    }
}
