/*
 * Declares one Boolean feature flag, do_not_log_to_logcat, built in the static initializer.
 */
package unnamed;

public abstract class LogFlags {
   public static final FeatureFlag doNotLogToLogcat;

   static {
      doNotLogToLogcat = new FeatureFlag("do_not_log_to_logcat", Boolean.class, false, false);
   }
}
