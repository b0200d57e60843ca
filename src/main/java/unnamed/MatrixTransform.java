package unnamed;

import android.graphics.Matrix;

import java.util.Arrays;

/**
 * Holds a 2D offset and scale pair beside a Matrix. The arrays start at offset (0,0) and scale
 * (1,1), and reset returns them there. translate and scale change only the arrays, never the
 * matrix.
 */
public final class MatrixTransform {
    public final float[] offset;
    public final Matrix matrix;
    public final float[] scaleFactors;

    public MatrixTransform() {
        this.offset = new float[2];
        this.scaleFactors = new float[2];
        this.scaleFactors[0] = 1.0f;
        this.scaleFactors[1] = 1.0f;
        this.matrix = new Matrix();
    }

    /**
     * Copies the first two entries of each array, so shorter arrays throw and later changes to the
     * caller's arrays have no effect.
     */
    public MatrixTransform(float[] initialOffset, float[] initialScale) {
        this.offset = new float[2];
        this.scaleFactors = new float[2];
        System.arraycopy(initialOffset, 0, this.offset, 0, 2);
        System.arraycopy(initialScale, 0, this.scaleFactors, 0, 2);
        this.matrix = new Matrix();
    }

    public final void reset() {
        Arrays.fill(this.offset, 0.0f);
        // Zeroes both arrays, then sets scale back to 1, giving offset (0,0) and scale (1,1).
        Arrays.fill(this.scaleFactors, 0.0f);
        this.scaleFactors[0] = 1.0f;
        this.scaleFactors[1] = 1.0f;
        this.matrix.reset();
    }

    public final void translate(float f) {
        float[] offset = this.offset;
        // Only x moves. Offset (2,3) translated by 5 becomes (7,3).
        offset[0] = offset[0] + f;
        offset[1] = offset[1] + 0.0f;
    }

    public final void scale(float f) {
        float[] offset = this.offset;
        offset[0] = offset[0] * 1.0f;
        // Only y is scaled, in both the offset and the factors. Offset (2,3) and factors (1,1)
        // scaled by 2 become (2,6) and (1,2).
        offset[1] = offset[1] * f;
        float[] scaleFactors = this.scaleFactors;
        scaleFactors[0] = scaleFactors[0] * 1.0f;
        scaleFactors[1] = scaleFactors[1] * f;
    }
}
