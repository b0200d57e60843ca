/*
 * Binder-style interface with a single notifyCompleted callback.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
	void notifyCompleted();
}
