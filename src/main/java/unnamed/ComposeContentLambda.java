/*
 * Draws one of three composable UI pieces, picked by the variant byte, each time it is invoked
 * with a scope, a Composer and an int of change flags. Variant 0 fills a box with a centered
 * column holding a title, a text field bound to codeState and a button. Variant 1 lays out an
 * icon, a gap and a labeled navigation selector in a row, and any other variant draws a clickable
 * card styled by whether the rating is at least 4. Each branch casts the three Object fields back
 * to its own types, so the variant must match what was stored.
 */
package unnamed;

import android.content.res.Configuration;

import com.quatedor.radar.speedcam.R;

import java.util.List;

public final class ComposeContentLambda implements ContentRenderer {
    /**
     * Selects the branch of invoke: 0 and 1 have their own cases, and every other value, including
     * the 2 set by the three-argument constructor, falls to the card case.
     */
    public final byte variant;
    /**
     * Holds a ScreenModel for variant 0, a NavigationTarget for variant 1 and a RatingState for
     * the card case; viewModel and label likewise change type per variant, as the casts in invoke
     * show.
     */
    public final Object state;
    public final Object viewModel;
    public final Object label;

    /**
     * Builds the card variant, putting onClick into viewModel, rating into state and text into
     * label, which are the fields the default case reads them back from.
     */
    public ComposeContentLambda(Function onClick, RatingState rating, String text) {
        this.variant = 2;
        this.viewModel = onClick;
        this.state = rating;
        this.label = text;
    }

