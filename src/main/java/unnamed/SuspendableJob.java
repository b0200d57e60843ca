/*
 * A nested job that, on completion, merges its changes into its parent job under Snapshots.LOCK.
 * Construction tells the parent that a nested job is active. A cancel or a successful complete
 * reports this job as gone, and the completed flag ensures that happens once. complete fails when
 * the parent is already applied or cancelled. Otherwise it applies the modified set against the
 * parent, then hands the parent its id, its previous ids and its pinned handles.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class SuspendableJob extends BaseJob {
   public final BaseJob parent;
   public boolean completed;

   public SuspendableJob(long id, IdSet invalid, Function readObserver, Function writeObserver, BaseJob parent) {
      super(id, invalid, readObserver, writeObserver);
      this.parent = parent;
      parent.nestedActivated();
   }

   @Override
   public final void cancel() {
      // An already-cancelled job is ignored. The completed flag keeps nestedDeactivated from
      // running twice, whichever of cancel or complete comes first.
      if (!this.cancelled) {
         super.cancel();
         if (!this.completed) {
            this.completed = true;
            this.parent.nestedDeactivated();
         }

      }
   }

   @Override
   public final ComposableLambdas complete() {
      BaseJob parent = this.parent;
      if (!parent.applied && !parent.cancelled) {
         ObjectSet modified = this.modified;
         long id = this.id;
         HashMap merges;
         if (modified != null) {
            // Merges are computed before taking the lock, and only when a modified set exists.
            merges = Snapshots.optimisticMerges(this.parent.getSnapshotId(), this, this.parent.getInvalid());
         } else {
            merges = null;
         }

         Object lock = Snapshots.LOCK;
         synchronized(lock) {
            Snapshots.validateOpen(this);
            // A non-empty change set is applied against the parent's id and invalid set. A
            // non-success result is returned at once, leaving this job unapplied and the parent
            // still counting it as active.
            if (modified != null && modified.size != 0) {
               ComposableLambdas result = this.innerApply(this.parent.getSnapshotId(), modified, merges, this.parent.getInvalid());
               if (!result.equals(ApplySuccess.INSTANCE)) {
                  return result;
               }

               ObjectSet parentModified = this.parent.getModified();
               if (parentModified != null) {
                  parentModified.addAll(modified);
               } else {
                  // When the parent has no modified set, it takes this one and this job drops its
                  // reference.
                  this.parent.setModified(modified);
                  this.modified = null;
               }
            } else {
               // With no changes, the job is abandoned instead of applied.
               this.abandon();
            }

            if (Objects2.compare(this.parent.getSnapshotId(), id) < 0) {
               this.parent.advance();
            }

            // This id and the ids this job superseded are removed from the parent's invalid set,
            // and the id is recorded as previous.
            this.parent.setInvalid(this.parent.getInvalid().clear(id).andNot(this.previousIds));
            this.parent.recordPrevious(id);
            BaseJob target = this.parent;
            int handle = this.pinHandle;
            // The pin handle moves to the parent, and this job's handle becomes -1. The parent's
            // handles [4,7] plus handle 9 give [4,7,9].
            this.pinHandle = -1;
            if (handle >= 0) {
               int[] handles = target.previousPinnedHandles;
               int length = handles.length;
               int[] grown = Arrays.copyOf(handles, length + 1);
               grown[length] = handle;
               target.previousPinnedHandles = grown;
            }

            IdSet previousIds = this.previousIds;
            synchronized(lock) {
               target.previousIds = target.previousIds.or(previousIds);
            }

            int[] pinned = this.previousPinnedHandles;
            // This job's previous handles are appended after the parent's. When the parent has
            // none, it takes this job's array as is.
            if (pinned.length != 0) {
               int[] parentPinned = target.previousPinnedHandles;
               if (parentPinned.length != 0) {
                  int parentLength = parentPinned.length;
                  int length = pinned.length;
                  int[] merged = Arrays.copyOf(parentPinned, parentLength + length);
                  System.arraycopy(pinned, 0, merged, parentLength, length);
                  pinned = merged;
               }

               target.previousPinnedHandles = pinned;
            }
         }

         this.applied = true;
         if (!this.completed) {
            this.completed = true;
            this.parent.nestedDeactivated();
         }

         return ApplySuccess.INSTANCE;
      } else {
         return new ApplyFailure(this);
      }
   }
}
