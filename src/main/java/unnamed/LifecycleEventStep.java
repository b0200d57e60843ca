/*
 * Lifecycle step bound to an owner object, with a kind byte that chooses both priority and
 * callback. Kind 0 has priority 4 and calls onStart on owner.a. Every other kind has priority 5
 * and calls onResume. The constructor rejects a null owner whatever the kind.
 */
package unnamed;

import java.util.Objects;

public final class LifecycleEventStep implements LifecycleStep {
   public final byte kind;
   public final f11 owner;

   public LifecycleEventStep(f11 owner, byte kind) {
      this.kind = kind;
      switch (kind) {
         case 1:
            Objects.requireNonNull(owner);
            this.owner = owner;
            return;
         default:
            Objects.requireNonNull(owner);
            this.owner = owner;
            return;
      }
   }

   @Override
   public final int getPriority() {
      switch (this.kind) {
         case 0:
            return 4;
         default:
            return 5;
      }
   }

   @Override
   public final void dispatch() {
      switch (this.kind) {
         default:
            this.owner.a.onResume();
            break;
         case 0:
            this.owner.a.onStart();
      }
   }
}