    /**
     * Receives the scope, the Composer and the change-flag int as untyped arguments and casts them
     * per variant; every case returns Unit.INSTANCE, whether it emitted UI or skipped it.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0: {
                ScreenModel screenModel = (ScreenModel) this.state;
                Function onSubmit = (Function) this.viewModel;
                State codeState = (State) this.label;
                BoxScope scope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int n = (Integer) obj3;
                // Calling getClass on a null scope throws NullPointerException, so a null scope
                // fails here before any composition work; the other two cases do the same.
                scope.getClass();
                // When the flag bits worth 2 and 4 are both clear, the scope's change state is
                // folded in: 4 if composer.changed reports a change, 2 if not, so n = 1 becomes 5
                // or 3.
                if ((n & 6) == 0) {
                    n |= !composer.changed(scope) ? 2 : 4;
                }
                // The second argument is false exactly when the bits selected by 0x13 equal 18: n
                // = 18 gives false, while n = 20, masked to 16, gives true. When shouldCompose
                // refuses, skipToGroupEnd skips the whole body.
                if (composer.shouldCompose(n & 1, (n & 0x13) != 18)) {
                    // Outer box node: it fills the available size within the scope and places
                    // children from the top start.
                    Modifier f2 = Sizing.applyScope(Spacing.fillMaxSize, scope);
                    MeasurePolicy p = ComposableHelpers.boxMeasurePolicy(Alignments.topStart, false);
                    // The key hash and the current scope are captured before the node starts, then
                    // written into the node by the setters below.
                    int hash = Long.hashCode(composer.compoundKeyHash);
                    ComponentScope scopeRef = composer.currentScope();
                    Modifier f3 = AppHelpers.materializeModifier(composer, f2);
                    UiNode.Companion.getClass();
                    composer.startNode();
                    boolean inserting = composer.inserting;
                    NodeFactory emitFactory = NodeFactories.constructor;
                    // On first insertion a node is created from emitFactory; otherwise the
                    // existing node is reused, so either path leaves exactly one node open for the
                    // setters.
                    if (inserting) {
                        composer.createNode(emitFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter policyField = ComposeNodeFields.setMeasurePolicy;
                    ComposerUpdater.set(policyField, composer, p);
                    NodeSetter scopeField = ComposeNodeFields.setCompositionLocalMap;
                    ComposerUpdater.set(scopeField, composer, scopeRef);
                    Integer boxedHash = hash;
                    NodeSetter stateField = ComposeNodeFields.setCompositeKeyHash;
                    ComposerUpdater.set(stateField, composer, boxedHash);
                    ComposerUpdater.initialize(composer);
                    NodeSetter nodeField = ComposeNodeFields.setModifier;
                    ComposerUpdater.set(nodeField, composer, f3);
                    // Inner column: full width with 20 of padding and centered in the box; its
                    // children are centered horizontally and stacked from the top.
                    Modifier f4 = Alignments.boxScope.align(Sizing.padding(Spacing.fillWidth(Theme2.INSTANCE, 1.0F), 20.0F), Alignments.center);
                    HorizontalBias horizontalAlignment = Alignments.centerHorizontally;
                    LayoutPolicy contentRenderer = LayoutFactory.columnMeasurePolicy(Arrangements.top, horizontalAlignment, composer, 48);
                    int hash2 = Long.hashCode(composer.compoundKeyHash);
                    ComponentScope offsetCallback = composer.currentScope();
                    Modifier contentState = AppHelpers.materializeModifier(composer, f4);
                    // The second node, nested in the box, is opened the same way and reuses the
                    // box's setter references for its own policy, scope, key hash and modifier.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(emitFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerUpdater.set(policyField, composer, contentRenderer);
                    ComposerUpdater.set(scopeField, composer, offsetCallback);
                    Recomposer.setKeyHash(hash2, composer, stateField, composer);
                    ComposerUpdater.set(nodeField, composer, contentState);
                    ValueLookup.spacer(composer, Spacing.height(Theme2.INSTANCE, 16.0F));
                    // Title from a string resource, drawn bold in the color scheme's primary color
                    // with the title typography.
                    String titleText = Resources2.stringResource(R.string.title_promo_titleActivity, composer);
                    TextStyle typography = ((Typography) composer.consume(LocalTypography.key)).titleStyle;
                    FontWeight weight = FontWeight.bold;
                    TextComponents.text(titleText, null, ((ColorScheme) composer.consume(LocalColorScheme.key)).primary, 0L, null, weight, null, 0L, null, 0L, 0, false, 0, 0, null, typography, composer, 1572864, 0, 131002);
                    ValueLookup.spacer(composer, Spacing.height(Theme2.INSTANCE, 32.0F));
                    // The field's text is read from codeState on every composition that reaches
                    // this point.
                    String value = (String) codeState.getValue();
                    Modifier d = Spacing.fillWidth(Theme2.INSTANCE, 1.0F);
                    TextFieldOptions defaultOptions = new TextFieldOptions(119);
                    // The action handler is rebuilt when screenModel or onSubmit changes, or when
                    // its slot is still empty on first composition; otherwise the cached
                    // ActionLambda is reused.
                    boolean changedState = composer.changed(screenModel) | composer.changed(onSubmit);
                    // rememberedValue takes no key, so each cached value is tied to its position
                    // among these calls; adding, removing or reordering a remembered block shifts
                    // which value each one reads.
                    Object rememberValue = composer.rememberedValue();
                    if (changedState || rememberValue == EmptyHolder.EMPTY) {
                        rememberValue = new ActionLambda(screenModel, onSubmit, codeState, (byte) 20);
                        composer.updateRememberedValue(rememberValue);
                    }
                    Function observerFunc = (Function) rememberValue;
                    TextFieldValueConfig textFieldConfig = new TextFieldValueConfig(observerFunc, 62);
                    CompositionLocalKey shapeKey = LocalShapes.key;
                    CornerShape shape = ((ShapeTheme) composer.consume(shapeKey)).shape;
                    Object rememberValue2 = composer.rememberedValue();
                    // The value-change handler captures only codeState, so it is created only when
                    // its slot is empty.
                    if (rememberValue2 == EmptyHolder.EMPTY) {
                        rememberValue2 = new ValueChangeLambda(codeState, (byte) 14);
                        composer.updateRememberedValue(rememberValue2);
                    }
                    // The text field combines the current value, the remembered change handler,
                    // textFieldConfig wrapping the action handler, and the theme's shape.
                    TextFieldComponents.create(value, (Function) rememberValue2, d, false, null, Text.tertiaryTextStyle, null, defaultOptions, textFieldConfig, true, 0, 0, shape, null, composer, 1573296, 12779520, 6062008);
                    ValueLookup.spacer(composer, Spacing.height(Theme2.INSTANCE, 24.0F));
                    // The button's click handler follows the same rebuild rule as the action
                    // handler: a new MultiActionInvoker whenever screenModel or onSubmit changes.
                    boolean changedStateNav2 = composer.changed(screenModel) | composer.changed(onSubmit);
                    Object rememberValue3 = composer.rememberedValue();
                    if (changedStateNav2 || rememberValue3 == EmptyHolder.EMPTY) {
                        rememberValue3 = new MultiActionInvoker(screenModel, onSubmit, codeState, (byte) 14);
                        composer.updateRememberedValue(rememberValue3);
                    }
                    // A full-width button 50 high, using the theme shape read again through
                    // shapeKey and the label text style.
                    ElevatedButton.create(
                            (Callback) rememberValue3,
                            Spacing.height(Spacing.fillWidth(Theme2.INSTANCE, 1.0F), 50.0F),
                            false,
                            ((ShapeTheme) composer.consume(shapeKey)).shape,
                            null, null, null, null, null,
                            Text.labelTextStyle,
                            composer, 805306416, 500
                    );
                    // Closes the column node first and then the box node, matching the two
                    // startNode calls in reverse order.
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Variant 1 reads a NavigationTarget and two strings, and the strings only reach the
            // composable content lambda.
            case 1: {
                NavigationTarget target = (NavigationTarget) this.state;
                String first = (String) this.viewModel;
                String second = (String) this.label;
                RowScope scope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int n = (Integer) obj3;
                scope.getClass();
                // Same skip test as the box variant, but the mask is 0x11 and the compared value
                // is 16: n = 16 gives false, n = 17 gives true.
                if (composer.shouldCompose(n & 1, (n & 0x11) != 16)) {
                    // A leading icon of size 17, followed by an 8-wide spacer before the selector.
                    IconPainters.draw(IconVectors.defaultIcon(), null, Spacing.size(Theme2.INSTANCE, 17.0F), 0L, composer, 432, 8);
                    ValueLookup.spacer(composer, Spacing.width(Theme2.INSTANCE, 8.0F));
                    // The selector's callback captures no values, so it is created only when its
                    // slot is empty.
                    Object cachedValue = composer.rememberedValue();
                    if (cachedValue == EmptyHolder.EMPTY) {
                        cachedValue = new NavigationAction((byte) 21);
                        composer.updateRememberedValue(cachedValue);
                    }
                    // The selector gets the target, the cached callback, a fixed label string and
                    // a content lambda under a constant key that renders first and second through
                    // ConditionalSectionRenderer.
                    Text.renderLabeledItem(
                            target,
                            null,
                            (Function) cachedValue,
                            null,
                            "navigationSelectorButtonLabel",
                            null,
                            ComposableLambdas.composableLambda(-1986392366, new ConditionalSectionRenderer(first, second), composer),
                            composer, 1597824
                    );
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Card variant, reached for any variant other than 0 and 1.
            default: {
                Function onClick = (Function) this.viewModel;
                RatingState rating = (RatingState) this.state;
                String text = (String) this.label;
                ContentScope scope = (ContentScope) obj;
                Composer composer = (Composer) obj2;
                int n = (Integer) obj3;
                scope.getClass();
                if (composer.shouldCompose(n & 1, (n & 0x11) != 16)) {
                    // A rating of 4.0 or more takes the highlighted style, so 4.0 gives true and
                    // 3.9 gives false.
                    boolean highRating = rating.rating() >= 4.0F;
                    Configuration configuration = (Configuration) composer.consume(CompositionLocals.localConfiguration);
                    // Masks Configuration.uiMode with 48, the night-mode mask, and compares it
                    // with 32, the night-yes value, as Android defines them, so only explicit
                    // night mode counts.
                    boolean isNightMode = (configuration.uiMode & 48) == 32;
                    // The two fixed gradient colors for highlighted cards each have a night and a
                    // day form.
                    long startColor = Coroutines.color(isNightMode ? 4287323382L : 4285343961L);
                    long endColor = Coroutines.color(isNightMode ? 4281908728L : 4280640491L);
                    CompositionLocalKey colorKey;
                    long v;
                    // The first low-rating stop is surfaceVariant at 0.55 alpha at night and the
                    // plain color by day; the second uses 0.85 and 0.92 alpha.
                    if (isNightMode) {
                        // Every branch opens and closes its own replace group under a distinct
                        // constant, so the group structure stays paired whichever branch runs.
                        composer.startReplaceGroup(1421941674);
                        colorKey = LocalColorScheme.key;
                        v = ColorUtil.withAlpha(0.55F, ((ColorScheme) composer.consume(colorKey)).surfaceVariant);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1422038270);
                        colorKey = LocalColorScheme.key;
                        v = ((ColorScheme) composer.consume(colorKey)).surfaceVariant;
                        composer.endGroup(false);
                    }
                    long w;
                    if (isNightMode) {
                        composer.startReplaceGroup(1422155946);
                        w = ColorUtil.withAlpha(0.85F, ((ColorScheme) composer.consume(colorKey)).surfaceVariant);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1422253162);
                        w = ColorUtil.withAlpha(0.92F, ((ColorScheme) composer.consume(colorKey)).surfaceVariant);
                        composer.endGroup(false);
                    }
                    List gradientColors;
                    // Highlighted cards use the two fixed colors, and the others use the two
                    // surfaceVariant tints.
                    if (highRating) {
                        gradientColors = AnimationUtils2.listOf(new ColorUtil[]{new ColorUtil(startColor), new ColorUtil(endColor)});
                    } else {
                        gradientColors = AnimationUtils2.listOf(new ColorUtil[]{new ColorUtil(v), new ColorUtil(w)});
                    }
                    long containerColor;
                    // Highlighted cards get a transparent container and the others get onSurface;
                    // the highlighted branch opens an empty group so that both paths produce
                    // exactly one group.
                    if (highRating) {
                        composer.startReplaceGroup(1985552737);
                        composer.endGroup(false);
                        containerColor = ColorUtil.transparent;
                    } else {
                        composer.startReplaceGroup(1985553925);
                        containerColor = ((ColorScheme) composer.consume(colorKey)).onSurface;
                        composer.endGroup(false);
                    }
                    BorderStroke borderStroke;
                    // Only non-highlighted cards get a border, width 1 in the outline color at
                    // 0.22 alpha; highlighted cards pass null.
                    if (highRating) {
                        composer.startReplaceGroup(1422682945);
                        composer.endGroup(false);
                        borderStroke = null;
                    } else {
                        composer.startReplaceGroup(1985556083);
                        borderStroke = RadarUiComposables.createBorderStroke(1.0F, ColorUtil.withAlpha(0.22F, ((ColorScheme) composer.consume(colorKey)).outline));
                        composer.endGroup(false);
                    }
                    // An infinite transition animates a float from 0 to 1 over a 1600 tween with
                    // ColorPresets.linear and restarts at 0 each cycle; its state feeds both
                    // brushes below.
                    AnimatedFloatState transition = Resources2.animateFloat(
                            Resources2.rememberInfiniteTransition("cta_infinite", composer, 0),
                            0.0F, 1.0F,
                            IntegerUtils.infiniteRepeatable(IntegerUtils.tween(1600, 0, ColorPresets.linear, 2), RepeatMode.Restart, 4),
                            "cta_sweep",
                            composer, 29112, 0
                    );
                    // An OutputSelector built with 1 is created once, and the same instance is
                    // handed to ComposeBlock2; its current value, raised to at least 1, becomes
                    // rangeLimit.
                    Object rememberValueHoisting = composer.rememberedValue();
                    if (rememberValueHoisting == EmptyHolder.EMPTY) {
                        rememberValueHoisting = new OutputSelector(1);
                        composer.updateRememberedValue(rememberValueHoisting);
                    }
                    OutputSelector screenSize = (OutputSelector) rememberValueHoisting;
                    float rangeLimit = screenSize.value();
                    if (rangeLimit < 1.0F) {
                        rangeLimit = 1.0F;
                    }
                    float progress = ((Number) transition.state.getValue()).floatValue();
                    SnapshotValue progressState = transition.state;
                    boolean changedSlope = composer.changed(highRating);
                    // The sweep brush depends on the animated progress, so it is rebuilt whenever
                    // that value has moved, and also when the rating band, rangeLimit or the color
                    // list changes.
                    boolean dirty1 = composer.changed(progress) | changedSlope | composer.changed(rangeLimit) | composer.changed(gradientColors);
                    Object shouldAnimateDirection = composer.rememberedValue();
                    if (dirty1 || shouldAnimateDirection == EmptyHolder.EMPTY) {
                        // Below a rating of 4, the brush is a plain gradient over the two tints
                        // and does not move.
                        if (!highRating) {
                            shouldAnimateDirection = BrushFactory.createBrush(gradientColors);
                        } else {
                            // Sweep offset moves from -rangeLimit to +rangeLimit as the animation progresses
                            float translationRange = ((Number) progressState.getValue()).floatValue() * (rangeLimit * 2.0F) + -rangeLimit;
                            // The first color is repeated at the end, so the band starts and ends
                            // on the same color.
                            List sweepColors = AnimationUtils2.listOf(new ColorUtil[]{(ColorUtil) gradientColors.get(0), (ColorUtil) gradientColors.get(1), (ColorUtil) gradientColors.get(0)});
                            // Offsets pack x into the high 32 bits and y, here 0, into the low 32
                            // bits of a long. With rangeLimit 1 and progress 0.5 the band runs
                            // from x 0 to x 1, at progress 0 from -1 to 0, and at progress 1 from
                            // 1 to 2.
                            long start = (long) Float.floatToRawIntBits(translationRange) << 32
                                    | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
                            long end = (long) Float.floatToRawIntBits(translationRange + rangeLimit) << 32
                                    | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
                            shouldAnimateDirection = new LinearGradientBrush(sweepColors, start, end);
                        }
                        composer.updateRememberedValue(shouldAnimateDirection);
                    }
                    Brush animationSpringStiffness = (Brush) shouldAnimateDirection;
                    float toValue = ((Number) progressState.getValue()).floatValue();
                    boolean changedSlope2 = composer.changed(highRating);
                    // The highlight brush checks the same inputs except the color list, since its
                    // stops do not come from gradientColors.
                    boolean dirty2 = composer.changed(toValue) | changedSlope2 | composer.changed(rangeLimit);
                    Object shadowBrush = composer.rememberedValue();
                    if (dirty2 || shadowBrush == EmptyHolder.EMPTY) {
                        // Non-highlighted cards get no highlight brush, and the null is cached
                        // like any other value.
                        if (!highRating) {
                            shadowBrush = null;
                        } else {
                            float baseOffsetX = ((Number) progressState.getValue()).floatValue() * (rangeLimit * 2.0F) + -rangeLimit;
                            ColorUtil[] arcColorArray = new ColorUtil[3];
                            long edgeColor = ColorUtil.defaultColor;
                            arcColorArray[0] = new ColorUtil(edgeColor);
                            // The middle stop is ColorUtil.transparent set to 0.28 alpha, with
                            // defaultColor stops on both sides.
                            long highlight = ColorUtil.withAlpha(0.28F, ColorUtil.transparent);
                            arcColorArray[1] = new ColorUtil(highlight);
                            arcColorArray[2] = new ColorUtil(edgeColor);
                            List arcColors = AnimationUtils2.listOf(arcColorArray);
                            // The highlight spans a quarter of rangeLimit on each side of the
                            // moving offset, so rangeLimit 4 and progress 0.5 give x from -1 to 1.
                            float arcGap = rangeLimit * 0.25F;
                            long start = (long) Float.floatToRawIntBits(baseOffsetX - arcGap) << 32
                                    | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
                            long end = (long) Float.floatToRawIntBits(baseOffsetX + arcGap) << 32
                                    | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
                            shadowBrush = new LinearGradientBrush(arcColors, start, end);
                        }
                        composer.updateRememberedValue(shadowBrush);
                    }
                    Brush rgbToXyzConverter = (Brush) shadowBrush;
                    Modifier adjustedMatrix = Spacing.height(Spacing.fillWidth(Theme2.INSTANCE, 1.0F), 58.0F);
                    Object ignoreReasonLabel = composer.rememberedValue();
                    // The press action captures nothing, so it is created only once; clickable
                    // receives it with the false flag and the full-width, 58-high modifier.
                    if (ignoreReasonLabel == EmptyHolder.EMPTY) {
                        ignoreReasonLabel = new PressAction((byte) 2);
                        composer.updateRememberedValue(ignoreReasonLabel);
                    }
                    Modifier clickable = Clickables.clickable(adjustedMatrix, false, (Function) ignoreReasonLabel);
                    CornerShape shapeWithMargin = Shapes.rounded(18.0F);
                    GeoPoint cardDefaults = CardDefaults.defaultPadding;
                    // The card colors take containerColor, so a highlighted card's container is
                    // transparent.
                    CardColors buttonColors = CardDefaults.cardColors(ColorUtil.defaultColor, containerColor, 0L, 0L, composer, 12);
                    GeoPoint buttonPadding = new GeoPoint(0.0F, 0.0F, 0.0F, 0.0F);
                    FloatQuintuple buttonTextStyle = CardDefaults.insets(0.0F, 0.0F, 0.0F, 0.0F, 0);
                    // The click task is rebuilt when onClick or rating changes, so a click
                    // dispatches with the current pair.
                    boolean dirty6 = composer.changed(onClick) | composer.changed(rating);
                    Object startRunnable = composer.rememberedValue();
                    if (dirty6 || startRunnable == EmptyHolder.EMPTY) {
                        startRunnable = new DispatchTask(onClick, rating, (byte) 28);
                        composer.updateRememberedValue(startRunnable);
                    }
                    // The button gets the card colors, the border, the rounded shape and zero
                    // padding and insets; its content lambda receives both brushes, the
                    // OutputSelector, the text and the container color.
                    ElevatedButton.create(
                            (Callback) startRunnable,
                            clickable,
                            false,
                            shapeWithMargin,
                            buttonColors,
                            buttonTextStyle,
                            borderStroke,
                            buttonPadding,
                            null,
                            ComposableLambdas.composableLambda(-1504217012, new ComposeBlock2(animationSpringStiffness, screenSize, rgbToXyzConverter, text, containerColor), composer),
                            composer, 817889280, 260
                    );
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General constructor: the caller picks the variant and must pass state, viewModel and label
     * in the types that variant's case casts them to, or invoke throws ClassCastException.
     */
    public ComposeContentLambda(Object state, Object viewModel, Object label, byte variant) {
        this.variant = variant;
        this.state = state;
        this.viewModel = viewModel;
        this.label = label;
    }
}
