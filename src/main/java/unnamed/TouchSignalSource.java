package unnamed;

import android.view.MotionEvent;

import org.json.JSONObject;

/**
 * Consumes touch events and exposes collected signals and configuration as JSON.
 */
public interface TouchSignalSource {
    void onTouchEvent(MotionEvent event);
    JSONObject getSignalsJson();
    JSONObject getConfigJson();
    void reset();
}
