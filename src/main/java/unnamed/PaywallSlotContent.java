/*
 * Renders one of several paywall UI pieces selected by the screen byte, with isLoggedIn choosing
 * between alternate strings, icons, alphas and progress indicators inside each piece. invoke casts
 * its three arguments to a scope (or modifier), a UiComposer and a change mask, then either emits
 * nodes through the composer or skips the group. Screens 1, 2 and 0 form a chain: screen 1 builds
 * a black card whose content is a new instance for screen 2, which builds a white card holding
 * screen 0's sign text. Screen 4 is the only branch that returns a modifier instead of
 * UnitValue.INSTANCE.
 */
package unnamed;

import com.quatedor.radar.speedcam.R;

import java.util.List;

/**
 * Holds just two final fields. Nested cards create fresh instances with a different screen and the
 * same flag, so no state is shared between slots.
 */
public final class PaywallSlotContent implements ContentRenderer {
    /**
     * Selects the branch in invoke; values 0 to 8 have their own cases, and every other byte value
     * falls to the default title/subtitle column.
     */
    public final byte screen;
    /**
     * Forwarded unchanged to the nested instances built by screens 1 and 2.
     */
    public final boolean isLoggedIn;

    public PaywallSlotContent(byte screen, boolean isLoggedIn) {
        this.screen = screen;
        this.isLoggedIn = isLoggedIn;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        byte screen = this.screen;
        // Factory passed to createNode whenever the composer is inserting a new node rather than
        // reusing one.
        NodeFactory nodeFactory = NodeFactories.LAYOUT_NODE;
        // OR-ed into screen 6's change mask when the composer reports the scope unchanged.
        int unchangedFlag = 2;
        // Base modifier that screens 3, 6, 7 and the default chain size, width, height, weight and
        // fill modifiers onto.
        ScalarMapping modifierRoot = ScalarMapping.INSTANCE;
        UnitValue unit = UnitValue.INSTANCE;
        boolean loggedIn = this.isLoggedIn;
        // Always false, so each "cond ? true : off" below is just cond.
        boolean off = false;
        switch (screen) {
            case 0:
                {
                    ColumnContentScope scope = (ColumnContentScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    // Throws NullPointerException for a null scope; the scope is otherwise unused
                    // in this case.
                    scope.getClass();
                    // Example: changed = 16 makes the second argument false, so shouldExecute may
                    // skip the body; changed = 0 or 17 makes it true.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16 ? true : off)) {
                        // Column that centers its children horizontally, padded by 2 on
                        // Spacing.FILL.
                        UiModifier modifier = Paddings.paddingAll(Spacing.FILL, 2.0F);
                        HorizontalAlignment alignment = Alignments.CENTER_HORIZONTALLY;
                        ColumnPolicy columnPolicy = Columns.measurePolicy(AppHelpers.COLUMN_ARRANGEMENT, alignment, composer, 48);
                        // The key hash, current locals and materialized modifier are read before
                        // the node opens, then written into it by the setters below.
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        ComponentScope locals = composer.currentCompositionLocalScope();
                        UiModifier materialized = Materializer.materialize(composer, modifier);
                        NodeComponents.COMPANION.getClass();
                        // useNode followed by createNode on first insertion or reuseNode on
                        // recomposition; the node stays open until the end(true) after both texts.
                        composer.useNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.reuseNode();
                        }
                        // The same four setters (measure policy, locals, key hash, modifier)
                        // follow every node opened in this class.
                        NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, columnPolicy);
                        NodeUpdater.set(NodeSetters.setLocals, composer, locals);
                        Integer boxedKeyHash = keyHash;
                        NodeUpdater.set(NodeSetters.setCompositeKeyHash, composer, boxedKeyHash);
                        NodeUpdater.updateKeyHash(composer);
                        NodeUpdater.set(NodeSetters.setModifier, composer, materialized);
                        long labelSize = TextUnits.sp(12);
                        TextWeight labelWeight = TextWeight.BOLD;
                        long textColor = ColorUtil.black;
                        long labelLineHeight = TextUnits.sp(12);
                        // Fixed two-line label with size and line height both set to 12 sp, in
                        // bold black.
                        TextViews.text("SPEED\nLIMIT", null, textColor, labelSize, null, labelWeight, null, 0L, new TextAlignment(3), labelLineHeight, 0, false, 0, 0, null,
                                null, composer, 1597830, 48, 258986);
                        // The number on the sign is "65" when the flag is true and "100"
                        // otherwise, at 32 sp heavy; weight 1 lets it take the column's remaining
                        // height.
                        TextViews.text(loggedIn ? "65" : "100", new LayoutWeight(1.0F, true), textColor, TextUnits.sp(32), null, TextWeight.HEAVY, null, 0L, new TextAlignment(3),
                                0L, 0, false, 0, 0, null, null, composer, 1597824, 0, 261032);
                        // Closes the column node; it must pair with the useNode call above, or
                        // later siblings would nest inside it.
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    ColumnContentScope scope = (ColumnContentScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    // Same skip rule as screen 0: only a mask whose bits 16 and 1 read exactly 16
                    // can skip.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16 ? true : off)) {
                        // Outer black card with corner radius 8 and padding 1. Its content is a
                        // new instance for screen 2, wrapped by composableLambda under a fixed
                        // key.
                        AppHelpers.InfoCard(Paddings.paddingAll(Spacing.FILL, 1.0F), Shapes.rounded(8.0F), MaterialParts.cardColors(ColorUtil.black, 0L, composer, 24582, 14), MaterialParts.cardElevation(62, 0.0F), null,
                                ComposableLambdas.composableLambda(-898510336, new PaywallSlotContent((byte) 2, loggedIn), composer), composer, 196614, 16);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    ColumnContentScope scope = (ColumnContentScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // Inner white card with radius 7 and padding 2, placed inside screen 1's
                        // black card; its content is a new instance for screen 0.
                        AppHelpers.InfoCard(Paddings.paddingAll(Spacing.FILL, 2.0F), Shapes.rounded(7.0F), MaterialParts.cardColors(ColorUtil.white, 0L, composer, 24582, 14), MaterialParts.cardElevation(62, 0.0F), null,
                                ComposableLambdas.composableLambda(223293170, new PaywallSlotContent((byte) 0, loggedIn), composer), composer, 196614, 16);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    ColumnContentScope scope = (ColumnContentScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // Outermost box: full width, a three-color gradient background, then
                        // padding of 18 on both axes.
                        UiModifier fillModifier = Spacing.fillFraction(modifierRoot, 1.0F);
                        // Gradient stops come from fixed ARGB values through ColorMath.fromArgb
                        // and reach GradientBrush as a list.
                        ColorUtil[] gradientColors = new ColorUtil[3];
                        long firstColor = ColorMath.fromArgb(4280110808L);
                        gradientColors[0] = new ColorUtil(firstColor);
                        long secondColor = ColorMath.fromArgb(4283385573L);
                        gradientColors[1] = new ColorUtil(secondColor);
                        long thirdColor = ColorMath.fromArgb(4279150057L);
                        gradientColors[2] = new ColorUtil(thirdColor);
                        List colorList = AnimationUtils2.toList(gradientColors);
                        UiModifier boxModifier = Paddings.paddingSymmetric(Backgrounds.brushBackground(fillModifier, new GradientBrush(colorList, 0L, 9187343241974906880L), null, 6), 18.0F, 18.0F);
                        // The box centers its content and is the first of four nested nodes: box,
                        // column, row and text column. The four end(true) calls at the bottom of
                        // this case close them in reverse order.
                        BoxPolicy boxPolicy = Boxes.measurePolicy(Alignments.CENTER, false);
                        int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
                        ComponentScope boxLocals = composer.currentCompositionLocalScope();
                        UiModifier boxMaterialized = Materializer.materialize(composer, boxModifier);
                        NodeComponents.COMPANION.getClass();
                        composer.useNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.reuseNode();
                        }
                        // Setters are kept in locals so the three inner nodes reuse them.
                        NodeSetter measurePolicySetter = NodeSetters.setMeasurePolicy;
                        NodeUpdater.set(measurePolicySetter, composer, boxPolicy);
                        NodeSetter localsSetter = NodeSetters.setLocals;
                        NodeUpdater.set(localsSetter, composer, boxLocals);
                        Integer boxedKeyHash = boxKeyHash;
                        NodeSetter keyHashSetter = NodeSetters.setCompositeKeyHash;
                        NodeUpdater.set(keyHashSetter, composer, boxedKeyHash);
                        NodeUpdater.updateKeyHash(composer);
                        NodeSetter modifierSetter = NodeSetters.setModifier;
                        NodeUpdater.set(modifierSetter, composer, boxMaterialized);
                        UiModifier columnModifier = Spacing.fillFraction(modifierRoot, 1.0F);
                        // Full-width column with 14 spacing between its children, the row and the
                        // badge surface.
                        SpacedArrangement columnArrangement = new SpacedArrangement(14.0F, new ArrangementLambda((byte) 5));
                        HorizontalAlignment startAlignment = Alignments.START;
                        ColumnPolicy columnPolicy = Columns.measurePolicy(columnArrangement, startAlignment, composer, 6);
                        int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
                        ComponentScope columnLocals = composer.currentCompositionLocalScope();
                        UiModifier columnMaterialized = Materializer.materialize(composer, columnModifier);
                        composer.useNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.reuseNode();
                        }
                        NodeUpdater.set(measurePolicySetter, composer, columnPolicy);
                        NodeUpdater.set(localsSetter, composer, columnLocals);
                        // Inner nodes write the key hash through KeyHashes.setKeyHash, where the
                        // box used the separate set and updateKeyHash pair.
                        KeyHashes.setKeyHash(columnKeyHash, composer, keyHashSetter, composer);
                        NodeUpdater.set(modifierSetter, composer, columnMaterialized);
                        UiModifier rowModifier = Spacing.fillFraction(modifierRoot, 1.0F);
                        VerticalAlignment centerAlignment = Alignments.CENTER_VERTICALLY;
                        // Vertically centered row: avatar, spacer, weighted text column, then a
                        // trailing spinner or icon.
                        RowPolicy rowPolicy = Rows.measurePolicy(AppHelpers.ROW_ARRANGEMENT, centerAlignment, composer, 48);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        ComponentScope rowLocals = composer.currentCompositionLocalScope();
                        UiModifier rowMaterialized = Materializer.materialize(composer, rowModifier);
                        composer.useNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.reuseNode();
                        }
                        NodeUpdater.set(measurePolicySetter, composer, rowPolicy);
                        NodeUpdater.set(localsSetter, composer, rowLocals);
                        KeyHashes.setKeyHash(rowKeyHash, composer, keyHashSetter, composer);
                        NodeUpdater.set(modifierSetter, composer, rowMaterialized);
                        UiModifier avatarModifier = Spacing.size(modifierRoot, 52.0F);
                        CornerShape avatarShape = Shapes.ROUND;
                        long white = ColorUtil.white;
                        // Round avatar surface of size 52, tinted white at 16% alpha, with its
                        // content taken from PaywallLambdas.AVATAR_CONTENT.
                        Surfaces.surface(avatarModifier, avatarShape, ColorUtil.withAlpha(0.16F, white), 0L, 0.0F, 0.0F, null, PaywallLambdas.AVATAR_CONTENT, composer, 12583302, 120);
                        MaterialParts.spacer(composer, Spacing.width(modifierRoot, 14.0F));
                        // Weight 1 gives the text column the row width left after the avatar, the
                        // 14-wide spacer and the trailing indicator.
                        LayoutWeight textWeight = new LayoutWeight(1.0F, true);
                        // Text column with 4 spacing and the same start alignment as the outer
                        // column.
                        ColumnPolicy textColumnPolicy = Columns.measurePolicy(new SpacedArrangement(4.0F, new ArrangementLambda((byte) 5)), startAlignment, composer, 6);
                        int textKeyHash = Long.hashCode(composer.compoundKeyHash);
                        ComponentScope textLocals = composer.currentCompositionLocalScope();
                        UiModifier textMaterialized = Materializer.materialize(composer, textWeight);
                        composer.useNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.reuseNode();
                        }
                        NodeUpdater.set(measurePolicySetter, composer, textColumnPolicy);
                        NodeUpdater.set(localsSetter, composer, textLocals);
                        KeyHashes.setKeyHash(textKeyHash, composer, keyHashSetter, composer);
                        NodeUpdater.set(modifierSetter, composer, textMaterialized);
                        // The title is R.string.pref_myaccount when the flag is true and
                        // R.string.login_title otherwise, in white with the current typography's
                        // titleStyle.
                        String title = Resources2.stringResource(loggedIn ? R.string.pref_myaccount : R.string.login_title, composer);
                        LocalKey typographyKey = Typographies.LOCAL_TYPOGRAPHY;
                        TextViews.text(title, null, white, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((TypographySet) composer.consume(typographyKey)).titleStyle,
                                composer, 384, 0, 131066);
                        // The subtitle is R.string.please_wait or R.string.login_subtitle, in
                        // white at 88% alpha with bodyStyle.
                        String subtitle = Resources2.stringResource(loggedIn ? R.string.please_wait : R.string.login_subtitle, composer);
                        TextAppearance bodyStyle = ((TypographySet) composer.consume(typographyKey)).bodyStyle;
                        TextViews.text(subtitle, null, ColorUtil.withAlpha(0.88F, white), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle,
                                composer, 384, 0, 131066);
                        // Closes the text column; the row stays open so the trailing indicator
                        // lands beside the text.
                        composer.end(true);
                        // Each branch opens a replaceable group with its own key, so flipping the
                        // flag swaps the spinner for the icon as a whole group; end(false) closes
                        // the group without ending a node.
                        if (loggedIn) {
                            composer.startReplaceableGroup(-1554422625);
                            // White circular progress indicator of size 24, shown in place of the
                            // login icon while the flag is true.
                            ProgressIndicators.circular(Spacing.size(modifierRoot, 24.0F), white, 2.0F, 0L, 0, 0.0F, composer, 438, 56);
                            composer.end(false);
                        } else {
                            composer.startReplaceableGroup(-1554161295);
                            IconViews.icon(VectorIcons.loginIcon(), null, null, ColorUtil.withAlpha(0.92F, white), composer, 3120, 4);
                            composer.end(false);
                        }
                        // Closes the row, so the badge surface below becomes the column's second
                        // child.
                        composer.end(true);
                        // Badge surface with corner radius 999 and the same 16% white tint; its
                        // content comes from PaywallLambdas.BADGE_CONTENT.
                        Surfaces.surface(null, Shapes.rounded(999.0F), ColorUtil.withAlpha(0.16F, white), 0L, 0.0F, 0.0F, null, PaywallLambdas.BADGE_CONTENT, composer, 12583296, 121);
                        // Closes the column and then the box, matching the four useNode calls in
                        // reverse.
                        composer.end(true);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    // Screen 4 acts as a modifier transform: first is the incoming modifier, and
                    // the decorated modifier is returned instead of UnitValue.
                    UiModifier modifier = (UiModifier) first;
                    UiComposer composer = (UiComposer) second;
                    ((Integer) third).getClass();
                    // Together with the cast just above, this throws if third is not an Integer or
                    // modifier is null, before any group is opened.
                    modifier.getClass();
                    composer.startReplaceableGroup(-877997270);
                    // The background is the theme's accent color at 35% alpha when the flag is
                    // true and 20% otherwise, passed with AnimationUtils2.RECTANGLE.
                    UiModifier highlighted = Backgrounds.colorBackground(modifier, ColorUtil.withAlpha(loggedIn ? 0.35F : 0.2F, ((ThemeColors) composer.consume(ThemeLocals.LOCAL_COLORS)).accent), AnimationUtils2.RECTANGLE);
                    // The group is closed before returning so the caller sees balanced groups.
                    composer.end(false);
                    return highlighted;
                }
            case 5:
                {
                    VisibilityScope scope = (VisibilityScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // Delegates the whole section to PaywallComponents.section with the flag
                        // and an empty change mask.
                        PaywallComponents.section(loggedIn, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    RowContentScope scope = (RowContentScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    // If the caller left bits 4 and 2 clear, the scope is compared through the
                    // composer: bit 4 is added if it changed, bit 2 if it is the same.
                    if ((changed & 6) == 0) {
                        changed |= composer.changed(scope) ? 4 : unchangedFlag;
                    }
                    // Example: changed = 16 with an unchanged scope becomes 18, and 18 & 0x13 is
                    // 18, so the body may be skipped. A changed scope gives 20, and 20 & 0x13 is
                    // 16, so the body runs.
                    if (composer.shouldExecute(1 & changed, (changed & 0x13) != 18 ? true : off)) {
                        // The label at 14 sp takes the row's remaining width through weight 1 on
                        // the scope.
                        TextViews.text(Resources2.stringResource(R.string.or_buy_individual_features, composer), RowContentScope.weight(scope, modifierRoot, 1.0F), 0L, TextUnits.sp(14), null,
                                null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262124);
                        VectorImage icon;
                        // Flag true shows the expand-less arrow and false the expand-more arrow.
                        // Each vector is built on first use, cached in a static field and reused
                        // by later calls from any instance.
                        if (loggedIn) {
                            icon = Objects2.expandLessIcon;
                            if (icon == null) {
                                // 24 by 24 vector with a matching viewport, filled solid black;
                                // the steps below form one closed path.
                                VectorBuilder builder = new VectorBuilder("Rounded.ExpandLess", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                                int fillType = FillTypes.DEFAULT;
                                SolidFill fill = new SolidFill(ColorUtil.black);
                                PathSteps path = new PathSteps();
                                path.moveTo(11.29F, 8.71F);
                                path.lineTo(6.7F, 13.3F);
                                path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                                path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                                path.lineTo(12.0F, 10.83F);
                                path.lineToRelative(3.88F, 3.88F);
                                path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                                path.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                                path.lineTo(12.7F, 8.71F);
                                path.curveToRelative(-0.38F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                                path.close();
                                VectorBuilder.addPath(builder, path.nodes, fill);
                                icon = builder.build();
                                // Cached so later recompositions skip rebuilding the path.
                                Objects2.expandLessIcon = icon;
                            }
                        } else {
                            icon = Materializer.expandMoreIcon;
                            if (icon == null) {
                                // Built the same way as the expand-less vector, but cached in a
                                // separate static field.
                                VectorBuilder builder = new VectorBuilder("Rounded.ExpandMore", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                                int fillType = FillTypes.DEFAULT;
                                SolidFill fill = new SolidFill(ColorUtil.black);
                                PathSteps path = new PathSteps();
                                path.moveTo(15.88F, 9.29F);
                                path.lineTo(12.0F, 13.17F);
                                path.lineTo(8.12F, 9.29F);
                                path.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                                path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                                path.lineToRelative(4.59F, 4.59F);
                                path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                                path.lineToRelative(4.59F, -4.59F);
                                path.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                                path.curveToRelative(-0.39F, -0.38F, -1.03F, -0.39F, -1.42F, 0.0F);
                                path.close();
                                VectorBuilder.addPath(builder, path.nodes, fill);
                                icon = builder.build();
                                Materializer.expandMoreIcon = icon;
                            }
                        }
                        // Either arrow is drawn at size 20 after the label.
                        IconViews.icon(icon, null, Spacing.size(modifierRoot, 20.0F), 0L, composer, 432, 8);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                {
                    RowContentScope scope = (RowContentScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // Flag true puts an 18-size spinner in PaywallComponents.HIGHLIGHT and an
                        // 8-wide spacer before the text. Flag false opens and closes an empty
                        // group under a different key, so each state has its own group.
                        if (loggedIn) {
                            composer.startReplaceableGroup(335519736);
                            long highlight = PaywallComponents.HIGHLIGHT;
                            ProgressIndicators.circular(Spacing.size(modifierRoot, 18.0F), highlight, 2.0F, 0L, 0, 0.0F, composer, 438, 56);
                            MaterialParts.spacer(composer, Spacing.width(modifierRoot, 8.0F));
                            composer.end(false);
                        } else {
                            composer.startReplaceableGroup(335765752);
                            composer.end(false);
                        }
                        // The restore-purchases label at 13 sp is shown in both states, after
                        // whatever the group above emitted.
                        TextViews.text(Resources2.stringResource(R.string.restore_purchases, composer), null, 0L, TextUnits.sp(13), null, null, null, 0L, null,
                                0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262126);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 8:
                {
                    VisibilityScope scope = (VisibilityScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // The text is R.string.this_version_includes when the flag is true and
                        // R.string.or_buy_individual_features otherwise; each lookup runs under
                        // its own group key.
                        String text = loggedIn ? GroupedStrings.stringResource(composer, -877447208, R.string.this_version_includes, composer, false)
                                : GroupedStrings.stringResource(composer, -877445485, R.string.or_buy_individual_features, composer, false);
                        long textSize = TextUnits.sp(14);
                        long textColor = ColorUtil.withAlpha(0.8F, ColorUtil.white);
                        // Full-width text at 14 sp in white at 80% alpha, with padding applied
                        // before the width fill.
                        TextViews.text(text, Spacing.fillFraction(Paddings.paddingEdgesMasked(ScalarMapping.INSTANCE, 0.0F, 5.0F, 0.0F, 5.0F, 5), 1.0F), textColor, textSize, null, null, null, 0L,
                                new TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 25008, 0, 261096);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    VisibilityScope scope = (VisibilityScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // Fallback for every screen value not matched above: a horizontally
                        // centered column with symmetric padding 24, holding a title and a
                        // subtitle.
                        HorizontalAlignment alignment = Alignments.CENTER_HORIZONTALLY;
                        UiModifier modifier = Paddings.paddingSymmetricMasked(modifierRoot, 24.0F, 0.0F, 2);
                        ColumnPolicy columnPolicy = Columns.measurePolicy(AppHelpers.COLUMN_ARRANGEMENT, alignment, composer, 48);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        ComponentScope locals = composer.currentCompositionLocalScope();
                        UiModifier materialized = Materializer.materialize(composer, modifier);
                        NodeComponents.COMPANION.getClass();
                        composer.useNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.reuseNode();
                        }
                        NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, columnPolicy);
                        NodeUpdater.set(NodeSetters.setLocals, composer, locals);
                        Integer boxedKeyHash = keyHash;
                        NodeUpdater.set(NodeSetters.setCompositeKeyHash, composer, boxedKeyHash);
                        NodeUpdater.updateKeyHash(composer);
                        NodeUpdater.set(NodeSetters.setModifier, composer, materialized);
                        // An 8-high spacer above the title.
                        MaterialParts.spacer(composer, Spacing.height(modifierRoot, 8.0F));
                        int titleGroupKey;
                        int titleRes;
                        // Flag true picks the welcome-offer title and false the
                        // unlock-all-features title; each resource is paired with its own group
                        // key, so the lookup groups differ by state.
                        if (loggedIn) {
                            titleGroupKey = 1176469814;
                            titleRes = R.string.welcome_offer_paywall;
                        } else {
                            titleGroupKey = 1176472244;
                            titleRes = R.string.unlock_all_features;
                        }
                        String title = GroupedStrings.stringResource(composer, titleGroupKey, titleRes, composer, false);
                        long titleSize = TextUnits.sp(28);
                        TextWeight titleWeight = TextWeight.EXTRA_BOLD;
                        long white = ColorUtil.white;
                        // The title is drawn at 28 sp, extra bold, in white.
                        TextViews.text(title, null, white, titleSize, null, titleWeight, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 1597824,
                                0, 261034);
                        // A 4-high spacer between the title and the subtitle.
                        MaterialParts.spacer(composer, Spacing.height(modifierRoot, 4.0F));
                        int subtitleGroupKey;
                        int subtitleRes;
                        // Flag true picks the welcome-offer subtitle and false the
                        // unlimited-experience subtitle, again each with its own group key.
                        if (loggedIn) {
                            subtitleGroupKey = 1176484663;
                            subtitleRes = R.string.welcome_offer_subtitle;
                        } else {
                            subtitleGroupKey = 1176487130;
                            subtitleRes = R.string.best_experience_unlimited;
                        }
                        String subtitle = GroupedStrings.stringResource(composer, subtitleGroupKey, subtitleRes, composer, false);
                        long subtitleSize = TextUnits.sp(18);
                        TextWeight subtitleWeight = TextWeight.BOLD;
                        // The subtitle is drawn at 18 sp bold, in white at 85% alpha.
                        TextViews.text(subtitle, null, ColorUtil.withAlpha(0.85F, white), subtitleSize, null, subtitleWeight, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, null,
                                null, composer, 1597824, 0, 261034);
                        // Closes the column node opened by useNode above.
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
