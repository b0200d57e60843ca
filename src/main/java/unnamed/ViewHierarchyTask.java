/*
 * Background task that serializes a JSON view hierarchy and pushes the string to matching
 * registered views before passing it to the base sendEvent. Mode 0 always serializes and delivers
 * directly. Any other mode serializes only when the JSON differs from the holder's lastJson, and
 * skips view delivery when the result is empty. A view matches when its tag is in tags and its
 * state timestamp is not newer than this task's.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class ViewHierarchyTask extends BackgroundTask {
    public final byte mode;
    public final HashSet tags;
    public final JSONObject json;

    public final long timestamp;

    public ViewHierarchyTask(JsonHolder jsonHolder, HashSet tags, JSONObject json, long timestamp, byte mode) {
        super(jsonHolder);
        this.mode = mode;
        // The set is copied, so later changes to the caller's set do not change which views match.
        this.tags = new HashSet(tags);
        this.json = json;
        this.timestamp = timestamp;
    }

    @Override
    public final void sendEvent(String str) {
        switch (mode) {
            case 0:
                sendEventDirect(str);
                super.sendEvent(str);
                return;
            default:
                if (!TextUtils.isEmpty(str)) {
                    ViewRegistry viewRegistry = ViewRegistry.instance;
                    if (viewRegistry != null) {
                        for (Iterator iterator = Collections.unmodifiableCollection(viewRegistry.entries).iterator(); iterator.hasNext();) {
                            ViewEntry viewEntry = (ViewEntry) iterator.next();
                            // Example: a task stamped 100 updates entries stamped 100 or less and
                            // skips one stamped 120, so an older task does not overwrite newer
                            // view state.
                            if (this.tags.contains(viewEntry.tag) && timestamp >= viewEntry.state.timestamp) {
                                ViewState2 viewState = viewEntry.state;
                                // Mode 2 is set before each call, and unlike in sendEventDirect,
                                // views already marked are updated again.
                                viewState.mode = 2;
                                Alignments.tracker.invokeMethod(viewState.getView(), "setNativeViewHierarchy", str, viewState.data);
                            }
                        }
                    }
                }
                super.sendEvent(str);
                return;
        }
    }

    public void sendEventDirect(String str) {
        ViewRegistry viewRegistry = ViewRegistry.instance;
        if (viewRegistry != null) {
            for (Iterator iterator = Collections.unmodifiableCollection(viewRegistry.entries).iterator(); iterator.hasNext();) {
                ViewEntry viewEntry = (ViewEntry) iterator.next();
                if (this.tags.contains(viewEntry.tag) && timestamp >= viewEntry.state.timestamp) {
                    ViewState2 viewState = viewEntry.state;
                    // Views already in mode 3 are skipped, so repeated direct sends do not update
                    // the same view again.
                    if (viewState.mode != 3) {
                        viewState.mode = 3;
                        Alignments.tracker.invokeMethod(viewState.getView(), "setNativeViewHierarchy", str, viewState.data);
                    }
                }
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        JSONObject json = this.json;
        switch (mode) {
            case 0:
                return json.toString();
            default:
                JsonHolder jsonHolder = this.holder;
                // Recording json before returning means an identical hierarchy next time yields
                // null, which sendEvent treats as empty and so skips view delivery.
                if (!JsonUtils.isSame(json, (JSONObject) jsonHolder.lastJson)) {
                    jsonHolder.lastJson = json;
                    return json.toString();
                }
                return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (mode) {
            case 0:
                String str = (String) obj;
                sendEventDirect(str);
                super.sendEvent(str);
                return;
            default:
                sendEvent((String) obj);
                return;
        }
    }
}
