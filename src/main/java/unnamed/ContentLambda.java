/*
 * Draws one tile as composable layout nodes: a column holding a 28-unit rounded box with an
 * 18-unit icon, a 6-unit spacer and a text label. The stored flags choose the styling. Highlighted
 * and dark choose the box background, selected and dark choose the text color and weight, and the
 * stored color is used only for unselected text on a light theme. It is invoked with the composer
 * and its change flags, and it emits nodes directly through that composer.
 */
package unnamed;

import com.quatedor.radar.speedcam.R;

public final class ContentLambda implements SuspendFunction2 {
    public final boolean highlighted;
    public final boolean dark;
    public final boolean selected;
    /**
     * This is the text color for a tile that is neither selected nor dark. It is never applied to
     * the background.
     */
    public final long color;
    public final String text;
    /**
     * Passed to ComposableLambdas.painter to build the icon drawn inside the box.
     */
    public final Integer iconResId;

    public ContentLambda(boolean highlighted, boolean dark, boolean selected, long color, long ignored, String text, Integer iconResId) {
        this.highlighted = highlighted;
        this.dark = dark;
        this.selected = selected;
        this.color = color;
        this.text = text;
        this.iconResId = iconResId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeRuntime composeRuntime = (ComposeRuntime) obj;
        long textColor;
        int intValue = ((Integer) obj2).intValue();
        // The second argument is false only when the two low bits of the flags equal 2 (flags 6: 6
        // & 3 = 2). When shouldExecute returns false, the whole tile is skipped.
        if (composeRuntime.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            ComposeRuntime composeRuntime2 = composeRuntime;
            CoroutineContextLike coroutineContextLike = Sizing.padding(Spacing.defaultModifier, 4.0f, 7.0f);
            ColumnMeasurePolicy columnMeasurePolicy = LayoutFactory.columnMeasurePolicy(AppHelpers.arrangement, Alignments.columnAlignment, composeRuntime2, 54);
            // The long compound key hash is folded to an int so it can be stored on the emitted
            // column node alongside the current composition locals.
            int compoundKeyHash = Long.hashCode(composeRuntime2.compoundKeyHash);
            ComponentScope locals = composeRuntime.currentCompositionLocalMap();
            CoroutineContextLike modifier = Layout3.materialize(composeRuntime2, coroutineContextLike);
            // Opens the column node. A fresh layout node is created while inserting, and the
            // existing one is reused otherwise. Its measure policy, locals, key hash and modifier
            // are then set, and it stays open until the endGroup(true) at the end.
            composeRuntime.startReusableNode();
            if (composeRuntime.inserting) {
                composeRuntime.createNode(Lists.layoutNodeFactory);
            } else {
                composeRuntime.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.measurePolicy, composeRuntime2, columnMeasurePolicy);
            ComposerUpdater.set(ComposeNodeFields.localMap, composeRuntime2, locals);
            ComposerUpdater.set(ComposeNodeFields.keyHash, composeRuntime2, Integer.valueOf(compoundKeyHash));
            ComposerUpdater.syncKeyHash(composeRuntime2);
            ComposerUpdater.set(ComposeNodeFields.modifier, composeRuntime2, modifier);
            Theme2 theme2 = Theme2.instance;
            CoroutineContextLike boxModifier = Spacing.size(theme2, 28.0f);
            boolean highlighted = this.highlighted;
            boolean dark = this.dark;
            boolean selected = this.selected;
            CoroutineContextLike coroutineContextLike2;
            // Icon background depends on highlight, selection and theme
            if (highlighted) {
                long backgroundColor;
                // Each color path opens its own replace group with a distinct key and closes it
                // before leaving, so the composer can tell which path ran. The start and end calls
                // must stay balanced.
                composeRuntime.startReplaceGroup(-718331475);
                if (dark) {
                    composeRuntime.startReplaceGroup(115382942);
                    backgroundColor = ParcelWriter.colorResource(R.color.colorSplash, composeRuntime2);
                    composeRuntime.endGroup(false);
                } else {
                    composeRuntime.startReplaceGroup(115389119);
                    backgroundColor = ParcelWriter.colorResource(R.color.endIconColor, composeRuntime2);
                    composeRuntime.endGroup(false);
                }
                coroutineContextLike2 = Backgrounds.background(theme2, backgroundColor, Shapes.rounded(8.0f));
                composeRuntime.endGroup(false);
            } else {
                long backgroundColor;
                composeRuntime.startReplaceGroup(-717564070);
                if (selected) {
                    composeRuntime.startReplaceGroup(115407211);
                    if (dark) {
                        composeRuntime.startReplaceGroup(115407366);
                        composeRuntime.endGroup(false);
                        // Nothing is read from composition on this path, so the group is closed
                        // before the fixed color is built.
                        backgroundColor = CoroutineBuilders.color(4281813603L);
                    } else {
                        composeRuntime.startReplaceGroup(115414248);
                        // The light selected background is the theme primary color with its alpha
                        // set to 0.15.
                        backgroundColor = ColorUtil.withAlpha(0.15f, ((ThemeColors) composeRuntime2.consume(LocalThemeColors.local)).primary);
                        composeRuntime.endGroup(false);
                    }
                    composeRuntime.endGroup(false);
                } else {
                    composeRuntime.startReplaceGroup(115422809);
                    if (dark) {
                        composeRuntime.startReplaceGroup(115423142);
                        composeRuntime.endGroup(false);
                        backgroundColor = CoroutineBuilders.color(4281153352L);
                    } else {
                        composeRuntime.startReplaceGroup(115429598);
                        // The light unselected background is the theme surface color, unchanged.
                        backgroundColor = ((ThemeColors) composeRuntime2.consume(LocalThemeColors.local)).surface;
                        composeRuntime.endGroup(false);
                    }
                    composeRuntime.endGroup(false);
                }
                coroutineContextLike2 = Backgrounds.background(theme2, backgroundColor, Shapes.rounded(8.0f));
                composeRuntime.endGroup(false);
            }
            // The background is chained after the 28-unit size, so the 8-unit rounded fill covers
            // exactly that square.
            boxModifier = boxModifier.then(coroutineContextLike2);
            IntrinsicMeasurePolicy boxPolicy = ProviderHelpers.boxMeasurePolicy(Alignments.boxAlignment, false);
            intValue = Long.hashCode(composeRuntime2.compoundKeyHash);
            ComponentScope boxLocals = composeRuntime.currentCompositionLocalMap();
            boxModifier = Layout3.materialize(composeRuntime2, boxModifier);
            // Opens a second node, the icon box nested in the column, with the same
            // create-or-reuse sequence. Here CompositeKeyHelper.update writes the key hash in
            // place of the separate set and sync calls used for the column.
            composeRuntime.startReusableNode();
            if (composeRuntime.inserting) {
                composeRuntime.createNode(Lists.layoutNodeFactory);
            } else {
                composeRuntime.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.measurePolicy, composeRuntime2, boxPolicy);
            ComposerUpdater.set(ComposeNodeFields.localMap, composeRuntime2, boxLocals);
            CompositeKeyHelper.update(intValue, composeRuntime2, ComposeNodeFields.keyHash, composeRuntime2);
            ComposerUpdater.set(ComposeNodeFields.modifier, composeRuntime2, boxModifier);
            composeRuntime.startReplaceGroup(-368109354);
            Card.icon(ComposableLambdas.painter(this.iconResId, 0, composeRuntime2), null, Spacing.size(theme2, 18.0f), null, null, 0.0f, null, composeRuntime2, 440, 120);
            composeRuntime.endGroup(false);
            // Closes the box node. The column stays open for the spacer and the label.
            composeRuntime.endGroup(true);
            ValueLookup.spacer(composeRuntime2, Spacing.height(theme2, 6.0f));
            long fontSize = TextUnits.sp(11);
            long lineHeight = TextUnits.sp(13);
            // Selected tiles use the strong weight. For example, selected=true with dark=false
            // gives the strong weight and the theme accentText color.
            FontWeight fontWeight = selected ? FontWeight.strong : FontWeight.regular;
            if (selected) {
                if (dark) {
                    composeRuntime.startReplaceGroup(115542908);
                    composeRuntime.endGroup(false);
                    textColor = ColorUtil.onDark;
                } else {
                    composeRuntime.startReplaceGroup(115544105);
                    textColor = ((ThemeColors) composeRuntime2.consume(LocalThemeColors.local)).accentText;
                    composeRuntime.endGroup(false);
                }
            } else {
                // Text color ignores the highlight flag: dark gives ColorUtil.onDark, and a light
                // theme gives the stored color.
                textColor = dark ? ColorUtil.onDark : this.color;
            }
            CoroutineContextLike textModifier = Spacing.fillMaxWidth(theme2, 1.0f);
            KeyboardOptions keyboardOptions = new KeyboardOptions(3);
            // The label fills the column width at 11 sp, with a 13 sp line height.
            TextComponents.text(this.text, textModifier, textColor, fontSize, null, fontWeight, null, 0L, keyboardOptions, lineHeight, 2, false, 2, 0, null, null, composeRuntime2, 24624, 25008, 238504);
            // Closes the column node opened near the top.
            composeRuntime.endGroup(true);
        } else {
            // Keeps what was composed before, without emitting any nodes.
            composeRuntime.skipToGroupEnd();
        }
        return Unit.instance;
    }
}
