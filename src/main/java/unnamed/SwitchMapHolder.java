/*
 * Builds a table once, at class load, from indices of pp0.D(4) to case numbers: index 1 maps to 1,
 * 2 to 2, 0 to 3 and 3 to 4. Any slot not set stays 0.
 */
package unnamed;

public abstract class SwitchMapHolder {
   public static final int[] ordinalMap;

   static {
      int[] map = new int[pp0.D(4).length];
      try {
         map[1] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         map[2] = 2;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         map[0] = 3;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         map[3] = 4;
      } catch (NoSuchFieldError ignored) {
      }
      ordinalMap = map;
   }
}
