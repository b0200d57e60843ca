/*
 * A ServiceConnection whose connect and disconnect callbacks both do nothing and keep no reference
 * to the service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class EmptyServiceConnection implements ServiceConnection {

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {

  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {

  }
}
