/*
 * Immutable value holding four int insets, compared, hashed and printed field by field.
 */
package unnamed;

public final class InsetsValues {
   public final int left;
   public final int top;
   public final int right;
   public final int bottom;

   public InsetsValues(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof InsetsValues)) {
         return false;
      } else {
         InsetsValues insets = (InsetsValues)other;
         return this.left == insets.left && this.top == insets.top && this.right == insets.right && this.bottom == insets.bottom;
      }
   }

   @Override
   public final int hashCode() {
      // Uses the 31-multiplier hash, which wraps on int overflow. (1, 2, 3, 4) gives
      // ((1*31+2)*31+3)*31+4 = 31810, and equal fields always give equal hashes.
      return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
   }

   @Override
   public final String toString() {
      // Produces, for example, InsetsValues(left=1, top=2, right=3, bottom=4).
      return TextBuilders.begin("InsetsValues(left=", this.left, ", top=", this.top, ", right=").append(this.right).append(", bottom=").append(this.bottom)
         .append(")").toString();
   }
}
