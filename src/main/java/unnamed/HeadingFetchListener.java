package unnamed;

import java.util.ArrayList;

/**
 * Listener of ItemSet.fetchHeading's request: the live reports in the answer replace the item
 * set's other radars (ItemSet.parseRadarJson, leaving out those the user voted on), and then the
 * result callback, if any, gets a copy of them. The mode and country arguments are not kept.
 */
public final class HeadingFetchListener implements StringCallback {
    public final ItemSet itemSet;
    public final ResultDispatcher resultCallback;

    public HeadingFetchListener(ItemSet itemSet, int mode, String country, ResultDispatcher resultCallback) {
        this.itemSet = itemSet;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResult(String result) {
        itemSet.parseRadarJson(result, true);
        if (resultCallback != null) {
            resultCallback.dispatch(new ArrayList(itemSet.otherRadars));
        }
    }
}
