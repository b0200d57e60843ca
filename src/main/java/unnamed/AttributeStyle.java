/*
 * Reads the styled attributes of an XML attribute set into four public fields, visiting only the
 * indices the set actually supplies, so fields whose attributes are absent keep their previous
 * values.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class AttributeStyle {
    public int styleIndex;
    public int maxLines;
    public float ratio;
    public float weight;

    public final void applyAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.attributeStyle);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; ++i) {
            final int index = obtainStyledAttributes.getIndex(i);
            // Indices are positions in the styleable array; index 2 is never read, and each getter
            // falls back to the field's current value.
            if (index == 1) {
                this.weight = obtainStyledAttributes.getFloat(index, this.weight);
            } else if (index == 0) {
                // the raw attribute value is an index into the lookup table
                int styleIndex = obtainStyledAttributes.getInt(index, this.styleIndex);
                this.styleIndex = StyleTables.styleValues[styleIndex];
            } else if (index == 4) {
                this.maxLines = obtainStyledAttributes.getInt(index, this.maxLines);
            } else if (index == 3) {
                this.ratio = obtainStyledAttributes.getFloat(index, this.ratio);
            }
        }
        // The TypedArray must be recycled only after the last read.
        obtainStyledAttributes.recycle();
    }
}
