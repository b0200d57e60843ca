package unnamed;

/**
 * Composable content that lays the transition-driven modifier out in a single node and draws the
 * text content and body inside it for the given duration.
 */
public final class ScreenContent implements ContentRenderer {
    public final AnimatedValue2 transition;
    public final long duration;
    public final TextStyle content;
    public final SuspendFunction2 body;

    public ScreenContent(AnimatedShape animatedShape, long duration, TextStyle textStyle, SuspendFunction2 body) {
        this.transition = animatedShape;
        this.duration = duration;
        this.content = textStyle;
        this.body = body;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        CoroutineContextLike coroutineContextLike;
        Composer composer;
        int flags;
        coroutineContextLike = (CoroutineContextLike) obj;
        composer = (Composer) obj2;
        flags = ((Number) obj3).intValue();
        // When no changed bits are set yet, they are worked out here: 4 if the context changed
        // since the last composition, 2 if not. With flags 0 and a changed context, flags becomes
        // 4.
        if ((flags & 6) == 0) {
            flags = (composer.changed(coroutineContextLike) ? 4 : 2) | flags;
        }
        // The body runs unless the bits masked by 19 equal exactly 18, in which case the composer
        // may skip it.
        if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
            AnimatedValue2 shape = this.transition;
            boolean changed = composer.changed(shape);
            Object remembered = composer.rememberedValue();
            // The modifier function is rebuilt only when the transition changes or nothing has
            // been stored yet, and is otherwise reused across recompositions.
            if (changed || remembered == EmptyMarker.INSTANCE) {
                remembered = new ValueFunction(shape, (byte) 4);
                composer.updateRememberedValue(remembered);
            }
            CoroutineContextLike modifier = RadarUtils.applyBlock(coroutineContextLike, (Function) remembered);
            IntrinsicMeasurePolicy measurePolicyProviderFor = ComposableHelpers.providerFor(Alignments.DEFAULT, false);
            int keyHash = Text.keyHash(composer);
            ComponentScope locals = composer.currentLocals();
            CoroutineContextLike materialized = Layout3.materialize(composer, modifier);
            Lists2.companion.getClass();
            // Begins the node that composer.end(true) closes below. Every call in between must
            // stay within that pair.
            composer.startReusableNode();
            // A new node is created while inserting, and the existing node is reused otherwise.
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.FACTORY);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.SET_MEASURE_POLICY, composer, measurePolicyProviderFor);
            ComposerUpdater.set(ComposeNodeFields.SET_LOCALS, composer, locals);
            ComposeKey composeKey = ComposeNodeFields.SET_KEY_HASH;
            // The key hash is written only for a new node or when the stored value differs, which
            // avoids a needless update.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                Descriptors.applyKeyHash(keyHash, composer, keyHash, composeKey);
            }
            ComposerUpdater.set(ComposeNodeFields.SET_MODIFIER, composer, materialized);
            // The duration, content and body are drawn inside the node just set up.
            Layout3.drawContent(this.duration, this.content, this.body, composer, 0);
            composer.end(true);
        } else {
            // When skipping, the whole group is passed over without running the body.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
