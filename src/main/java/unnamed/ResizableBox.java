/*
 * Modifier node that holds an elevation, a fill brush and a coroutine scope. It sends drawing
 * through a cache node created at construction. It adds semantics by applying a shape from the
 * stored scope, and it opts out of auto-invalidation and of merging descendants.
 */
package unnamed;

public final class ResizableBox extends ModifierNodeBase implements SemanticsSource {
    public BorderCache controller;
    public final DrawCacheNode behavior;
    public float elevation;
    public FillBrush anchor;
    public CoroutineScope2 listener;

    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }

    @Override
    public final boolean shouldMergeDescendants() {
        return false;
    }

    @Override
    public final void applySemantics(RenderPipeline renderPipeline) {
        TransitionHelper.applyShape(renderPipeline, this.listener);
    }

    public ResizableBox(float f, FillBrush brush, CoroutineScope2 coroutineScope2) {
        this.elevation = f;
        this.anchor = brush;
        this.listener = coroutineScope2;
        // Creates the cache node with a callback that captures this node, registers it as a
        // delegate, and then keeps it in a final field.
        DrawCacheNode cacheNode = new DrawCacheNode(new DrawCache(), new SwitchFunction3(this, (byte) 18));
        delegateTo(cacheNode);
        this.behavior = cacheNode;
    }
}
