/*
 * Renders two direction banners and a progress indicator, choosing between two arrangements by
 * comparing the scope's available width with its bounded maximum; the narrower arrangement also
 * shows a heading text above the banners. The constructor only stores the icon, brushes, symbols,
 * two observable states, a mode and the heading. invoke reads these on each pass and hands them to
 * ThemeBanner.directionBanner and ThemeBanner.progressIndicator. Every layout node is emitted the
 * same way: compute policy, hash, locals and modifier, call startNode, create or reuse the node,
 * then set all four, and close it later with a matching endGroup(true). A layoutMode of 2 adds a
 * rounded surface and resource labels on both banners.
 */
package unnamed;

import com.quatedor.radar.speedcam.R;

public final class DirectionBannerComposable implements ContentRenderer {
    public final Finalizer iconPainter;
    /**
     * Read with getValue inside invoke on every pass and passed as progressIndicator's first
     * argument, converted to float.
     */
    public final TypedBinding progressState;
    /**
     * Read on every pass and passed as progressIndicator's second argument, converted to int.
     */
    public final TypedBinding countState;
    /**
     * Only the value 2 changes the output: it adds the rounded surface and fills the banner labels
     * from string resources; any other value emits empty groups or a spacer in their place and
     * passes null labels.
     */
    public final int layoutMode;
    public final LayoutStyle mineSymbol;
    public final Finalizer mineBrush;
    public final LayoutStyle oppoSymbol;
    public final Finalizer oppoBrush;
    /**
     * Rendered only in the narrower arrangement, as the first child above the banners.
     */
    public final String directionText;

    /**
     * Stores every argument as given; the two mutable bindings are kept under the read-only
     * TypedBinding type because this class only reads their values.
     */
    public DirectionBannerComposable(
            Finalizer iconPainter,
            MutableTypedBinding progressState,
            MutableTypedBinding countState,
            int layoutMode,
            LayoutStyle mineSymbol,
            Finalizer mineBrush,
            LayoutStyle oppoSymbol,
            Finalizer oppoBrush,
            String directionText) {
        this.iconPainter = iconPainter;
        this.progressState = progressState;
        this.countState = countState;
        this.layoutMode = layoutMode;
        this.mineSymbol = mineSymbol;
        this.mineBrush = mineBrush;
        this.oppoSymbol = oppoSymbol;
        this.oppoBrush = oppoBrush;
        this.directionText = directionText;
    }

    @Override
    public final Object invoke(Object mod, Object composerObj, Object changedObj) {
        ComposeKey modifierKey = unnamed.ComposeKeys.modifierSetter;
        ComposeKey dispatcher = unnamed.ComposeKeys.hashSetter;
        ComposeKey densityKey = unnamed.ComposeKeys.localsSetter;
        ComposeKey policyKey = unnamed.ComposeKeys.policySetter;
        ConstraintScope scope = (ConstraintScope)mod;
        ContentRenderable renderable = (ContentRenderable)composerObj;
        int changed = (int)changedObj;
        ContentAlignment alignment = ConfigManager2.centerArrangement;
        AlignmentValue arrangement = Alignments.centerX;
        Alignments2 verticalAlignment = Alignments.centerY;
        Alignments3 horizontalAlignment = ConfigManager2.rowArrangement;

        // getClass throws NullPointerException for a null scope before any group or node is
        // opened.
        scope.getClass();
        // When bits 2 and 4 are both clear, the caller has not said whether the scope changed, so
        // the renderer compares it and the mask records 4 for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            changed |= renderable.changed(scope) ? 4 : 2;
        }

