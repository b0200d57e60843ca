/*
 * Renders one of five composable content blocks, chosen by variant, from the captured target
 * object and a boolean flag. Variant 0 turns a modifier into a remembered composed modifier.
 * Variant 1 builds a row with a round tinted icon and a title and subtitle column. Variant 2 shows
 * either a progress spinner or a product title with an arrow icon. Variant 3 and every other value
 * wrap VolumeAlertCompose or VoteActivityCompose content in a rounded card. Each case casts
 * target, receiver and composer to the types it expects, so the constructor arguments must match
 * the variant.
 */
package unnamed;

import com.quatedor.radar.speedcam.Help.VoteActivityCompose;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.apputils.VolumeAlertCompose;

public final class ComposeScreenLambda implements ContentRenderer {
    // Selects which of the bundled content blocks invoke() renders.
    public final byte variant;
    /**
     * Case-specific payload, cast in invoke to the callback, state, product or screen object that
     * the selected variant expects.
     */
    public final Object target;
    /**
     * Inside each variant it picks colors, strings and which content is shown.
     */
    public final boolean flag;

    /**
     * Stores the three values without checks; a target of the wrong type fails only when invoke
     * casts it.
     */
    public ComposeScreenLambda(boolean flag, Object target, byte variant) {
        this.variant = variant;
        this.flag = flag;
        this.target = target;
    }

