/*
 * Draw modifier that paints overscroll edge effects around its content, in one of two modes fixed
 * by the constructor. Mode 0 draws the content and then each active edge effect straight onto the
 * canvas, rotated and shifted by the content padding. Mode 1 records the content and effects into
 * a lazily created RenderNode, enlarged along any axis without overscroll so the effects have room
 * to spread. On a software canvas it instead finishes every effect and draws plain content. Both
 * modes report the size to the OverscrollState and call notifyDrawn when an effect still needs
 * frames.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.os.Build;
import android.widget.EdgeEffect;

public final class OverscrollEdgeEffectNode extends ModifierNodeBase implements Animatable
{

	public final OverscrollState overscrollState;
	public final EdgeEffects edgeEffects;
	public final byte mode;
	// mode 0 keeps the content padding here, mode 1 the lazily created render node
	public Object renderNodeCache;

	public OverscrollEdgeEffectNode(ModifierNodeOwner owner, OverscrollState overscrollState, EdgeEffects edgeEffects, GeoPoint contentPadding)
	{
		this.mode = 0;
		this.overscrollState = overscrollState;
		this.edgeEffects = edgeEffects;

		this.renderNodeCache = contentPadding;

		this.setOwner(owner);
	}

	public OverscrollEdgeEffectNode(ModifierNodeOwner owner, OverscrollState overscrollState, EdgeEffects edgeEffects)
	{
		this.mode = 1;
		this.overscrollState = overscrollState;
		this.edgeEffects = edgeEffects;

		this.setOwner(owner);
	}


	/**
	 * Draws edgeEffect rotated by rotation degrees and returns what EdgeEffect.draw returns, which
	 * is true when the effect wants another frame. A zero rotation skips the save and restore.
	 */
	public static boolean drawEdgeEffect(float rotation, EdgeEffect edgeEffect, Canvas $this$rotateRad)
	{
		boolean didAnimate;
		if(rotation == 0.0F)
		{
			didAnimate = edgeEffect.draw($this$rotateRad);
		}
		else
		{
			int count = $this$rotateRad.save();
			$this$rotateRad.rotate(rotation);
			didAnimate = edgeEffect.draw($this$rotateRad);
			$this$rotateRad.restoreToCount(count);
		}

		return didAnimate;
	}

	/**
	 * Rotates, then translates by the packed offset, whose upper 32 bits hold x and lower 32 bits
	 * hold y as float bits. Because the translation comes after the rotation, the offset is
	 * measured in the rotated frame.
	 */
	public static boolean drawEdgeEffectOffset(float rotation, long offset, EdgeEffect edgeEffect, Canvas $this$translateRad)
	{
		int count = $this$translateRad.save();
		$this$translateRad.rotate(rotation);
		$this$translateRad.translate(Float.intBitsToFloat((int) (offset >> 32)), Float.intBitsToFloat((int) (offset & 4294967295L)));
		boolean didAnimate = edgeEffect.draw($this$translateRad);
		$this$translateRad.restoreToCount(count);
		return didAnimate;
	}


	/**
	 * Creates the RenderNode on first use and caches it in renderNodeCache. It is called from the
	 * mode 1 path, where the field starts out null.
	 */
	public RenderNode getRenderNode()
	{
		RenderNode renderNode = (RenderNode) this.renderNodeCache;
		if(renderNode != null)
			return renderNode;
		else
		{
			renderNode = RenderNodes.create();
			this.renderNodeCache = renderNode;
			return renderNode;
		}
	}

	@Override
	public final void draw(DrawContext context)
	{
		OverscrollState state;
		EdgeEffects effects;
		boolean didAnimate;
		DrawScope scope;

		switch(this.mode)
		{
			case 0:
				// In mode 0 the field holds the content padding set by the first constructor.
				GeoPoint contentPadding = (GeoPoint) this.renderNodeCache;

				state = this.overscrollState;
				effects = this.edgeEffects;

				scope = context.scope;

				// The size is passed on before the empty check, so the state has the current
				// bounds even when only content is drawn.
				state.updateSize(scope.getSize());
				if(Sizes.isEmpty(scope.getSize()))
					context.drawContent();
				else
				{
					context.drawContent();
					state.readState.getValue();

					Canvas androidCanvas = CanvasUtils.toAndroidCanvas(scope.drawContext.getCanvas());

					if(EdgeEffects.isActive(effects.left))
					{
						EdgeEffect edgeEffect = effects.createLeft();
						// The size packs width in its upper 32 bits and height in its lower 32
						// bits, so this x is minus the height. With the 270 rotation, the effect
						// runs up the left side and is pushed inward by the left padding, which
						// calculateLeft resolves for the layout direction.
						float x = -Float.intBitsToFloat((int) (scope.getSize() & 4294967295L));
						float y = context.toPx(contentPadding.calculateLeft(context.getLayoutDirection()));
						didAnimate = drawEdgeEffectOffset(270.0F, (long) Float.floatToRawIntBits(x) << 32 | (long) Float.floatToRawIntBits(y) & 4294967295L, edgeEffect, androidCanvas);
					}
					else
						didAnimate = false;

					if(EdgeEffects.isActive(effects.top))
					{
						EdgeEffect edgeEffect = effects.createTop();
						float y = context.toPx(contentPadding.top);
						didAnimate |= drawEdgeEffectOffset(0.0F, (long) Float.floatToRawIntBits(0.0F) << 32 | (long) Float.floatToRawIntBits(y) & 4294967295L, edgeEffect, androidCanvas);
					}

					if(EdgeEffects.isActive(effects.right))
					{
						EdgeEffect edgeEffect = effects.createRight();
						int width = RoundingUtils.roundToInt(Float.intBitsToFloat((int) (scope.getSize() >> 32)));
						// The right effect is rotated by 90 and shifted by minus the rounded width
						// plus the right padding. This puts it along the right side, inset by that
						// padding.
						float y = context.toPx(contentPadding.calculateRight(context.getLayoutDirection())) + -(float) width;
						didAnimate |= drawEdgeEffectOffset(90.0F, (long) Float.floatToRawIntBits(0.0F) << 32 | (long) Float.floatToRawIntBits(y) & 4294967295L, edgeEffect, androidCanvas);
					}

					if(EdgeEffects.isActive(effects.bottom))
					{
						EdgeEffect edgeEffect = effects.createBottom();
						float x = context.toPx(contentPadding.bottom);
						float y = -Float.intBitsToFloat((int) (scope.getSize() >> 32));
						// With a 180 rotation, the offset of minus the width and minus the height
						// plus the bottom padding flips the effect onto the bottom edge, raised by
						// the padding.
						float z = -Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)) + x;
						didAnimate |= drawEdgeEffectOffset(180.0F, (long) Float.floatToRawIntBits(y) << 32 | (long) Float.floatToRawIntBits(z) & 4294967295L, edgeEffect, androidCanvas);
					}

					// notifyDrawn runs once per frame if any edge's draw asked for another frame.
					if(didAnimate)
						state.notifyDrawn();
				}

				break;

			default:
				effects = this.edgeEffects;

				scope = context.scope;
				state = this.overscrollState;

				state.updateSize(scope.getSize());
				Canvas canvas = CanvasUtils.toAndroidCanvas(scope.drawContext.getCanvas());

				state.readState.getValue();

				// A software canvas cannot draw a RenderNode, so every primary and secondary
				// effect is finished and only the content is drawn.
				if(Sizes.isEmpty(scope.getSize()))
					context.drawContent();
				else if(!canvas.isHardwareAccelerated())
				{
					EdgeEffect top = effects.top;
					if(top != null)
						top.finish();

					EdgeEffect bottom = effects.bottom;
					if(bottom != null)
						bottom.finish();

					EdgeEffect left = effects.left;
					if(left != null)
						left.finish();

					EdgeEffect right = effects.right;
					if(right != null)
						right.finish();

					EdgeEffect topSecondary = effects.topSecondary;
					if(topSecondary != null)
						topSecondary.finish();

					EdgeEffect bottomSecondary = effects.bottomSecondary;
					if(bottomSecondary != null)
						bottomSecondary.finish();

					EdgeEffect leftSecondary = effects.leftSecondary;
					if(leftSecondary != null)
						leftSecondary.finish();

					EdgeEffect rightSecondary = effects.rightSecondary;
					if(rightSecondary != null)
						rightSecondary.finish();

					context.drawContent();
				}
				else
				{
					// 30 dp of slack, in pixels, is added on each side of an axis without
					// overscroll. At density 2 that is 60 px, so a 1080-wide canvas with only
					// vertical overscroll gets a node 60*2+1080 = 1200 wide.
					float lengthPadding = context.toPx(30.0F);
					boolean verticalOverscroll = EdgeEffects.isActive(effects.top) || EdgeEffects.isAnimating(effects.topSecondary) || EdgeEffects.isActive(effects.bottom) || EdgeEffects.isAnimating(effects.bottomSecondary);

					boolean horizontalOverscroll = EdgeEffects.isActive(effects.left) || EdgeEffects.isAnimating(effects.leftSecondary) || EdgeEffects.isActive(effects.right) || EdgeEffects.isAnimating(effects.rightSecondary);

					// With overscroll on both axes the node is sized exactly to the canvas. With
					// neither, the content is drawn directly and no recording happens.
					if(verticalOverscroll && horizontalOverscroll)
						RenderNodes.setSize(this.getRenderNode(), canvas.getWidth(), canvas.getHeight());
					else if(verticalOverscroll)
						RenderNodes.setSize(this.getRenderNode(), RoundingUtils.roundToInt(lengthPadding) * 2 + canvas.getWidth(), canvas.getHeight());
					else
					{
						if(!horizontalOverscroll)
						{
							context.drawContent();
							return;
						}

						RenderNodes.setSize(this.getRenderNode(), canvas.getWidth(), RoundingUtils.roundToInt(lengthPadding) * 2 + canvas.getHeight());
					}

					RecordingCanvas recordingCanvas = this.getRenderNode().beginRecording();
					// For each edge, a still-animating secondary effect is drawn and then finished
					// before the primary is drawn. While the primary animates, the secondary is
					// pulled by the primary's distance, which is 0 below API 31, at a position
					// taken from the overscroll offset.
					if(EdgeEffects.isAnimating(effects.leftSecondary))
					{
						EdgeEffect leftSecondary = effects.leftSecondary == null ? (effects.leftSecondary = effects.createSecondary(Orientation.Horizontal)) : effects.leftSecondary;

						drawEdgeEffect(90.0F, leftSecondary, recordingCanvas);
						leftSecondary.finish();
					}

					if(EdgeEffects.isActive(effects.left))
					{
						EdgeEffect edgeEffect = effects.createLeft();

						didAnimate = drawEdgeEffect(270.0F, edgeEffect, recordingCanvas);
						if(EdgeEffects.isAnimating(effects.left))
						{
							float y = Float.intBitsToFloat((int) (state.getOverscrollOffset() & 4294967295L));
							EdgeEffect leftSecondary = effects.leftSecondary == null ? (effects.leftSecondary = effects.createSecondary(Orientation.Horizontal)) : effects.leftSecondary;

							float distance = Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0F;
							// Left and bottom use 1 minus the offset fraction, because their 270
							// and 180 rotations reverse the axis along the edge; top and right
							// pass the fraction unchanged.
							float posX = 1.0F - y;
							if(Build.VERSION.SDK_INT >= 31)
								EdgeEffectApi31.onPull(leftSecondary, distance, posX);
							else
								leftSecondary.onPull(distance, posX);
						}
					}
					else
						didAnimate = false;

					if(EdgeEffects.isAnimating(effects.topSecondary))
					{
						EdgeEffect topSecondary = effects.topSecondary == null ? (effects.topSecondary = effects.createSecondary(Orientation.Vertical)) : effects.topSecondary;

						drawEdgeEffect(180.0F, topSecondary, recordingCanvas);
						topSecondary.finish();
					}

					if(EdgeEffects.isActive(effects.top))
					{
						EdgeEffect edgeEffect = effects.createTop();

						didAnimate |= drawEdgeEffect(0.0F, edgeEffect, recordingCanvas);
						if(EdgeEffects.isAnimating(effects.top))
						{
							float x = Float.intBitsToFloat((int) (state.getOverscrollOffset() >> 32));
							EdgeEffect topSecondary = effects.topSecondary == null ? (effects.topSecondary = effects.createSecondary(Orientation.Vertical)) : effects.topSecondary;

							float distance = Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0F;
							if(Build.VERSION.SDK_INT >= 31)
								EdgeEffectApi31.onPull(topSecondary, distance, x);
							else
								topSecondary.onPull(distance, x);
						}
					}

					if(EdgeEffects.isAnimating(effects.rightSecondary))
					{
						EdgeEffect rightSecondary = effects.rightSecondary == null ? (effects.rightSecondary = effects.createSecondary(Orientation.Horizontal)) : effects.rightSecondary;

						drawEdgeEffect(270.0F, rightSecondary, recordingCanvas);
						rightSecondary.finish();
					}

					if(EdgeEffects.isActive(effects.right))
					{
						EdgeEffect edgeEffect = effects.createRight();

						didAnimate |= drawEdgeEffect(90.0F, edgeEffect, recordingCanvas);
						if(EdgeEffects.isAnimating(effects.right))
						{
							float y = Float.intBitsToFloat((int) (state.getOverscrollOffset() & 4294967295L));
							EdgeEffect rightSecondary = effects.rightSecondary == null ? (effects.rightSecondary = effects.createSecondary(Orientation.Horizontal)) : effects.rightSecondary;

							float distance = Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0F;
							if(Build.VERSION.SDK_INT >= 31)
								EdgeEffectApi31.onPull(rightSecondary, distance, y);
							else
								rightSecondary.onPull(distance, y);
						}
					}

					if(EdgeEffects.isAnimating(effects.bottomSecondary))
					{
						EdgeEffect bottomSecondary = effects.bottomSecondary == null ? (effects.bottomSecondary = effects.createSecondary(Orientation.Vertical)) : effects.bottomSecondary;

						drawEdgeEffect(0.0F, bottomSecondary, recordingCanvas);
						bottomSecondary.finish();
					}

					if(EdgeEffects.isActive(effects.bottom))
					{
						EdgeEffect edgeEffect = effects.createBottom();

						didAnimate |= drawEdgeEffect(180.0F, edgeEffect, recordingCanvas);
						if(EdgeEffects.isAnimating(effects.bottom))
						{
							float x = Float.intBitsToFloat((int) (state.getOverscrollOffset() >> 32));
							EdgeEffect bottomSecondary = effects.bottomSecondary == null ? (effects.bottomSecondary = effects.createSecondary(Orientation.Vertical)) : effects.bottomSecondary;

							float distance = Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0F;
							float posX = 1.0F - x;
							if(Build.VERSION.SDK_INT >= 31)
								EdgeEffectApi31.onPull(bottomSecondary, distance, posX);
							else
								bottomSecondary.onPull(distance, posX);
						}
					}

					if(didAnimate)
						state.notifyDrawn();

					// Content is shifted into the slack inside the node, and the node is later
					// drawn shifted back by the same amount. The content therefore keeps its
					// on-screen position while the effects can spill into the slack.
					float translateX = horizontalOverscroll ? 0.0F : lengthPadding;
					float translateY = verticalOverscroll ? 0.0F : lengthPadding;

					LayoutDirection layoutDirection = context.getLayoutDirection();

					RecordingScope recordingScope = new RecordingScope();
					recordingScope.canvas = recordingCanvas;

					long size = scope.getSize();
					// The draw context's density, direction, canvas, size and layer are saved so
					// that the finally block can restore them after content is drawn into the
					// recording canvas.
					ConfigStore previousDensity = scope.drawContext.getDensity();
					LayoutDirection previousLayoutDirection = scope.drawContext.getLayoutDirection();
					CanvasHolder previousCanvas = scope.drawContext.getCanvas();
					long previousSize = scope.drawContext.getSize();

					DrawContextWrapper drawContext = scope.drawContext;
					SavedLayer previousLayer = (SavedLayer) drawContext.layer;

					// temporarily redirect drawing into the render node's recording canvas
					drawContext.setDrawContext(context);
					drawContext.setLayoutDirection(layoutDirection);
					drawContext.setCanvas(recordingScope);
					drawContext.setSize(size);
					drawContext.layer = null;

					recordingScope.begin();

					try
					{
						((GraphicsLayer) scope.drawContext.graphicsLayer).translate(translateX, translateY);
						// The translation is undone on both the normal and the failing path, so
						// the graphics layer is left as it was found.
						try
						{
							context.drawContent();
						}
						catch(Throwable e)
						{
							((GraphicsLayer) scope.drawContext.graphicsLayer).translate(-translateX, -translateY);
							throw e;
						}
						((GraphicsLayer) scope.drawContext.graphicsLayer).translate(-translateX, -translateY);
					}
					finally
					{
						recordingScope.end();

						DrawContextWrapper restoredContext = scope.drawContext;
						restoredContext.setDrawContext(previousDensity);
						restoredContext.setLayoutDirection(previousLayoutDirection);
						restoredContext.setCanvas(previousCanvas);
						restoredContext.setSize(previousSize);
						restoredContext.layer = previousLayer;
					}

					// Recording must end before the node is drawn. The canvas is translated back
					// by the slack so the node's content lines up with the original bounds.
					this.getRenderNode().endRecording();
					int saveCount = canvas.save();
					canvas.translate(-translateX, -translateY);
					canvas.drawRenderNode(this.getRenderNode());
					canvas.restoreToCount(saveCount);

					return;
				}
		}
	}

}