        // The second argument is false only when bits 16 and 2 are set and bit 1 is clear (masked
        // value 18). If shouldRender returns false, nothing below is emitted and the else branch
        // skips the group instead.
        if (renderable.shouldRender(changed & 1, (changed & 19) != 18)) {
            float availableWidth = scope.availableWidth();
            ConfigStore config = scope.density;
            long constraints = scope.constraints;
            // An unbounded constraint yields positive infinity, so the comparison below can never
            // be greater and the narrower arrangement is used. A bounded maximum goes through
            // config.toDp so it can be compared with availableWidth.
            float maxWidth = ConstraintValues.isBounded(constraints) ? config.toDp(ConstraintValues.maxSize(constraints)) : Float.POSITIVE_INFINITY;
            // Wider than the bound: progress indicator beside the banners, otherwise stacked below them
            boolean showVertical = FloatUtils.compare(availableWidth, maxWidth) > 0;
            Theme2 modifier = Theme2.instance;
            Finalizer icon = this.iconPainter;
            TypedBinding countState = this.progressState;
            TypedBinding someState = this.countState;
            int modeValue = this.layoutMode;
            LayoutStyle mineSymbol = this.mineSymbol;
            Finalizer mineBrush = this.mineBrush;
            LayoutStyle oppoSymbol = this.oppoSymbol;
            Finalizer oppoBrush = this.oppoBrush;
            Provider3 rowScopeInstance = Provider3.instance;
            NodeFactory keySystem = ComposeRuntime.nodeFactory;

            if (showVertical) {
                // Each arrangement opens its own group key, so the two branches never share a
                // group when the width crosses the bound.
                renderable.startGroup(-1174638519);

                SizeModifiers2 sizeModifier = SizeModifiers.fillMaxSize;
                // Outer node policy with 18 spacing between children; that same 18 is subtracted
                // later when the banner width is computed.
                MeasureResult2 columnPolicy = ColumnLayouts.measurePolicy(
                        new SpacingValue(18.0F, new TypeSwitchAdapter((byte) 5)),
                        Alignments.startX,
                        renderable,
                        54
                );

                // Hash, locals and materialized modifier are captured before startNode and written
                // onto the node after it is created or reused.
                int compositeHash1 = Long.hashCode(renderable.compoundKeyHash);
                ComponentScope parentScope1 = renderable.currentLocals();
                CoroutineContextLike mergedModifier1 = Layout3.materialize(renderable, sizeModifier);
                Lists2.companion.getClass();
                renderable.startNode();
                // inserting decides between building a new node from keySystem and reusing the
                // existing one; the four setters below run in both cases.
                if (renderable.inserting) {
                    renderable.createNode(keySystem);
                } else {
                    renderable.useNode();
                }

                ComposerUpdater.set(policyKey, renderable, columnPolicy);
                ComposerUpdater.set(densityKey, renderable, parentScope1);
                Recomposer.setHash(compositeHash1, renderable, dispatcher, renderable);
                ComposerUpdater.set(modifierKey, renderable, mergedModifier1);

                // First child of the outer node: the indicator at a fixed 170 width, the same 170
                // that is subtracted from the banner budget below.
                ThemeBanner.progressIndicator(((Number) countState.getValue()).floatValue(), ((Number) someState.getValue()).intValue(),
                        icon, SizeModifiers.width(modifier, 170.0F), renderable, 3072, 0);

                // Second child takes the remaining width through weight 1 and fills the height; it
                // holds the optional surface and the banner box.
                CoroutineContextLike rowModifier = SizeModifiers.fillHeight(
                        Provider3.weight(rowScopeInstance, modifier, 1.0F), 1.0F
                );
                LayoutFactory rowPolicy = Alignment.measurePolicy(
                        horizontalAlignment, verticalAlignment, renderable, 54
                );
                int compositeHash2 = Long.hashCode(renderable.compoundKeyHash);
                ComponentScope parentScope2 = renderable.currentLocals();
                CoroutineContextLike mergedModifier2 = Layout3.materialize(renderable, rowModifier);
                renderable.startNode();
                if (renderable.inserting) {
                    renderable.createNode(keySystem);
                } else {
                    renderable.useNode();
                }

                ComposerUpdater.set(policyKey, renderable, rowPolicy);
                ComposerUpdater.set(densityKey, renderable, parentScope2);
                Recomposer.setHash(compositeHash2, renderable, dispatcher, renderable);
                ComposerUpdater.set(modifierKey, renderable, mergedModifier2);

                // Mode 2 draws a rounded surface with GeoMath.wideContent and 0.85 alpha colour
                // before the banners.
                if (modeValue == 2) {
                    renderable.startGroup(-620486269);
                    RoundedCornerShape shape2 = Shapes.rounded(12.0F);
                    long color2 = ColorUtil.withAlpha(0.85F, Coroutines.color(4283723386L));
                    Painter.surface(Sizing.padding(modifier, 0.0F, 0.0F, 0.0F, 14.0F, 7), shape2, color2, 0L, 1.0F, 0.0F, null, GeoMath.wideContent, renderable, 12804486, 72);
                    renderable.endGroup(false);
                } else {
                    // This empty group keeps a group at the same position when no surface is
                    // drawn.
                    renderable.startGroup(-619504282);
                    renderable.endGroup(false);
                }

                // Budget per banner: the width left after the 170 indicator, 18 spacing and 12
                // gap, split in two; for example, availableWidth 500 gives (500 - 200) / 2 = 150.
                float resultDP = availableWidth - 170.0F - 18.0F - 12.0F;
                byte halfWidth = 2;
                resultDP /= (float) halfWidth;
                // The 160 cap can never win over the 140 cap, so the width is at most 140. For
                // example, 150 becomes 140, and availableWidth 400 gives 100, which stays 100.
                float clampedWidth = Math.min(Math.min(resultDP, (float) 160.0F), (float) 140.0F);

                CoroutineContextLike fractionModifier = SizeModifiers.fillWidth(modifier, 1.0F);
                // The box node holds both banners and their spacers; it fills the width so the
                // weighted spacers have leftover space to share.
                MeasureResult2 boxPolicy = ColumnLayouts.measurePolicy(alignment, arrangement, renderable, 48);
                int compositeHash3 = Long.hashCode(renderable.compoundKeyHash);
                ComponentScope parentScope3 = renderable.currentLocals();
                CoroutineContextLike mergedModifier3 = Layout3.materialize(renderable, fractionModifier);
                renderable.startNode();
                if (renderable.inserting) {
                    renderable.createNode(keySystem);
                } else {
                    renderable.useNode();
                }

                ComposerUpdater.set(policyKey, renderable, boxPolicy);
                ComposerUpdater.set(densityKey, renderable, parentScope3);
                Recomposer.setHash(compositeHash3, renderable, dispatcher, renderable);
                ComposerUpdater.set(modifierKey, renderable, mergedModifier3);

                // Weighted spacers before and after the banner pair split the leftover width
                // equally, which centres the pair.
                CoroutineContextLike spacerModifier = Provider3.weight(
                        rowScopeInstance,
                        modifier, 1.0F
                );
                Spacer.add(renderable, spacerModifier);

                long colorMine = Coroutines.color(4281236786L);
                String textMine = null;
                // Labels are resolved only in mode 2; otherwise an empty group is emitted and the
                // banner receives a null label.
                if (modeValue == 2) {
                    int mineResId = R.string.direction_mine;
                    textMine = Strings.resource(renderable, 1159861708, mineResId, renderable, false);
                } else {
                    renderable.startGroup(1596022941);
                    renderable.endGroup(false);
                }

                // The clamped width is passed both as an argument and through a width modifier, so
                // both banners get the same width.
                ThemeBanner.directionBanner(mineSymbol, colorMine, textMine, mineBrush, clampedWidth,
                        SizeModifiers.width(modifier, clampedWidth), renderable, 48);

                // 12-wide gap between the banners, matching the 12 subtracted in resultDP.
                CoroutineContextLike spacerModifier2 = SizeModifiers.width(modifier, 12.0F);
                Spacer.add(renderable, spacerModifier2);

                long colorOppo = Coroutines.color(4291176488L);
                String textOppo = null;
                if (modeValue == 2) {
                    int oppoResId = R.string.direction_oppo;
                    textOppo = Strings.resource(renderable, 1159879468, oppoResId, renderable, false);
                } else {
                    renderable.startGroup(1596573501);
                    renderable.endGroup(false);
                }

                ThemeBanner.directionBanner(oppoSymbol, colorOppo, textOppo, oppoBrush, clampedWidth,
                        SizeModifiers.width(modifier, clampedWidth), renderable, 48);

                CoroutineContextLike trailingSpacer = Provider3.weight(
                        rowScopeInstance,
                        modifier, 1.0F
                );
                Spacer.add(renderable, trailingSpacer);

                // The three endGroup(true) calls close the box, the weighted node and the outer
                // node, in that order; endGroup(false) then closes the arrangement group opened
                // with -1174638519.
                renderable.endGroup(true);
                renderable.endGroup(true);
                renderable.endGroup(true);
                renderable.endGroup(false);
            } else {
                // Narrower arrangement: heading, then surface or spacer, then the banner box, an
                // 18 spacer and the indicator, all in one outer node.
                renderable.startGroup(-1170845545);

                SizeModifiers2 sizeModifier2 = SizeModifiers.fillMaxSize;
                LayoutFactory rowPolicy2 = Alignment.measurePolicy(horizontalAlignment, verticalAlignment, renderable, 54);

                int compositeHash1 = Long.hashCode(renderable.compoundKeyHash);
                ComponentScope parentScope1 = renderable.currentLocals();
                CoroutineContextLike mergedModifier1 = Layout3.materialize(renderable, sizeModifier2);
                Lists2.companion.getClass();
                renderable.startNode();
                if (renderable.inserting) {
                    renderable.createNode(keySystem);
                } else {
                    renderable.useNode();
                }

                ComposerUpdater.set(policyKey, renderable, rowPolicy2);
                ComposerUpdater.set(densityKey, renderable, parentScope1);
                Recomposer.setHash(compositeHash1, renderable, dispatcher, renderable);
                ComposerUpdater.set(modifierKey, renderable, mergedModifier1);

                CoroutineContextLike textModifier = SizeModifiers.fillWidth(modifier, 1.0F);
                CoroutineContextLike paddedModifier = Sizing.padding(
                        textModifier, 0.0F, 0.0F, 0.0F, 2.0F, 7
                );

                String text = directionText;
                // The text style comes from the value the renderer consumes from
                // ParcelableBase.local, not from this class's fields.
                ComposerState hostState = (ComposerState)renderable.consume(ParcelableBase.local);
                CompositionLocal2 textStyle = hostState.textStyle;
                TextWeight textWeight = TextWeight.strong;
                long textColor = ColorUtil.withAlpha(0.92F, ColorUtil.defaultColor);

                KeyboardOptions startContent2 = new KeyboardOptions(3);
                // Heading fills the width, uses strong weight and a 0.92 alpha default colour.
                TextComponents.text(text, paddedModifier, textColor,
                        0L, null, textWeight, null, 0L, startContent2, 0L,
                        0, false, 2, 0, null, textStyle,
                        renderable,1573296, 24576, 113592
                );

                // Mode 2 draws the surface with GeoMath.narrowContent; other modes reserve a
                // 14-tall spacer in its place, so the banners move by a similar amount in both
                // cases.
                if (modeValue == 2) {
                    renderable.startGroup(1678166432);
                    RoundedCornerShape shape1 = Shapes.rounded(12.0F);
                    long color1 = ColorUtil.withAlpha(0.85F, Coroutines.color(4283723386L));
                    Painter.surface(Sizing.padding(modifier, 0.0F, 8.0F, 0.0F, 14.0F, 5), shape1, color1,
                            0L, 1.0F, 0.0F, null, GeoMath.narrowContent, renderable, 12804486, 72);
                    renderable.endGroup(false);
                } else {
                    renderable.startGroup(1678997480);
                    CoroutineContextLike innerModifier = SizeModifiers.height(modifier, 14.0F);
                    Spacer.add(renderable, innerModifier);
                    renderable.endGroup(false);
                }

                // Each banner gets half of the width left after the 12 gap; for example, 300 gives
                // 144 and 500 gives 244.
                float widthLimited = (availableWidth - 12.0F) / 2.0F;
                // The 200 cap can never win over the 180 cap, so banners are at most 180 wide; 244
                // becomes 180, while 144 stays 144.
                float resultSize = Math.min(Math.min(widthLimited, 200.0F), 180.0F);
                float minimumWidth = resultSize;

                CoroutineContextLike fractionModifier2 = SizeModifiers.fillWidth(modifier, 1.0F);
                MeasureResult2 boxPolicy2 = ColumnLayouts.measurePolicy(alignment, arrangement, renderable, 48);
                int compositeHash3 = Long.hashCode(renderable.compoundKeyHash);
                ComponentScope parentScope3 = renderable.currentLocals();
                CoroutineContextLike mergedModifier3 = Layout3.materialize(renderable, fractionModifier2);
                renderable.startNode();
                if (renderable.inserting) {
                    renderable.createNode(keySystem);
                } else {
                    renderable.useNode();
                }

                ComposerUpdater.set(policyKey, renderable, boxPolicy2);
                ComposerUpdater.set(densityKey, renderable, parentScope3);
                Recomposer.setHash(compositeHash3, renderable, dispatcher, renderable);
                ComposerUpdater.set(modifierKey, renderable, mergedModifier3);

                CoroutineContextLike spacerModifier3 = Provider3.weight(
                        rowScopeInstance,
                        modifier, 1.0F
                );
                Spacer.add(renderable, spacerModifier3);

                long colorMine2 = Coroutines.color(4281236786L);
                String textMine2 = null;
                if (modeValue == 2) {
                    int mineResId2 = R.string.direction_mine;
                    // Group keys differ from those in the wider branch, so the same resource
                    // lookup in each arrangement gets its own key.
                    textMine2 = Strings.resource(renderable, -965145231, mineResId2, renderable, false);
                } else {
                    renderable.startGroup(145317272);
                    renderable.endGroup(false);
                }

                ThemeBanner.directionBanner(mineSymbol, colorMine2, textMine2, mineBrush, minimumWidth,
                        SizeModifiers.width(modifier, minimumWidth), renderable, 48);

                CoroutineContextLike spacerModifier4 = SizeModifiers.width(modifier, 12.0F);
                Spacer.add(renderable, spacerModifier4);

                long colorOppo2 = Coroutines.color(4291176488L);
                String textOppo2 = null;
                if (modeValue == 2) {
                    int oppoResId2 = R.string.direction_oppo;
                    textOppo2 = Strings.resource(renderable, -965128623, oppoResId2, renderable, false);
                } else {
                    renderable.startGroup(145832120);
                    renderable.endGroup(false);
                }

                ThemeBanner.directionBanner(oppoSymbol, colorOppo2, textOppo2, oppoBrush, minimumWidth,
                        SizeModifiers.width(modifier, minimumWidth), renderable, 48);

                CoroutineContextLike spacerModifier5 = Provider3.weight(
                        rowScopeInstance,
                        modifier, 1.0F
                );
                Spacer.add(renderable, spacerModifier5);

                // Closes only the banner box; the outer node stays open for the spacer and the
                // indicator.
                renderable.endGroup(true);

                // An 18-tall gap separates the banners from the indicator, the vertical
                // counterpart of the 18 spacing in the wider arrangement.
                CoroutineContextLike descriptionModifier = SizeModifiers.height(modifier, 18.0F);
                Spacer.add(renderable, descriptionModifier);

                // The indicator gets no width modifier here, unlike the fixed 170 width in the
                // other arrangement.
                ThemeBanner.progressIndicator(((Number) countState.getValue()).floatValue(), ((Number) someState.getValue()).intValue(),
                        icon, null, renderable, 0, 8);
                // Closes the outer node and then the arrangement group opened with -1170845545.
                renderable.endGroup(true);
                renderable.endGroup(false);
            }
        } else {
            // When shouldRender declines, the renderer skips to the end of this group instead of
            // emitting its content again.
            renderable.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
