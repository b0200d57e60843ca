/*
 * Predicate over File objects that keeps those whose last-modified time is at or after a fixed
 * cutoff, logging each check under the FirebaseCrashlytics tag.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.util.function.Predicate;

public final class ModifiedAfterFilter implements Predicate {
   public final long cutoffTime;

   public ModifiedAfterFilter(long cutoffTime) {
      this.cutoffTime = cutoffTime;
   }

   // accepts files last modified at or after the cutoff time
   @Override
   public final boolean test(Object value) {
      // Input that is not a File throws ClassCastException here.
      File file = (File)value;
      long lastModified = file.lastModified();
      long cutoffTime = this.cutoffTime;
      String message = "Perfetto file [lmt=" + lastModified + "" + cutoffTime + "] " + file.getName();
      // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
      // that tag.
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
         Log.d("FirebaseCrashlytics", message, null);
      }

      // Equal times pass: lastModified 500 with cutoff 500 returns true.
      return lastModified >= cutoffTime;
   }
}
