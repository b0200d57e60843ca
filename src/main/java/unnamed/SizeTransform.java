/*
 * Wraps a single spec value; its toString output is a fixed string, whatever the spec holds.
 */
package unnamed;

public final class SizeTransform {
   public final hw1 spec;

   public SizeTransform(hw1 spec) {
      this.spec = spec;
   }

   @Override
   public final String toString() {
      return "SizeTransform(clip=true)";
   }
}
