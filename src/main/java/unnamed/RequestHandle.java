package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.quatedor.radar.speedcam.R;

import org.json.JSONObject;

import java.text.DateFormat;
import java.util.Date;

/**
 * The map's info window: the marker's title, then what its snippet holds. A radar's snippet is the
 * JSON that SpeedCamMarkerMapper.toJson writes ({"tipo","vu","vd","ad","ts","nw"}): its votes, its
 * address and the time it was reported; any other snippet (car, home) shows as it is.
 */
public final class RequestHandle implements GoogleMap.InfoWindowAdapter {
    public final Context context;
    /** True on the main map, false on other maps. */
    public final boolean mainMap;
    public boolean night;
    /** While false the window shows the title alone. */
    public boolean active = true;

    public RequestHandle(Context context, boolean mainMap, boolean night) {
        this.context = context;
        this.mainMap = mainMap;
        this.night = night;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        if (marker.getTitle() == null) {
            return null;
        }
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        line(box, marker.getTitle());
        String snippet = marker.getSnippet();
        if (!active || snippet == null || snippet.isEmpty()) {
            return box;
        }
        if (!snippet.startsWith("{")) {
            line(box, snippet);
            return box;
        }
        try {
            JSONObject data = new JSONObject(snippet);
            line(box, context.getString(R.string.info_votes, data.optInt("vu"), data.optInt("vd")));
            String address = data.optString("ad");
            if (!address.isEmpty()) {
                line(box, address);
            }
            long time = data.optLong("ts");
            if (time > 0) {
                line(box, DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(time)));
            }
        } catch (Exception e) {
            line(box, snippet);
        }
        return box;
    }

    private void line(LinearLayout box, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(night ? Color.WHITE : Color.BLACK);
        box.addView(view);
    }
}