    /**
     * Shortcut for variant 0, whose target must be a NoArgCallback.
     */
    public ComposeScreenLambda(NoArgCallback target, boolean flag) {
        this.variant = 0;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object receiver, Object composerObject, Object changedFlags) {
        byte id = this.variant;
        ModifierRoot modifierRoot = ModifierRoot.INSTANCE;
        UnitValue unit = UnitValue.INSTANCE;
        boolean defaultFlag = false;
        Object captured = this.target;
        boolean flag = this.flag;
        switch (id) {
            case 0:
                {
                    NoArgCallback callback = (NoArgCallback) captured;
                    UiModifier modifier = (UiModifier) receiver;
                    UiComposer composer = (UiComposer) composerObject;
                    ((Integer) changedFlags).getClass();
                    composer.startReplaceableGroup(-196777734);
                    long color = ((ContentColor) composer.consume(ContentColorLocal.current)).value;
                    // The non-short-circuit | makes all three changed checks run on every call,
                    // instead of stopping at the first true.
                    boolean changed = composer.changedLong(color) | composer.changedObject(callback) | composer.changedBoolean(flag);
                    Object rememberedValue = composer.rememberedValue();
                    // A new ContentModifierFactory is built only when color, callback or flag
                    // changed, or when nothing has been remembered yet; otherwise the stored
                    // factory is reused.
                    if (changed || rememberedValue == ComposerSentinel.EMPTY) {
                        rememberedValue = new ContentModifierFactory(color, callback, flag);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    UiModifier composed = NodeContext.composed(modifier, (ModifierBuilder) rememberedValue);
                    composer.endGroup(false);
                    return composed;
                }
            case 1:
                {
                    ValueState state = (MutableValueState) captured;
                    ColumnLayoutScope columnScope = (ColumnLayoutScope) receiver;
                    UiComposer composer = (UiComposer) composerObject;
                    int intValue = (Integer) changedFlags;
                    columnScope.getClass();
                    // Bit 1 and a test on bits 0x11 decide whether the body runs; the test is
                    // false only when those bits equal exactly 16, for example flags of 16. If the
                    // body does not run, the composer skips to the group end.
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        ModifierRoot root = ModifierRoot.INSTANCE;
                        UiModifier rowModifier = Sizing.padding(Spacing.fraction(root, 1.0F), 14.0F);
                        VerticalAlignment verticalAlignment = Alignments.Top;
                        RowLayoutPolicy rowPolicy = RowPolicies.rowPolicy(LayoutKit.rowStart, verticalAlignment, composer, 48);
                        int compoundKeyHash = Long.hashCode(composer.compoundKeyHash);
                        ComponentScope currentCompositionLocalScope = composer.getCurrentCompositionLocalScope();
                        UiModifier materialize = ModifierMaterializer.materialize(composer, rowModifier);
                        UiNodes.companion.getClass();
                        // Creates a new row node while inserting and otherwise reuses the existing
                        // one; the setters that follow apply the policy, locals and key hash, and
                        // the modifier is set after commit.
                        composer.startReusableNode();
                        boolean inserting = composer.inserting;
                        NodeFactory nodeFactory = ComposeRuntime.nodeFactory;
                        if (inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter measurePolicySetter = ComposeNodeFields.measurePolicy;
                        ComposerUpdater.set(measurePolicySetter, composer, rowPolicy);
                        NodeSetter localsSetter = ComposeNodeFields.compositionLocals;
                        ComposerUpdater.set(localsSetter, composer, currentCompositionLocalScope);
                        Integer keyHash = compoundKeyHash;
                        NodeSetter keyHashSetter = ComposeNodeFields.compositeKeyHash;
                        ComposerUpdater.set(keyHashSetter, composer, keyHash);
                        ComposerUpdater.commit(composer);
                        NodeSetter modifierSetter = ComposeNodeFields.modifierSetter;
                        ComposerUpdater.set(modifierSetter, composer, materialize);
                        UiModifier iconModifier = ShapeClips.clip(Spacing.size(root, 40.0F), Shapes.CIRCLE);
                        long withAlpha;
                        LocalKey colorKey;
                        // When flag is set, the primary color is used at 16% alpha; otherwise the
                        // tertiary color at 6%. colorKey is set in both branches and reused below
                        // for the subtitle color.
                        if (flag) {
                            composer.startReplaceableGroup(-489444574);
                            colorKey = ColorSchemeLocal.colorLocal;
                            withAlpha = ColorUtil.withAlpha(0.16F, ((ColorPalette) composer.consume(colorKey)).primary);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceableGroup(-489440446);
                            colorKey = ColorSchemeLocal.colorLocal;
                            withAlpha = ColorUtil.withAlpha(0.06F, ((ColorPalette) composer.consume(colorKey)).tertiary);
                            composer.endGroup(false);
                        }
                        // The 40-unit circular clip gets this tinted surface, and its content is a
                        // ContentLambda of variant 1 that also receives flag.
                        Surfaces.surface(iconModifier, null, withAlpha, 0L, 0.0F, 0.0F, null, ComposableLambdas.composableLambda(1403910922, new ContentLambda((byte) 1, flag), composer), composer, 12582912, 122);
                        UiElements.spacer(composer, Spacing.size(root, 12.0F));
                        WeightModifier weightModifier = new WeightModifier(1.0F, true);
                        // The inner column is wrapped in a WeightModifier of 1 and follows the
                        // icon and its 12-unit spacer.
                        ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnPolicy(LayoutKit.columnTop, Alignments.Start, composer, 0);
                        int compoundKeyHash2 = Long.hashCode(composer.compoundKeyHash);
                        ComponentScope currentCompositionLocalScope2 = composer.getCurrentCompositionLocalScope();
                        UiModifier materialize2 = ModifierMaterializer.materialize(composer, weightModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerUpdater.set(measurePolicySetter, composer, columnPolicy);
                        ComposerUpdater.set(localsSetter, composer, currentCompositionLocalScope2);
                        CompositeKeys.updateCompositeKey(compoundKeyHash2, composer, keyHashSetter, composer);
                        ComposerUpdater.set(modifierSetter, composer, materialize2);
                        int groupKey;
                        int titleRes;
                        // Both the title text and its group key depend on flag, so each string is
                        // read under its own group.
                        if (flag) {
                            groupKey = 1499756641;
                            titleRes = R.string.bt_disclaimer_device_selected_title;
                        } else {
                            groupKey = 1499761188;
                            titleRes = R.string.bt_disclaimer_no_device_selected_title;
                        }
                        String title = StringResources.groupedString(composer, groupKey, titleRes, composer, false);
                        LocalKey typographyKey = TypographyLocal.current;
                        TextComponents.Text(title, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0, null, ((TypeScale) composer.consume(typographyKey)).bodyLarge, composer, 0, 24960, 110590);
                        String value;
                        // When flag is set, the subtitle shows the value held in state; otherwise
                        // it shows a hint string resource.
                        if (flag) {
                            composer.startReplaceableGroup(1499775260);
                            composer.endGroup(false);
                            value = (String) state.getValue();
                        } else {
                            value = StringResources.groupedString(composer, 1499778654, R.string.bt_disclaimer_select_device_hint, composer, false);
                        }
                        TextStyleSpec textStyle = ((TypeScale) composer.consume(typographyKey)).bodyMedium;
                        long surface = ((ColorPalette) composer.consume(colorKey)).surface;
                        TextComponents.Text(value, Sizing.paddingDefaults(root, 0.0F, 2.0F, 0.0F, 0.0F, 13), surface, 0L, null, null, null, 0L, null, 0L, 2, false, 2, 0, null, textStyle, composer, 48, 24960, 110584);
                        // The two closes end the column and then the row, in reverse order of
                        // their startReusableNode calls.
                        composer.endGroup(true);
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    ProductItem productItem = (ProductItem) captured;
                    RowLayoutScope rowScope = (RowLayoutScope) receiver;
                    UiComposer composer = (UiComposer) composerObject;
                    int intValue = (Integer) changedFlags;
                    rowScope.getClass();
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        // While flag is set, only an 18-unit silver spinner is drawn; otherwise
                        // the product title, a 10-unit spacer and an arrow icon are shown.
                        if (flag) {
                            composer.startReplaceableGroup(4451513);
                            long color = PaywallUi.colorSilver;
                            ProgressIndicators.circular(Spacing.size(modifierRoot, 18.0F), color, 2.0F, 0L, 0, 0.0F, composer, 438, 56);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceableGroup(4636087);
                            TextComponents.Text(productItem.title, null, 0L, 0L, null, FontWeights.semiBold, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1572864, 0, 262078);
                            UiElements.spacer(composer, Spacing.height(modifierRoot, 10.0F));
                            VectorIcon icon = IconCache.arrowForward;
                            // The arrow vector is built on the first call and stored in
                            // IconCache.arrowForward, so later calls skip building the path.
                            if (icon == null) {
                                VectorIconBuilder builder = new VectorIconBuilder("AutoMirrored.Rounded.ArrowForward", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                                int fillType = PathFillTypes.DEFAULT;
                                SolidFill fill = new SolidFill(ColorUtil.BLACK);
                                PathCommands path = new PathCommands();
                                path.moveTo(5.0F, 13.0F);
                                path.horizontalLineToRelative(11.17F);
                                path.lineToRelative(-4.88F, 4.88F);
                                path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.42F);
                                path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                                path.lineToRelative(6.59F, -6.59F);
                                path.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                                path.lineToRelative(-6.58F, -6.6F);
                                path.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                                path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                                path.lineTo(16.17F, 11.0F);
                                path.horizontalLineTo(5.0F);
                                path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                                path.reflectiveCurveToRelative(0.45F, 1.0F, 1.0F, 1.0F);
                                path.close();
                                VectorIconBuilder.addPath(builder, path.nodes, fill);
                                icon = builder.build();
                                IconCache.arrowForward = icon;
                            }
                            IconKit.icon(icon, null, Spacing.size(modifierRoot, 18.0F), 0L, composer, 432, 8);
                            composer.endGroup(false);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    VolumeAlertCompose volumeAlertCompose = (VolumeAlertCompose) captured;
                    BoxLayoutScope boxScope = (BoxLayoutScope) receiver;
                    UiComposer composer = (UiComposer) composerObject;
                    int intValue = (Integer) changedFlags;
                    int stability = VolumeAlertCompose.stability;
                    boxScope.getClass();
                    // Uses the same skip test as the other cases; defaultFlag is false, so the
                    // condition reduces to the bits check.
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : defaultFlag)) {
                        // Builds a card of width 560 limited by a 0.9 fraction, clipped, padded
                        // and decorated according to flag. It has 28-unit rounded corners, the
                        // secondary scheme color, elevation 6, and content from dispatcher variant
                        // 11 bound to the VolumeAlertCompose.
                        LayoutKit.card(UiElements.decorated(Clipping.clip(Clipping.padded(Spacing.fillMax(Spacing.fraction(Spacing.width(modifierRoot, 560.0F), 0.9F)))), flag, Shapes.rounded(28.0F)), Shapes.rounded(28.0F),
                                UiElements.cardColors(((ColorPalette) composer.consume(ColorSchemeLocal.colorLocal)).secondary, 0L, composer, 24576, 14), UiElements.cardElevation(62, 6.0F), null,
                                ComposableLambdas.composableLambda(425984335, new ComposeLambdaDispatcher(volumeAlertCompose, (byte) 11), composer), composer, 196608, 16);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Reached for every variant other than 0 to 3, so any such byte treats target as a
            // VoteActivityCompose.
            default:
                {
                    VoteActivityCompose voteActivityCompose = (VoteActivityCompose) captured;
                    BoxLayoutScope boxScope = (BoxLayoutScope) receiver;
                    UiComposer composer = (UiComposer) composerObject;
                    int intValue = (Integer) changedFlags;
                    int stability = VoteActivityCompose.stability;
                    boxScope.getClass();
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : defaultFlag)) {
                        // Matches case 3 except for a 0.92 fraction, elevation 8 and dispatcher
                        // variant 12.
                        LayoutKit.card(UiElements.decorated(Clipping.clip(Clipping.padded(Spacing.fillMax(Spacing.fraction(Spacing.width(modifierRoot, 560.0F), 0.92F)))), flag, Shapes.rounded(28.0F)),
                                Shapes.rounded(28.0F), UiElements.cardColors(((ColorPalette) composer.consume(ColorSchemeLocal.colorLocal)).secondary, 0L, composer, 24576, 14), UiElements.cardElevation(62, 8.0F), null,
                                ComposableLambdas.composableLambda(503438930, new ComposeLambdaDispatcher(voteActivityCompose, (byte) 12), composer), composer, 196608, 16);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
