/*
 * Value object holding a marker, a code and a speed flag, with equals, hashCode and toString over
 * all three.
 */
package unnamed;

public final class MarkerBuildResult {
   public final qz2 marker;
   public final byte code;
   public final boolean isSpeed;

   public MarkerBuildResult(qz2 marker, int code, boolean isSpeed) {
      this.marker = marker;
      // Stored as a byte, so a code of 200 becomes -56, and equals compares the wrapped value.
      this.code = (byte)code;
      this.isSpeed = isSpeed;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof MarkerBuildResult)) {
            return false;
         } else {
            MarkerBuildResult result = (MarkerBuildResult)other;
            // Markers are compared by reference, not with equals. Equal references always have
            // equal hash codes, so hashCode stays consistent with equals.
            if (this.marker != result.marker) {
               return false;
            } else {
               return this.code == result.code && this.isSpeed == result.isSpeed;
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // A null marker makes this throw NullPointerException.
      return Boolean.hashCode(this.isSpeed) + pf2.f(this.code, this.marker.hashCode() * 31, 31);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("MarkerBuildResult(marker=");
      builder.append(this.marker);
      builder.append(", code=");
      builder.append(this.code);
      builder.append(", isSpeed=");
      return pp0.r(builder, this.isSpeed, ")");
   }
}
