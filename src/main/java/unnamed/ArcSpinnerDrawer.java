/*
 * Draws a ring-shaped gauge into the fa1 draw scope: a 270-degree track starting at 135 degrees,
 * inset from the edges by the stroke width.
 */
package unnamed;

public final class ArcSpinnerDrawer implements tv1 {
   public final short progressValue;
   public final long arcColor;

   public ArcSpinnerDrawer(int progressValue, long arcColor) {
      // Stored as a short, so ints outside -32768..32767 wrap before use.
      this.progressValue = (short)progressValue;
      this.arcColor = arcColor;
   }

   @Override
   public final Object invoke(Object scopeObject) {
      fa1 scope = (fa1)scopeObject;
      q25 stroke = new q25(scope.Y(6.0F), 0.0F, 1, 0, 26);
      float inset = scope.Y(6.0F);
      // e() packs the size as two floats in one long, with the width in the high 32 bits and the
      // height in the low 32.
      float width = Float.intBitsToFloat((int)(scope.e() >> 32));
      float doubleInset = 2.0F * inset;
      float arcHeight = Float.intBitsToFloat((int)(scope.e() & 4294967295L)) - doubleInset;
      // The size and the top-left offset are repacked the same way, shrunk or shifted by the inset
      // on each side.
      long arcSize = (long)Float.floatToRawIntBits(width - doubleInset) << 32 | Float.floatToRawIntBits(arcHeight) & 4294967295L;
      long insetBits = Float.floatToRawIntBits(inset);
      long topLeft = Float.floatToRawIntBits(inset) & 4294967295L | insetBits << 32;
      // translucent full track, then the progress sweep (value out of 160)
      fa1.A(scope, w80.b(1728053247), 135.0F, 270.0F, topLeft, arcSize, stroke, 832);
      // For example, progressValue 80 gives 80/160=0.5 and a 135-degree sweep; values above 160
      // clamp to the full 270 degrees, and negative values clamp to 0.
      float sweep = sx2.g((float)this.progressValue / 160.0F, 0.0F, 1.0F) * 270.0F;
      fa1.A(scope, this.arcColor, 135.0F, sweep, topLeft, arcSize, stroke, 832);
      return bn5.a;
   }
}
