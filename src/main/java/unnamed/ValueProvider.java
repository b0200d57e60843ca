/*
 * Binder interface that returns a session id and a token as strings.
 */
package unnamed;

import android.os.IInterface;

public interface ValueProvider extends IInterface {
    String getSessionId();

    String getToken();
}
