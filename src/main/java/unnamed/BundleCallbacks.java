/*
 * Three callbacks, each taking a Bundle, for create, restore and save.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallbacks {
    void onCreate(Bundle bundle);
    void onRestore(Bundle bundle);
    void onSave(Bundle bundle);
}
