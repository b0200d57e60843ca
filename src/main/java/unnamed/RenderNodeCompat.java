/*
 * Static pass-throughs to the MotionEvent raw-coordinate getters by pointer index and to
 * RenderNode property setters. Each one makes a single platform call and holds no state.
 * RenderNode and MotionEvent.getRawX(int)/getRawY(int) exist from API 29, so these calls need a
 * device at that level or above.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RenderNode;
import android.view.MotionEvent;

public abstract class RenderNodeCompat {
   public static float getFirstPointerRawX(MotionEvent event) {
      return event.getRawX(0);
   }

   public static float getFirstPointerRawY(MotionEvent event) {
      return event.getRawY(0);
   }

   /**
    * Index 1 is the second pointer, so the event needs at least two pointers down.
    */
   public static float getSecondPointerRawX(MotionEvent event) {
      return event.getRawX(1);
   }

   public static float getSecondPointerRawY(MotionEvent event) {
      return event.getRawY(1);
   }

   /**
    * With compositing on, the node renders into an offscreen layer whose alpha, blend mode and
    * color filter come from the paint, which may be null.
    */
   public static void disableCompositingLayer(RenderNode node, Paint paint) {
      node.setUseCompositingLayer(false, paint);
   }

   public static void enableCompositingLayer(RenderNode node, Paint paint) {
      node.setUseCompositingLayer(true, paint);
   }

   /**
    * Reporting no overlapping content lets alpha apply to each draw instead of going through an
    * offscreen buffer.
    */
   public static void disableOverlappingRendering(RenderNode node) {
      node.setHasOverlappingRendering(false);
   }

   public static void enableOverlappingRendering(RenderNode node) {
      node.setHasOverlappingRendering(true);
   }

   public static void setAlpha(RenderNode node, float alpha) {
      node.setAlpha(alpha);
   }

   /**
    * The distance sets the perspective for X and Y rotations such as setRotationX.
    */
   public static void setCameraDistance(RenderNode node, float distance) {
      node.setCameraDistance(distance);
   }

   public static void setClipToBounds(RenderNode node, boolean clip) {
      node.setClipToBounds(clip);
   }

   public static void setClipToOutline(RenderNode node, boolean clip) {
      node.setClipToOutline(clip);
   }

   public static void setOutline(RenderNode node, Outline outline) {
      node.setOutline(outline);
   }

   public static void setPivotX(RenderNode node, float pivotX) {
      node.setPivotX(pivotX);
   }

   public static void setPivotY(RenderNode node, float pivotY) {
      node.setPivotY(pivotY);
   }

   public static void setRotationX(RenderNode node, float rotationX) {
      node.setRotationX(rotationX);
   }

   public static void setScaleX(RenderNode node, float scaleX) {
      node.setScaleX(scaleX);
   }
}
