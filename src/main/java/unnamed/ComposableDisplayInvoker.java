/*
 * Holds every argument of one ButtonViews.button call so that invoke can repeat the call with the
 * composer it receives. The constructor narrows the default-argument mask to a short. invoke sets
 * the lowest bit of the stored flags and passes them through IntUtils.updateFlags before calling
 * button. The Integer given to invoke is only type-checked, and its value never reaches the call.
 */
package unnamed;

/**
 * Restart lambda that calls {@link ButtonViews#button} again with the captured arguments.
 */
public final class ComposableDisplayInvoker implements hw1 {

    public final Finalizer config;

    public final CoroutineContextLike textStyle;

    public final boolean enabled;

    public final CoroutineScope2 paint;

    public final FillColors onClick;

    public final FloatQuintuple onLongClick;

    public final StrokeSpec shape;

    public final PaddingSpec scrollState;

    public final InteractionTracker fontFamily;

    public final ContentRenderer sizing;

    // Changed flags of the original call
    public final int flags;

    // Default-argument mask of the original call
    public final short mask;

    public ComposableDisplayInvoker(
            Finalizer config,
            CoroutineContextLike textStyle,
            boolean enabled,
            CoroutineScope2 paint,
            FillColors onClick,
            FloatQuintuple onLongClick,
            StrokeSpec shape,
            PaddingSpec scrollState,
            InteractionTracker fontFamily,
            ContentRenderer sizing,
            int flags,
            int mask
    ) {
        this.config = config;
        this.textStyle = textStyle;
        this.enabled = enabled;
        this.paint = paint;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.shape = shape;
        this.scrollState = scrollState;
        this.fontFamily = fontFamily;
        this.sizing = sizing;
        this.flags = flags;
        // The cast keeps only the low 16 bits, so a mask of 0x10003 would be stored as 3.
        this.mask = (short) mask;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        // A first argument that is not a bx1, or a second that is not an Integer, throws
        // ClassCastException. A null second argument throws NullPointerException at the getClass
        // call below.
        bx1 composer = (bx1) object1;
        ((Integer) object2).getClass();

        // Only the captured flags are used, with bit 1 forced on, so stored flags of 4 become 5
        // before updateFlags.
        int normalizedFlags = IntUtils.updateFlags(this.flags | 1);

        ButtonViews.button(
                this.config,
                this.textStyle,
                this.enabled,
                this.paint,
                this.onClick,
                this.onLongClick,
                this.shape,
                this.scrollState,
                this.fontFamily,
                this.sizing,
                composer,
                normalizedFlags,
                this.mask
        );

        return bn5.a;
    }
}
