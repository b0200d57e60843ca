package unnamed;

import java.util.ArrayList;

/**
 * Listener of ItemSet.fetchHeading's request: the live reports in the answer replace the item
 * set's other radars (ItemSet.parseRadarJson, leaving out those the user voted on, except in mode 2,
 * the user's own reports, which the user's own additions mark as voted), and then the result
 * callback, if any, gets a copy of them. The country argument is not kept.
 */
public final class HeadingFetchListener implements StringCallback {
    public final ItemSet itemSet;
    public final ResultDispatcher resultCallback;
    public final int mode;

    public HeadingFetchListener(ItemSet itemSet, int mode, String country, ResultDispatcher resultCallback) {
        this.itemSet = itemSet;
        this.mode = mode;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResult(String result) {
        itemSet.parseRadarJson(result, mode != 2);
        if (resultCallback != null) {
            resultCallback.dispatch(new ArrayList(itemSet.otherRadars));
        }
    }
}
