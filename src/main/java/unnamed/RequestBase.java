/*
 * Abstract base for a request tied to a px host, with a request code and extras; subclasses
 * implement handleResult for an el0 result and isReady.
 */
package unnamed;

import android.os.Bundle;

public abstract class RequestBase {
    public final px host;
    public final px ownerRef;
    public Boolean ready;
    public final Bundle extras;
    public boolean finished;
    public final int requestCode;

    public RequestBase(px host, int requestCode, Bundle extras) {
        this.host = host;
        // host and ownerRef refer to the same object.
        this.ownerRef = host;
        // Each request starts with ready set to TRUE and finished set to false.
        this.ready = Boolean.TRUE;
        this.finished = false;
        this.requestCode = requestCode;
        this.extras = extras;
    }

    public abstract void handleResult(el0 result);

    public abstract boolean isReady();
}
