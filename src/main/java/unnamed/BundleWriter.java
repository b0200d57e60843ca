/*
 * Writes the stored string list into a Bundle passed as an Object. The kind byte picks the key: 0
 * selects "ad_types", and any other value selects "android_permissions".
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class BundleWriter implements BundleConsumer {
    public final byte kind;
    public final ArrayList list;

    public BundleWriter(ArrayList list, byte kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void writeTo(Object target) {
        byte kind = this.kind;
        ArrayList list = this.list;
        switch (kind) {
            case 0:
                ((Bundle) target).putStringArrayList("ad_types", list);
                return;
            default:
                Bundle bundle = (Bundle) target;
                // For a nonzero kind, a null list leaves the bundle untouched and a non-null one
                // is stored as a fresh copy. Kind 0 stores the list reference itself, even when
                // null.
                if (list != null) {
                    bundle.putStringArrayList("android_permissions", new ArrayList<>(list));
                    return;
                }
                return;
        }
    }
}
