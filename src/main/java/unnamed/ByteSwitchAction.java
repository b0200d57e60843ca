/*
 * Whatever the kind byte holds, invoke passes the stored credential to the same static ul1 call
 * and returns the shared bn5.a value. No result from that call is kept.
 */
package unnamed;

public final class ByteSwitchAction implements Finalizer {
   public final byte kind;
   public final AccountCredential owner;

   public ByteSwitchAction(AccountCredential owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      bn5 unit = bn5.a;
      AccountCredential owner = this.owner;
      switch (this.kind) {
         default:
            ul1.b(owner);
            break;
         case 0:
            ul1.b(owner);
      }

      return unit;
   }
}
