/*
 * Binder interface delivering a StatusInfo result and separate EventInfo events.
 */
package unnamed;

import android.os.IInterface;

public interface StatusCallback extends IInterface {

    void onResult(StatusInfo status);

    void onEvent(EventInfo event);
}
