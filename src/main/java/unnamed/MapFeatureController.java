/*
 * Service component holding navigation, dialog and listener helpers built from one host, plus a
 * main-looper handler created lazily.
 */
package unnamed;

import android.os.Looper;

public final class MapFeatureController extends ServiceComponent {
   public boolean initialized = true;
   public final NavigationHelper navigator;
   public final ListenerRegistry listeners;
   public final DialogHelper dialogs;
   public MainHandler handler;

   public MapFeatureController(ServiceHost host) {
      super(host);
      this.navigator = new NavigationHelper(host);
      this.dialogs = new DialogHelper(host);
      this.listeners = new ListenerRegistry(host);
   }

   @Override
   public final boolean requiresInitialization() {
      return false;
   }

   public final void ensureHandler() {
      // checkInitialized runs before the handler is touched. The handler is created once and
      // reused on later calls.
      this.checkInitialized();
      if (this.handler == null) {
         this.handler = new MainHandler(Looper.getMainLooper(), (byte) 2);
      }
   }
}
