/*
 * Binder interface with an initialize call and two boolean runs on a wrapped target, taking either
 * remote arguments or two strings.
 */
package unnamed;

import android.os.IInterface;

public interface ValidationService extends IInterface {
    boolean runWithArgs(WrappedObject target, RemoteArgs args);

    void initialize(WrappedObject target);

    boolean runWithStrings(WrappedObject target, String first, String second);
}
