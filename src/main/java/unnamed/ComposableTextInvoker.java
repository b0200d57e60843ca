/*
 * Captures the arguments of one Card.draw call and replays them from invoke with the composer
 * passed in. The constructor narrows the mask to a byte. The stored flags get their lowest bit set
 * and go through IntUtils.updateFlags, so the Integer passed to invoke is never forwarded to
 * Card.draw.
 */
package unnamed;

/**
 * Restart lambda that calls {@link Card#draw} again with the captured arguments.
 */
public final class ComposableTextInvoker implements hw1 {

    public final ImageSource scope;

    public final String label;

    public final CoroutineContextLike textStyle;

    public final Placement shape;

    public final ScaleMode border;

    public final float elevation;

    public final ColorTransform modifier;

    // Changed flags of the original call
    public final int flags;

    // Default-argument mask of the original call
    public final byte mask;

    public ComposableTextInvoker(
            ImageSource scope,
            String label,
            CoroutineContextLike textStyle,
            Placement shape,
            ScaleMode border,
            float elevation,
            ColorTransform modifier,
            int flags,
            int mask
    ) {
        this.scope = scope;
        this.label = label;
        this.textStyle = textStyle;
        this.shape = shape;
        this.border = border;
        this.elevation = elevation;
        this.modifier = modifier;
        this.flags = flags;
        // Only the low 8 bits survive the cast, so 0x1FF would be stored as -1.
        this.mask = (byte) mask;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        bx1 composer = (bx1) object1;

        ((Integer) object2).getClass();

        // Setting bit 1 turns stored flags of 6 into 7 before normalization; the second argument
        // above is only cast to check its type.
        int normalized = IntUtils.updateFlags(this.flags | 1);

        Card.draw(
                this.scope,
                this.label,
                this.textStyle,
                this.shape,
                this.border,
                this.elevation,
                this.modifier,
                composer,
                normalized,
                this.mask
        );

        return bn5.a;
    }
}
