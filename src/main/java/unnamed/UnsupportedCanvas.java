/*
 * Implements CanvasOps with every method throwing UnsupportedOperationException. Any drawing,
 * clipping, transform, save, restore or Z toggle made through it fails at once instead of being
 * silently ignored. Code that receives this canvas must not draw on it at all.
 */
package unnamed;

public final class UnsupportedCanvas implements CanvasOps {
    /**
     * Single shared instance; the class holds no state, so one object serves every caller.
     */
    public static final UnsupportedCanvas INSTANCE = new UnsupportedCanvas();

    @Override
    public final void drawCircle(float radius, long center, CanvasPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void scale(float sx, float sy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void rotate(float degrees) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImageRect(CanvasImage image, long sourceSize, long destOffset, long destSize, CanvasPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawLine(long from, long to, CanvasPaint paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * Z toggles throw like drawing calls rather than acting as no-ops.
     */
    @Override
    public final void disableZ() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void enableZ() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImage(CanvasImage image, CanvasPaint paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * Transforms are refused too, so the matrix cannot be adjusted before a draw.
     */
    @Override
    public final void transform(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipPath(CanvasPath path) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, CanvasPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRectShape(RectShape rect, CanvasPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, CanvasPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipRect(float left, float top, float right, float bottom, int clipOp) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void translate(float dx, float dy) {
        throw new UnsupportedOperationException();
    }

    /**
     * save throws as well, so no save and restore pair can ever complete.
     */
    @Override
    public final void restore() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawOval(float left, float top, float right, float bottom, CanvasPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void save() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawPath(CanvasPath path, CanvasPaint paint) {
        throw new UnsupportedOperationException();
    }
}
