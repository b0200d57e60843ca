/*
 * Draw-scope function that scales drawing around a pivot at the horizontal centre of the top edge,
 * by how far the animation's progress lags behind the end of its bounds. Mode 0 scales up by
 * (offset + s) / s, where s is the float held in the low 32 bits of packedSize; other modes apply
 * the reciprocal, undoing mode 0.
 */
package unnamed;

public final class ScaleFunction implements Function {
    public final byte mode;
    public final ServiceLocator owner;

    public ScaleFunction(ServiceLocator serviceLocator, byte b) {
        this.mode = b;
        this.owner = serviceLocator;
    }

    @Override
    public final Object invoke(Object obj) {
        long j;
        switch (this.mode) {
            case 0: {
                CanvasDrawScope canvasDrawScope = (CanvasDrawScope) obj;
                ServiceLocator serviceLocator = this.owner;
                float floatValue = serviceLocator.animation.progress.getValue();
                float end = serviceLocator.animation.getBounds().getEnd();
                // The offset is zero once progress reaches the end, which leaves scale at 1.
                float offset = floatValue < end ? end - floatValue : 0.0f;
                float scale = 1.0f;
                if (offset > 0.0f) {
                    j = canvasDrawScope.packedSize;
                    // Example: an offset of 20 and a low-half value of 100 give 120 / 100 = 1.2.
                    scale = (offset + Float.intBitsToFloat((int) (4294967295L & j))) / Float.intBitsToFloat((int) (j & 4294967295L));
                }
                canvasDrawScope.setScale(scale);
                canvasDrawScope.setPivot(RadarUiComposables.packFloats(0.5f, 0.0f));
                return Unit.INSTANCE;
            }
            default: {
                CanvasDrawScope canvasDrawScope = (CanvasDrawScope) obj;
                ServiceLocator serviceLocator = this.owner;
                float floatValue = serviceLocator.animation.progress.getValue();
                float end = serviceLocator.animation.getBounds().getEnd();
                float offset = floatValue < end ? end - floatValue : 0.0f;
                float scale = 1.0f;
                if (offset > 0.0f) {
                    j = canvasDrawScope.packedSize;
                    // The same numbers give 1 / 1.2, about 0.833.
                    scale = 1.0f / ((offset + Float.intBitsToFloat((int) (j & 4294967295L))) / Float.intBitsToFloat((int) (4294967295L & j)));
                }
                canvasDrawScope.setScale(scale);
                canvasDrawScope.setPivot(RadarUiComposables.packFloats(0.5f, 0.0f));
                return Unit.INSTANCE;
            }
        }
    }
}
