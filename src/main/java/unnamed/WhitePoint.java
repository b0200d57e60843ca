/*
 * Holds an immutable xy chromaticity pair with value equality and conversion to XYZ.
 */
package unnamed;

public final class WhitePoint {
   public final float x;
   public final float y;

   public WhitePoint(float x, float y) {
      this.x = x;
      this.y = y;
   }

   // XYZ values of this chromaticity with Y = 1
   public final float[] toXyz() {
      float x = this.x;
      float y = this.y;
      // For example, x = 0.25 and y = 0.5 give {0.5, 1, 0.5}. A y of 0 makes the float divisions
      // yield infinity or NaN.
      return new float[]{x / y, 1.0F, (1.0F - x - y) / y};
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof WhitePoint)) {
         return false;
      } else {
         WhitePoint other = (WhitePoint)o;
         // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
         // equals consistent with the Float.hashCode values used in hashCode.
         if (Float.compare(this.x, other.x) != 0) {
            return false;
         } else {
            return Float.compare(this.y, other.y) == 0;
         }
      }
   }

   @Override
   public final int hashCode() {
      return Float.hashCode(this.y) + Float.hashCode(this.x) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("WhitePoint(x=");
      builder.append(this.x);
      builder.append(", y=");
      builder.append(this.y);
      builder.append(")");
      return builder.toString();
   }
}
