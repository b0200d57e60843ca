/*
 * Request provider that records whether a listener was supplied and builds its query from a
 * RequestBuilder given byte 3 and that flag; it reports version 36.
 */
package unnamed;

public final class LocationRequestProvider implements RequestProvider {
   public final boolean hasListener;

   public LocationRequestProvider(ListenerHandle listener) {
      boolean hasListener;
      // A null listener gives false; any other gives true.
      if (listener != null) {
         hasListener = true;
      } else {
         hasListener = false;
      }

      this.hasListener = hasListener;
   }

   @Override
   public final Query buildRequest() {
      return QueryFactory.create(new RequestBuilder((byte)3, this.hasListener));
   }

   @Override
   public final int getVersion() {
      return 36;
   }
}
