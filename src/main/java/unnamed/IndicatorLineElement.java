/*
 * Describes an indicator-line modifier by its enabled flag, interaction source, colors and shape.
 * e builds a new a72 node from these values, and f brings an existing node up to date by changing
 * only the fields that differ. The node is invalidated once at the end of f, and only if something
 * changed. equals, hashCode and toString cover the same four values plus the constant thicknesses.
 */
package unnamed;

// Error state is always off and the focused/unfocused line thicknesses are fixed at 2 and 1.
public final class IndicatorLineElement extends q63 {
    public final boolean enabled;
    public final y83 interactionSource;
    public final ab5 colors;
    public final pr4 textFieldShape;

    public IndicatorLineElement(boolean enabled, y83 interactionSource, ab5 colors, pr4 textFieldShape) {
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.colors = colors;
        this.textFieldShape = textFieldShape;
    }

    @Override
    public final l63 e() {
        ab5 _colors = this.colors;
        pr4 _textFieldShape = this.textFieldShape;
        boolean _enabled = this.enabled;
        y83 _interactionSource = this.interactionSource;
        return new a72(_enabled, _interactionSource, _colors, _textFieldShape);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IndicatorLineElement)) {
            return false;
        }
        IndicatorLineElement element = (IndicatorLineElement) other;
        // The c81.b checks compare the constant thicknesses with themselves.
        return this.enabled == element.enabled && dc2.m(this.interactionSource, element.interactionSource)
                && this.colors.equals(element.colors) && dc2.m(this.textFieldShape, element.textFieldShape)
                && c81.b(2.0F, 2.0F) && c81.b(1.0F, 1.0F);
    }

    @Override
    public final void f(l63 modifierNode) {
        boolean invalidateLayer;
        a72 node = (a72) modifierNode;

        // Changes are collected in this flag so that T0 runs at most once per update, however many
        // fields changed.
        invalidateLayer = false;

        if (node.M != this.enabled) {
            node.M = this.enabled;
            invalidateLayer = true;
        }
        // The source is compared by reference. The previous job in R is cancelled before a new one
        // is launched with w80.w, so R holds only the latest job started here.
        if (node.N != this.interactionSource) {
            node.N = this.interactionSource;
            yd2 job = node.R;
            if (job != null) {
                job.cancel(null);
            }
            node.R = w80.w(node.E0(), null, null, new z62(node, null, (byte) 3), 3);
        }
        if (!dc2.m(node.S, this.colors)) {
            node.S = this.colors;
            invalidateLayer = true;
        }
        if (!dc2.m(node.U, this.textFieldShape)) {
            if (!dc2.m(node.U, this.textFieldShape)) {
                node.U = this.textFieldShape;
                // A shape change also calls Q0 on node.W, in addition to the shared invalidation
                // below.
                node.W.Q0();
            }
            invalidateLayer = true;
        }
        // The thickness fields go back to the constants 2 and 1 if the node holds any other
        // values.
        if (!c81.b(node.O, 2.0F)) {
            node.O = 2.0F;
            invalidateLayer = true;
        }
        if (!c81.b(node.P, 1.0F)) {
            node.P = 1.0F;
            invalidateLayer = true;
        }
        if (invalidateLayer) {
            node.T0();
        }
    }

    @Override
    public final int hashCode() {
        // Starts from the enabled flag and the constant false. The source, colors and shape are
        // then each added and multiplied by 31, with a null shape adding 0. The two constant
        // thicknesses come last.
        int result = pf2.i(Boolean.hashCode(this.enabled) * 31, 31, false);
        result = (result + this.interactionSource.hashCode()) * 31;
        result = (result + this.colors.hashCode()) * 31;
        result = (result + (textFieldShape != null ? textFieldShape.hashCode() : 0))  * 31;
        result = td0.e(2.0F, result, 31);
        return Float.hashCode(1.0F) + result;
    }

    @Override
    public final String toString() {
        // The thicknesses are formatted through c81.c.
        return "IndicatorLineElement(enabled=" + this.enabled +
                ", isError=false" +
                ", interactionSource=" + this.interactionSource +
                ", colors=" + this.colors +
                ", textFieldShape=" + this.textFieldShape +
                ", focusedIndicatorLineThickness=" + c81.c(2.0F) +
                ", unfocusedIndicatorLineThickness=" + c81.c(1.0F) + ")";
    }
}
