/*
 * Caches per-level sets computed by a CacheStore, and removes items from that store. Reads take
 * the read lock, and a missing level is computed under the write lock. Lookups also submit tasks
 * for the adjacent levels to a cached thread pool. A successful removal calls trimToSize(-1) on
 * the cache.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class PrefetchSetCache extends BaseTask {
   public final CacheStore repository;
   public final BoundedCache cache;
   public final ReentrantReadWriteLock lock;
   public final ExecutorService executor;

   public PrefetchSetCache(CacheStore repository) {
      super((byte)1);
      this.repository = repository;
      // The cache is created with the value 5.
      this.cache = new BoundedCache(5);
      this.lock = new ReentrantReadWriteLock();
      ExecutorService service = Executors.newCachedThreadPool();
      this.executor = service;
   }

   // Returns the sets of the given level and loads the neighbouring levels in the background
   public final Set getSetsWithPrefetch(float level) {
      // The float level is truncated toward zero, so 3.7 becomes 3 and -0.5 becomes 0. The current
      // level is fetched synchronously before any prefetch starts.
      int current = (int)level;
      Set sets = this.getSets(current);
      int next = current + 1;
      Object key = next;
      BoundedCache cache = this.cache;
      // These presence checks read the cache without taking the lock. A task may therefore be
      // queued for a level that another thread is filling at the same moment, and getSets will not
      // compute that level twice.
      if (cache.get(key) == null) {
         this.executor.execute(new DelayedRunnable(this, next, (byte)0));
      }

      int previous = current - 1;
      if (cache.get(previous) == null) {
         this.executor.execute(new DelayedRunnable(this, previous, (byte)0));
      }

      return sets;
   }

   /**
    * Uses a double-checked lock. A cache hit under the read lock returns at once. A miss takes the
    * write lock and checks again, so each level is computed at most once even when callers race.
    */
   public final Set getSets(int level) {
      BoundedCache cache = this.cache;
      ReentrantReadWriteLock lock = this.lock;
      Lock readLock = lock.readLock();
      readLock.lock();

      Set sets;
      try {
         sets = (Set)cache.get(level);
      } finally {
         readLock.unlock();
      }

      if (sets != null) {
         return sets;
      } else {
         Lock writeLock = lock.writeLock();
         writeLock.lock();

         Set computed;
         try {
            // Another thread may have filled the entry in the meantime
            computed = (Set)cache.get(level);
            if (computed == null) {
               // computeSets runs while the write lock is held, so other readers and writers wait
               // until it finishes.
               computed = this.repository.computeSets(level);
               cache.put(level, computed);
            }
         } finally {
            writeLock.unlock();
         }

         return computed;
      }
   }

   public final boolean removeItem(MapItem point) {
      CacheStore repository = this.repository;
      boolean removed;
      // Every change to the item map, the item collection and the tree happens while synchronized
      // on the tree object.
      synchronized (repository.tree) {
         TreeEntry entry = (TreeEntry)repository.itemEntries.remove(point);
         // When the point has no mapped entry, a new TreeEntry is built from the point and used
         // for the removal from the item collection.
         TreeEntry target = entry == null ? new TreeEntry(point) : entry;
         removed = repository.items.remove(target);
         if (removed) {
            SpatialTree tree = repository.tree;
            PlanePoint position = target.point;
            // The tree is only asked to remove the entry when its position lies inside the tree's
            // bounds.
            if (tree.bounds.contains(position.x, position.y)) {
               tree.remove(position.x, position.y, target);
            }
         }
      }

      // Every cached level is stale after a removal
      if (removed) {
         this.cache.trimToSize(-1);
      }

      return removed;
   }
}
