/*
 * Binder interface with error, progress and result callbacks, each carrying a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ResultCallback2 extends IInterface {
    void onError(Bundle bundle);

    void onProgress(Bundle bundle);

    void onResult(Bundle bundle);
}
