/*
 * Works out once, when the class loads, whether the device runs Android API level 34 or later.
 */
package unnamed;

import android.os.Build;

public abstract class ApiLevel {
    public static final boolean isApi34OrLater;

    static {
        int i = Build.VERSION.SDK_INT;
        boolean z = false;
        if (i >= 34) {
            z = true;
        }
        isApi34OrLater = z;
    }
}
