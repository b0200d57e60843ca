/*
 * Binder interface with one call that passes a StatusInfo to the remote side.
 */
package unnamed;

import android.os.IInterface;

public interface ITelemetryService extends IInterface {
	void sendRequest(StatusInfo statusInfo);
}
