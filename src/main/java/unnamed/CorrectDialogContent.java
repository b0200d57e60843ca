/*
 * Composable dialog content, where one class serves two lambdas chosen by variant. Any variant
 * other than 0 is the outer lambda: it remembers a variant-0 copy of itself and hands it, with the
 * enabled flag, to ValueLookup.provide. Variant 0 emits a centred layout node holding an InfoCard,
 * whose content comes from a ComposeLambdaDispatcher on the same activity. Both variants call
 * skipToGroupEnd instead of doing their work when shouldExecute returns false.
 */
package unnamed;

import com.quatedor.radar.speedcam.CorrectDialog.CorrectDialogActivityCompose;

public final class CorrectDialogContent implements SuspendFunction2 {
    public final byte variant;
    public final boolean enabled;
    public final CorrectDialogActivityCompose compose;

    public CorrectDialogContent(boolean enabled,
                                CorrectDialogActivityCompose compose,
                                byte variant) {

        this.variant = variant;
        this.enabled = enabled;
        this.compose = compose;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        CorrectDialogActivityCompose compose = this.compose;
        boolean enabled = this.enabled;

        switch (variant) {
            case 0: {
                Composer composer = (Composer) param1;
                int param2Val = (Integer) param2;
                int stable = CorrectDialogActivityCompose.stableFlags;

                // shouldExecute gets bit 0 of the incoming flags and whether the low two bits
                // differ from 2.
                if (composer.shouldExecute(param2Val & 1, (param2Val & 3) != 2)) {
                    // The outer modifier is IntUtils.conditional applied to fillMaxSize and the
                    // enabled flag.
                    CoroutineContextLike withWidth =
                            IntUtils.conditional(CardDefaults.fillMaxSize, enabled);

                    IntrinsicMeasurePolicy measurePolicy =
                            ComposableHelpers.boxMeasurePolicy(Alignments.center, false);

                    int compositionKey = Long.hashCode(composer.compoundKeyHash);
                    ComponentScope scope = composer.currentLocalMap();

                    CoroutineContextLike padded =
                            Layout3.materializeModifier(composer, withWidth);

                    // A reusable node is started, then created when the composer is inserting and
                    // reused otherwise. The setters below write into that node, and endGroup(true)
                    // further down closes it.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(NodeFactories.LAYOUT_NODE);
                    } else {
                        composer.useNode();
                    }

                    ComposerUpdater.set(ComposeNodeFields.MEASURE_POLICY, composer, measurePolicy);
                    ComposerUpdater.set(ComposeNodeFields.LOCAL_MAP, composer, scope);

                    Integer keyBoxed = compositionKey;
                    ComposerUpdater.set(ComposeNodeFields.KEY_HASH, composer, keyBoxed);
                    ComposerUpdater.finishNode(composer);

                    ComposerUpdater.set(ComposeNodeFields.MODIFIER, composer, padded);

                    composer.startReplaceGroup(2129804440);

                    // The card's width is capped at 560 and fills 90% of the available width, and
                    // its height wraps the content.
                    CoroutineContextLike localModifier = CardDefaults.wrapContentHeight(
                            CardDefaults.fillMaxWidth(CardDefaults.maxWidth(ModifierCompanion.INSTANCE, 560.0f), 0.9f));

                    // Both branches open and close a group, so the group nesting is the same
                    // whether or not the border is drawn.
                    if (enabled) {
                        composer.startReplaceGroup(-278159231);

                        // The border uses the scheme's outline colour at 30% alpha, is 1 unit wide
                        // and follows the card's 28-unit rounded shape.
                        long borderColor = ColorUtil.copyWithAlpha(0.3f,
                                ((AppColorScheme) composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME)).outline);

                        localModifier = Closeables.border(localModifier, 1.0f, borderColor, Shapes.rounded(28.0f));

                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(-277837699);
                        composer.endGroup(false);
                    }

                    composer.endGroup(false);

                    long cardColor =
                            ((AppColorScheme) composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME)).surface;

                    // The card gets the scheme's surface colour, 6 units of elevation and a
                    // content lambda that dispatches variant 2 on the same activity.
                    AppHelpers.InfoCard(localModifier,
                            Shapes.rounded(28.0f),
                            CardStyles.cardColors(cardColor, 0L, composer, 24576, 14),
                            CardStyles.cardElevation(62, 6.0f),
                            null,
                            ComposableLambdas.rememberLambda(1143027007,
                                    new ComposeLambdaDispatcher(compose, (byte) 2), composer),
                            composer, 196608, 16);

                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }

                return unit;
            }

            default: {
                Composer innerComposer = (Composer) param1;
                int innerRender = (Integer) param2;
                int comp = CorrectDialogActivityCompose.stableFlags;
                if (innerComposer.shouldExecute(innerRender & 1, (innerRender & 3) != 2)) {
                    // The inner lambda is this class with variant 0 and the same enabled flag and
                    // activity.
                    Object lambdas =
                            ComposableLambdas.rememberLambda(
                                    442476103,
                                    new CorrectDialogContent(enabled, compose, (byte) 0),
                                    innerComposer
                            );

                    ValueLookup.provide(enabled,
                            lambdas,
                            innerComposer, 48
                    );
                } else {
                    innerComposer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
