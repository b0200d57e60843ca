/*
 * Runs one of two actions on a w node, chosen by kind. Kind 0 reads the value for u62.a through
 * t13.j and stores it in target.U. If it replaced an earlier value, it may detach the old node in
 * X and call b1. Any other kind calls f1 and returns TRUE.
 */
package unnamed;

public final class IndicationNodeUpdater implements rv1 {
   public final byte kind;
   public final w target;

   public IndicationNodeUpdater(w target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      w target = this.target;
      switch (kind) {
         case 0:
            x62 indication = (x62)t13.j(target, u62.a);
            // A null result is reported through j82.a before U is updated.
            if (indication == null) {
               StringBuilder message = new StringBuilder("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: ");
               message.append(indication);
               j82.a(message.toString());
            }

            x62 previous = target.U;
            target.U = indication;
            // Nothing is reset on the first assignment (previous is null) or when dc2.m(new, old)
            // holds. When X is null and e0 is true, X and b1 are also left alone.
            if (previous != null && !dc2.m(indication, previous)) {
               j11 indicationNode = target.X;
               if (indicationNode != null || !target.e0) {
                  if (indicationNode != null) {
                     target.R0(indicationNode);
                  }

                  target.X = null;
                  target.b1();
               }
            }

            return bn5.a;
         default:
            target.f1();
            return Boolean.TRUE;
      }
   }
}
