/*
 * Lifecycle callback whose behavior is picked by kind, with three captured values cast to
 * different types per kind. Kind 0 runs a start action on ON_START, keeps what it returns in a
 * Box, and on ON_STOP disposes that job and clears the box. Every other kind adds an entry to a
 * host's copy-on-write list on the event that enters a target stage, and drops it on the event
 * leaving that stage or on ON_DESTROY.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleStateObserver implements StateChangeListener {
   public final byte kind;
   public final Object first;
   public final Serializable second;
   public final Object third;

   public LifecycleStateObserver(Object first, Serializable second, Object third, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void onStateChanged(Event source, LifecycleEvent event) {
      byte kind = this.kind;
      LifecycleEvent upEvent = null;
      Object third = this.third;
      Serializable second = this.second;
      Object first = this.first;
      switch(kind) {
      case 0: {
         ObservedOwner owner = (ObservedOwner)first;
         Box holder = (Box)second;
         Function1 onStart = (Function1)third;
         switch(event) {
         case ON_START:
            holder.value = onStart.invoke(owner);
            break;
         case ON_STOP: {
            Job1 job = (Job1)holder.value;
            if (job != null) {
               job.dispose();
            }
            // Clearing the box makes a repeated ON_STOP a no-op, because the null check above
            // skips dispose.
            holder.value = null;
            break;
         }
         default:
            break;
         }
         return;
      }
      default: {
         Holder3 host = (Holder3)first;
         LifecycleStage stage = (LifecycleStage)second;
         LifecycleObserverEntry entry = (LifecycleObserverEntry)third;
         Runnable invalidator = host.invalidator;
         CopyOnWriteArrayList entries = host.entries;
         // The event that moves the lifecycle up into the target stage.
         int ordinal = stage.ordinal();
         // Ordinals 2, 3 and 4 map to ON_CREATE, ON_START and ON_RESUME; any other stage leaves
         // upEvent null, so only the destroy and down-event branches can fire.
         if (ordinal != 2) {
            if (ordinal != 3) {
               if (ordinal == 4) {
                  upEvent = LifecycleEvent.ON_RESUME;
               }
            } else {
               upEvent = LifecycleEvent.ON_START;
            }
         } else {
            upEvent = LifecycleEvent.ON_CREATE;
         }
         if (event == upEvent) {
            entries.add(entry);
            invalidator.run();
         } else if (event == LifecycleEvent.ON_DESTROY) {
            // Destroy removes through the host rather than the list directly, and this branch does
            // not run the invalidator.
            host.removeEntry(entry);
         } else if (event == LifecycleEvents.downFrom(stage)) {
            entries.remove(entry);
            invalidator.run();
         }
         return;
      }
      }
   }
}
