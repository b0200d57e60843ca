/*
 * Vector path node that draws a path with an optional fill brush and stroke brush, optionally
 * trimmed to part of its length. draw rebuilds sourcePath from pathData when needsRebuild is set,
 * re-trims when trimDirty is set, then clears both flags. applyTrim picks renderPath: either
 * sourcePath itself or a separate path holding the trimmed part. The stroke style is cached and
 * rebuilt only when strokeStyleDirty is set or none exists yet.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public final class TrimPathNode extends VectorNode {
   public Brush fillBrush;
   public float fillAlpha;
   public Brush strokeBrush;
   public float strokeAlpha;
   public float strokeWidth;
   public List pathData;
   public int strokeCap;
   public final ComposablePath sourcePath;
   /**
    * Path that draw paints; it is the same object as sourcePath whenever no trim applies.
    */
   public ComposablePath renderPath;
   public int strokeJoin;
   public float miterLimit;
   public StrokeStyle strokeStyle;
   /**
    * Scratch path reused for the two pieces of a trim that wraps past the path end.
    */
   public ComposablePath trimmedPath;
   /**
    * Trim values are fractions of path length; with trimStart 0 and trimEnd 1 the path is
    * untrimmed.
    */
   public float trimStart;
   public float trimEnd;
   public float trimOffset;
   public boolean needsRebuild;
   public boolean trimDirty;
   public boolean strokeStyleDirty;
   /**
    * Path measurer made on first use, which is the first applyTrim call that actually trims.
    */
   public final LazyValue pathMeasure$delegate;

   public TrimPathNode() {
      this.fillAlpha = 1.0F;
      // reads PathDefaults so that it is initialized
      int defaultFlag = PathDefaults.FLAG;
      this.pathData = EmptyListHolder.INSTANCE;
      this.strokeAlpha = 1.0F;
      this.strokeCap = 0;
      this.strokeJoin = 0;
      this.miterLimit = 4.0F;
      this.trimEnd = 1.0F;
      this.needsRebuild = true;
      this.strokeStyleDirty = true;
      this.sourcePath = ComposablePathFactory.create();
      ComposablePath source = this.sourcePath;
      this.renderPath = source;
      this.pathMeasure$delegate = LazyFactory.lazyOf(LazyMode.NONE, new ValueSupplier((byte)16));
   }

   @Override
   public final void draw(AnimationRenderer renderer) {
      // A rebuild always re-trims too, because the trimmed path is cut from sourcePath.
      if (this.needsRebuild) {
         Objects2.fillPath(this.pathData, this.sourcePath);
         this.applyTrim();
      } else if (this.trimDirty) {
         this.applyTrim();
      }

      this.needsRebuild = false;
      this.trimDirty = false;
      Brush fill = this.fillBrush;
      if (fill != null) {
         // Fill is drawn before stroke, so the stroke lies on top.
         AnimationRenderer.drawPath$default(renderer, this.renderPath, fill, this.fillAlpha, null, 56);
      }

      Brush stroke = this.strokeBrush;
      if (stroke != null) {
         StrokeStyle style = this.strokeStyle;
         if (this.strokeStyleDirty || style == null) {
            style = new StrokeStyle(this.strokeWidth, this.miterLimit, this.strokeCap, this.strokeJoin, 16);
            this.strokeStyle = style;
            this.strokeStyleDirty = false;
         }

         AnimationRenderer.drawPath$default(renderer, this.renderPath, stroke, this.strokeAlpha, style, 48);
      }
   }

   public final void applyTrim() {
      // Exactly the defaults means no trim, so sourcePath is drawn directly and nothing is
      // measured.
      if (this.trimStart == 0.0F && this.trimEnd == 1.0F) {
         this.renderPath = this.sourcePath;
      } else {
         // A separate renderPath is cleared and reused with its fill type kept; otherwise a new
         // path is made so that sourcePath is never written into.
         if (this.renderPath != this.sourcePath) {
            boolean evenOdd = this.renderPath.path.getFillType() == Path.FillType.EVEN_ODD;
            this.renderPath.rewind();
            this.renderPath.path.setFillType(evenOdd ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
         } else {
            this.renderPath = ComposablePathFactory.create();
         }

         LazyValue measureDelegate = this.pathMeasure$delegate;
         PathMeasureWrapper wrapper = (PathMeasureWrapper)measureDelegate.getValue();
         wrapper.measure.setPath(this.sourcePath.path, false);
         float length = ((PathMeasureWrapper)measureDelegate.getValue()).measure.getLength();
         // With trimStart 0.8, trimEnd 0.3 and offset 0 on a path of length 100, start is 80 and
         // end 30, so the wrapping branch adds 80 to 100 and then 0 to 30. A trimEnd of 1.0
         // becomes 0 under % 1, so start 0.2 with end 1.0 also takes that branch, adding 20 to 100
         // and an empty 0 to 0 piece.
         float start = (this.trimStart + this.trimOffset) % 1.0F * length;
         float end = (this.trimEnd + this.trimOffset) % 1.0F * length;
         if (start > end) {
            // the trimmed range wraps around the path end, so it is added in two segments
            ComposablePath cached = this.trimmedPath;
            ComposablePath trimmed = cached;
            if (cached == null) {
               trimmed = ComposablePathFactory.create();
               this.trimmedPath = trimmed;
            }

            // Each piece is cut into the cleared scratch path and then added, so the two pieces
            // stay separate.
            trimmed.reset();
            ((PathMeasureWrapper)measureDelegate.getValue()).getSegment(start, length, trimmed);
            ComposablePath.addPath(this.renderPath, trimmed);
            trimmed.reset();
            ((PathMeasureWrapper)measureDelegate.getValue()).getSegment(0.0F, end, trimmed);
            ComposablePath.addPath(this.renderPath, trimmed);
         } else {
            ((PathMeasureWrapper)measureDelegate.getValue()).getSegment(start, end, this.renderPath);
         }

      }
   }

   @Override
   public final String toString() {
      // Text comes from the untrimmed source path.
      return this.sourcePath.toString();
   }
}
