/*
 * Mutable holder for four drawing objects (a bitmap, a canvas, a draw scope and an outline path)
 * with equals, hashCode and toString computed over all four. Every field starts null and can be
 * reassigned at any time, so an instance's hash changes whenever one of its fields changes.
 */
package unnamed;

public final class BorderCache {
    public BitmapImage imageBitmap = null;
    public DrawCanvas canvas = null;
    public CanvasScope canvasDrawScope = null;
    public OutlinePath borderPath = null;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BorderCache)) {
            return false;
        }
        BorderCache borderCache = (BorderCache) obj;
        return Objects2.areEqual(this.imageBitmap, borderCache.imageBitmap) && Objects2.areEqual(this.canvas, borderCache.canvas) && Objects2.areEqual(this.canvasDrawScope, borderCache.canvasDrawScope) && Objects2.areEqual(this.borderPath, borderCache.borderPath);
    }

    @Override
    public final int hashCode() {
        BitmapImage bitmap = this.imageBitmap;
        // The hash folds the fields in order as h = (h + fieldHash) * 31, with null counting as 0;
        // for example, with only imageBitmap set and hashing to 1, the result is 1*31*31*31 =
        // 29791.
        int iHashCode = (bitmap == null ? 0 : bitmap.hashCode()) * 31;
        DrawCanvas drawCanvas = this.canvas;
        int iHashCode2 = (iHashCode + (drawCanvas == null ? 0 : drawCanvas.hashCode())) * 31;
        CanvasScope scope = this.canvasDrawScope;
        int iHashCode3 = (iHashCode2 + (scope == null ? 0 : scope.hashCode())) * 31;
        OutlinePath path = this.borderPath;
        return iHashCode3 + (path != null ? path.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "BorderCache(imageBitmap=" + this.imageBitmap + ", canvas=" + this.canvas + ", canvasDrawScope=" + this.canvasDrawScope + ", borderPath=" + this.borderPath + ')';
    }
}
