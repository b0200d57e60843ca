/*
 * Two-argument suspend lambda whose job is picked by kind. Kind 1 holds a location, an address
 * line and two MutableState holders; when run it builds an Address at the location's coordinates,
 * stores it in the first state and sets the second to true. Kind 0 holds a database, a callback
 * and a listener; when run with a CoroutineScope it launches a DatabaseRequest and then a
 * DatabaseWriter on that scope. create copies the captured values into a fresh instance, and
 * invoke runs that copy at once.
 */
package unnamed;

import android.location.Address;
import android.location.Location;

import java.util.Locale;

public final class ReverseGeocodeContinuation extends KThread implements Function2 {
   public final byte kind;
   /**
    * For kind 1 this is the location; for kind 0 it is the scope value handed to create.
    */
   public Object data;
   public final Object payload;
   public final Object primary;
   public final Object secondary;

   public ReverseGeocodeContinuation(Location location, String addressLine, MutableState addressState, MutableState resolvedState, Continuation continuation) {
      // Arity 2 matches the scope and continuation arguments that invoke receives.
      super(2, continuation);
      this.kind = (byte)1;
      this.data = location;
      this.payload = addressLine;
      this.primary = addressState;
      this.secondary = resolvedState;
   }

   public ReverseGeocodeContinuation(Database database, RequestCallback callback, RequestListener listener, Continuation continuation) {
      super(2, continuation);
      // data stays null here until create assigns the incoming scope.
      this.kind = 0;
      this.payload = database;
      this.primary = callback;
      this.secondary = listener;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      byte kind = this.kind;
      Object secondary = this.secondary;
      Object primary = this.primary;
      Object payload = this.payload;
      ReverseGeocodeContinuation created;
      switch(kind) {
      case 0:
         // Only kind 0 keeps the incoming value; kind 1 ignores it and reuses its captured
         // location.
         created = new ReverseGeocodeContinuation((Database)payload, (RequestCallback)primary, (RequestListener)secondary, continuation);
         created.data = value;
         break;
      default:
         created = new ReverseGeocodeContinuation((Location)this.data, (String)payload, (MutableState)primary, (MutableState)secondary, continuation);
      }

      return created;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      Continuation cont = (Continuation)continuation;
      // Both branches run the fresh copy straight through and return Unit, as invokeSuspend here
      // never suspends.
      switch(kind) {
      case 0:
         ((ReverseGeocodeContinuation)this.create(coroutineScope, cont)).invokeSuspend(unit);
         return unit;
      default:
         ((ReverseGeocodeContinuation)this.create(coroutineScope, cont)).invokeSuspend(unit);
         return unit;
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      Object secondary = this.secondary;
      Object primary = this.primary;
      Object payload = this.payload;
      switch(kind) {
      case 0:
         AnimationKt.throwOnFailure(result);
         CoroutineScope scope = (CoroutineScope)this.data;
         Database database = (Database)payload;
         // UNDISPATCHED runs each launched body in the current thread up to its first suspension,
         // so the request begins before the writer is launched.
         BuildersKt.launch$default(scope, null, CoroutineStart.UNDISPATCHED, new DatabaseRequest(database, (RequestCallback)primary, null, (byte)0), 1);
         BuildersKt.launch$default(scope, null, CoroutineStart.UNDISPATCHED, new DatabaseWriter(database, (RequestListener)secondary, null, (byte)15), 1);
         break;
      default:
         AnimationKt.throwOnFailure(result);
         Location location = (Location)this.data;
         // A null location leaves both states unchanged.
         if (location != null) {
            // The Address uses the default locale, and the given line is stored at index 0.
            Address address = new Address(Locale.getDefault());
            String addressLine = (String)payload;
            address.setLatitude(location.getLatitude());
            address.setLongitude(location.getLongitude());
            address.setAddressLine(0, addressLine);
            ((MutableState)primary).setValue(address);
            ((MutableState)secondary).setValue(Boolean.TRUE);
         }
      }

      return unit;
   }
}
