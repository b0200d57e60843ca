/*
 * Modifier node that computes lower and upper bounds from the first three line values of the
 * resolved style, and applies them in measurement. The bounds are recomputed lazily whenever dirty
 * is set. I0 resolves the style and font, starts observing through RadarUiComposables and marks
 * the node dirty. J0 clears that state. N, d and g0 mark the node dirty and call v18.E. S and b0
 * clamp the child's intrinsic values into the bounds, and c clamps the bounds into the incoming
 * constraints before measuring the child.
 */
package unnamed;

public final class StyledLayoutNode extends ModifierNode implements oj0, ai2, xi3 {
   public rd5 styleInput;
   public boolean singleLine;
   public int maxLines;
   public rd5 resolvedStyle;
   public nl5 paragraph;
   public int minWidth;
   public int maxWidth;
   public boolean dirty;

   public final void computeSize(d13 scope, rd5 style, hs1 platformResolver) {
      // db5.b with 3 and true lays out the style, and g(0), g(1) and g(2) read the values for its
      // first three lines.
      ad5 lines = db5.b(style, scope, platformResolver, 3, true).d;
      float firstLineWidth = lines.g(0);
      float secondLineWidth = lines.g(1);
      float thirdLineWidth = lines.g(2);
      // The lower bound passes 1 or 0 from singleLine as its count with 1 as the last argument,
      // while the upper bound passes maxLines with Integer.MAX_VALUE.
      this.minWidth = BillingBase.j(firstLineWidth, secondLineWidth, thirdLineWidth, this.singleLine ? 1 : 0, 1);
      this.maxWidth = BillingBase.j(firstLineWidth, secondLineWidth, thirdLineWidth, this.maxLines, Integer.MAX_VALUE);
   }

   /**
    * Recomputes only while dirty, then normalizes: a negative lower bound becomes 0 and an upper
    * bound of -1 becomes Integer.MAX_VALUE. c does not use this method and treats -1 as no bound
    * instead.
    */
   public final void ensureMeasured(at2 scope) {
      if (this.dirty) {
         rd5 style = this.getResolvedStyle();
         hs1 resolver = (hs1)t13.j(this, ConfigKeys.k);
         this.computeSize(scope, style, resolver);
         this.dirty = false;
      }

      if (this.minWidth < 0) {
         this.minWidth = 0;
      }

      if (this.maxWidth == -1) {
         this.maxWidth = Integer.MAX_VALUE;
      }

   }

   /**
    * Throws through pf2.s before I0 or N has set the style, and again after J0 has cleared it.
    */
   public final rd5 getResolvedStyle() {
      rd5 style = this.resolvedStyle;
      if (style == null) {
         throw pf2.s("Resolved style is not set.");
      } else {
         return style;
      }
   }

   @Override
   public final boolean F0() {
      return false;
   }

   @Override
   public final void I0() {
      hs1 resolver = (hs1)t13.j(this, ConfigKeys.k);
      // Missing font parts take defaults: weight ft1.c, slant 0 and synthesis 65535.
      this.resolvedStyle = RadarUtils.resolveTextStyle(this.styleInput, ComposeUtils.P(this).V);
      b75 family = this.getResolvedStyle().a.f;
      ft1 weight = this.getResolvedStyle().a.c;
      ft1 fontWeight = weight == null ? ft1.c : weight;
      dt1 slant = this.getResolvedStyle().a.d;
      int slantValue = slant != null ? slant.a : 0;
      et1 synthesis = this.getResolvedStyle().a.e;
      int synthesisValue = synthesis != null ? synthesis.a : 65535;
      // g0 re-observes layout changes only while this value is non-null.
      this.paragraph = ((FontRequestLoader)resolver).resolveFont(family, fontWeight, slantValue, synthesisValue);
      RadarUiComposables.observeLayoutChanges(this, new n22(this, (byte)0));
      this.dirty = true;
   }

   @Override
   public final void J0() {
      // After this runs, getResolvedStyle throws until I0 or N sets the style again.
      this.resolvedStyle = null;
      this.paragraph = null;
      this.dirty = false;
   }

   @Override
   public final void N() {
      this.resolvedStyle = RadarUtils.resolveTextStyle(this.styleInput, ComposeUtils.P(this).V);
      this.dirty = true;
      v18.E(this);
   }

   @Override
   public final int S(at2 h, x03 w, int height) {
      this.ensureMeasured(h);
      // When the two bounds are equal, the child is not asked. Otherwise the child's w.c(height)
      // is clamped, so with bounds 10 and 50 a child value of 70 gives 50.
      if (this.minWidth == this.maxWidth) {
         return this.maxWidth;
      } else {
         int w1 = w.c(height);
         if (w1 < this.minWidth) {
            w1 = this.minWidth;
         }

         if (w1 > this.maxWidth) {
            w1 = this.maxWidth;
         }

         return w1;
      }
   }

   @Override
   public final int b0(at2 h, x03 w, int width) {
      this.ensureMeasured(h);
      // Works like S, but uses w.V(width) and returns the lower bound when the two bounds are
      // equal.
      if (this.minWidth == this.maxWidth) {
         return this.minWidth;
      } else {
         int h1 = w.V(width);
         if (h1 < this.minWidth) {
            h1 = this.minWidth;
         }

         if (h1 > this.maxWidth) {
            h1 = this.maxWidth;
         }

         return h1;
      }
   }

   @Override
   public final c13 c(d13 scope, x03 measurable, long constraints) {
      if (this.dirty) {
         rd5 style = this.getResolvedStyle();
         hs1 resolver = (hs1)t13.j(this, ConfigKeys.k);
         this.computeSize(scope, style, resolver);
         this.dirty = false;
      }

      int min = this.minWidth;
      // A bound of -1 takes the matching constraint edge directly; any other value goes through
      // sx2.h with both constraint edges.
      int lower = min != -1 ? sx2.h(min, DensityUtils.j(constraints), DensityUtils.h(constraints)) : DensityUtils.j(constraints);
      int max = this.maxWidth;
      int upper = max != -1 ? sx2.h(max, DensityUtils.j(constraints), DensityUtils.h(constraints)) : DensityUtils.h(constraints);
      xr3 placeable = measurable.v(DensityUtils.b(constraints, 0, 0, lower, upper, 3));
      int width = placeable.a;
      int height = placeable.b;
      eb placement = new eb(placeable, (byte)4);
      // The reported size is the measured child's size, placed through an eb wrapper.
      return scope.D(width, height, if1.a, placement);
   }

   @Override
   public final void d() {
      // d and g0 only mark the node dirty and call v18.E; the recomputation happens on the next
      // measurement.
      this.dirty = true;
      v18.E(this);
   }

   @Override
   public final void g0() {
      if (this.paragraph != null) {
         RadarUiComposables.observeLayoutChanges(this, new n22(this, (byte)1));
      }

      this.dirty = true;
      v18.E(this);
   }
}
