/*
 * Schedules kz0 work on the given executor to prefetch or read values for a set of keys, with each
 * call gated by dc2.x on the context. kz0 is built with this instance and a mode byte: 1 for
 * prefetch and 0 for get.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;

public final class ConfigFetcher implements j22, k22 {
   public final bj2 lazyService;
   public final Set keys;
   public final Executor executor;
   public final t14 store;
   public final Context context;

   public ConfigFetcher(Context context, String name, Set keys, t14 store, Executor executor) {
      bj2 service = new bj2(new jz0(context, name, (byte)0));
      this.lazyService = service;
      this.keys = keys;
      this.executor = executor;
      this.store = store;
      this.context = context;
   }

   public final void prefetch() {
      // An empty key set, or a false result from dc2.x, skips scheduling. The completed task made
      // here is not returned, and neither is the scheduled one below.
      if (this.keys.size() <= 0) {
         Tasks.forResult((Object)null);
         return;
      }
      if (!dc2.x(this.context)) {
         Tasks.forResult((Object)null);
         return;
      }
      kz0 task = new kz0(this, (byte)1);
      Tasks.call(this.executor, task);
   }

    public final Task get() {
        if (!dc2.x(this.context)) {
            // When dc2.x is false, the caller still gets a Task, already completed with an empty
            // string.
            return Tasks.forResult("");
        }
        kz0 task = new kz0(this, (byte)0);
        return Tasks.call(this.executor, task);
    }
}
