/*
 * Static setup sets FLAG_NONE to zero, reads FlagValues.VALUE and creates one IntentAction.
 */
package unnamed;

public abstract class IntentConstants {
   public static final int FLAG_NONE;

   static {
      FLAG_NONE = 0;
      int flagValue = FlagValues.VALUE;
      new IntentAction("android.settings.SETTINGS_EMBED_DEEP_LINK_ACTIVITY");
   }
}
