/*
 * Composes a radar detail column. It contains a header surface with the title and subtitle, then a
 * grid or list of items, a spacer and a confirm button. isExpanded chooses between a two- or
 * three-column grid and a plain list, and it also sets the button width. Item builders and the
 * click handler are remembered in the composer and rebuilt only when their inputs change. The
 * column layout node is started before any children are emitted and closed at the end.
 */
package unnamed;

import com.quatedor.radar.speedcam.Radars.RadarsComposeActivity;

import java.util.ArrayList;

public final class RadarDetailContent implements ComposableContent {
    public final boolean isExpanded;
    public final ArrayList items;
    public final GridScrollState scrollState;
    public final RadarsComposeActivity activity;
    public final PairAction onItemClick;
    public final Action2 onDismiss;
    public final TaskScope state;
    public final Action2 onConfirm;
    public final String title;
    public final String subtitle;
    public final StateHolder titleStyle;
    public final StateHolder textStyle;
    public final StateHolder buttonStyle;

    public RadarDetailContent(boolean isExpanded, ArrayList items, GridScrollState scrollState, RadarsComposeActivity activity, PairAction onItemClick, Action2 onDismiss, TaskScope state, Action2 onConfirm, String title, String subtitle, StateHolder titleStyle, StateHolder textStyle, StateHolder buttonStyle) {
        this.isExpanded = isExpanded;
        this.items = items;
        this.scrollState = scrollState;
        this.activity = activity;
        this.onItemClick = onItemClick;
        this.onDismiss = onDismiss;
        this.state = state;
        this.onConfirm = onConfirm;
        this.title = title;
        this.subtitle = subtitle;
        this.titleStyle = titleStyle;
        this.textStyle = textStyle;
        this.buttonStyle = buttonStyle;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ColumnScope2 columnScope = (ColumnScope2) p1;
        UiComposer composer = (UiComposer) p2;
        int i = ((Integer) p3).intValue();
        int i2 = RadarsComposeActivity.STABLE;
        // The body runs only when the composer says this group must execute; otherwise
        // skipToGroupEnd reuses the earlier output.
        if (composer.shouldExecute(i & 1, (i & 0x11) != 16)) {
            final EmptyModifier modifierRoot = EmptyModifier.INSTANCE;
            UiModifier fullWidth = SizeModifiers.fillMaxWidth(modifierRoot, 1.0f);
            UiModifier columnModifier = Sizing.paddingSides(fullWidth, 0.0f, 0.0f, 0.0f, 16.0f, 7);
            ColumnLayoutPolicy columnPolicy = ColumnPolicies.columnPolicy(Alignments.top, Strings.start, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            ComponentScope locals = composer.currentLocals();
            UiModifier materialized = Modifiers.materialize(composer, columnModifier);
            Logger5.companion.getClass();
            // A new layout node is created while inserting and reused otherwise, and its policy,
            // locals, key hash and modifier are set before the children are emitted.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.layoutNode);
            } else {
                composer.useNode();
            }
            CameraUpdates.set(ComposeKeys.setMeasurePolicy, composer, columnPolicy);
            CameraUpdates.set(ComposeKeys.setLocalMap, composer, locals);
            CameraUpdates.set(ComposeKeys.setKeyHash, composer, keyHash);
            CameraUpdates.applyNode(composer);
            CameraUpdates.set(ComposeKeys.setModifier, composer, materialized);
            LocalKey themeColors = ThemeState.colors;

            // The header surface uses the theme surface colour, and its content lambda captures
            // title and subtitle.
            Surfaces.draw(null, null, ((ColorPalette) composer.consume(themeColors)).surface, 0L, 0.0F, 0.0F, null, ComposableLambdas.lambda(945255834, new ComposeLambda2(this.title, this.subtitle), composer), composer, 12607488, 107);

            boolean cond = this.isExpanded;
            ArrayList itemList = this.items;
            GridScrollState scroll = this.scrollState;
            RadarsComposeActivity host = this.activity;
            PairAction itemClick = this.onItemClick;
            Action2 dismiss = this.onDismiss;
            StateHolder titleState = this.titleStyle;
            StateHolder textState = this.textStyle;
            EmptyMarker absent = Markers.EMPTY;
            // Each branch opens its own replace group with a distinct key and closes it, so
            // switching isExpanded replaces the content instead of mixing the two layouts.
            if (cond) {
                composer.startReplaceGroup(-701214785);
                composer.startReplaceGroup(-1269541084);
                // The upper 32 bits of the packed container size are taken as the width and
                // converted to dp; this read sits in its own nested group.
                float widthDp = ((DensityScale) composer.consume(ConfigKeys.density)).toDp((int) (((WindowStateImpl) (WindowState) composer.consume(ConfigKeys.windowInfo)).containerSize() >> 32));
                composer.endGroup(false);

                // Example: a width of 600 dp or more gives 3 columns, and 599.5 dp gives 2.
                int columns = FloatCompare.compare(widthDp, 600.0f) >= 0 ? 3 : 2;
                FixedColumns gridColumns = new FixedColumns(columns);
                UiModifier gridModifier = Sizing.paddingSymmetricMasked(SizeModifiers.heightIn(SizeModifiers.fillMaxWidth(modifierRoot, 1.0f), 0.0f, 440.0f, 1), 8.0f, 0.0f, 2);
                GeoPoint contentPadding = Sizing.insets(1, 0.0f);

                // The grid content is rebuilt only when items, scroll state, activity, item click
                // or dismiss change, or when nothing was remembered yet; titleStyle and textStyle
                // are not part of this check.
                boolean changed = composer.changedInstance(itemList) | composer.changed(scroll) | composer.changedInstance(host) | composer.changed(itemClick) | composer.changed(dismiss);
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == absent) {
                    // Byte 0 selects the grid form of RadarGridItems; the list branch passes 1.
                    RadarGridItems gridItems = new RadarGridItems(itemList, scroll, host, itemClick, dismiss, titleState, textState, (byte) 0);
                    composer.updateRememberedValue(gridItems);
                    rememberedValue = gridItems;
                }
                ContextSwitcher.verticalGrid(
                        gridColumns,
                        gridModifier,
                        null,
                        contentPadding,
                        null,
                        null,
                        null,
                        false,
                        null,
                        (BooleanCallback) rememberedValue,
                        composer,
                        3120
                );
                composer.endGroup(false);

            } else {
                // The list branch uses the same height cap of 440 as the grid, but without the
                // horizontal padding.
                composer.startReplaceGroup(-699100554);
                UiModifier listModifier = SizeModifiers.heightIn(SizeModifiers.fillMaxWidth(modifierRoot, 1.0f), 0.0f, 440.0f, 1);
                GeoPoint contentPadding = Sizing.insets(1, 0.0f);

                boolean changed = composer.changedInstance(itemList) | composer.changed(scroll) | composer.changedInstance(host) | composer.changed(itemClick) | composer.changed(dismiss);
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == absent) {
                    RadarGridItems listItems = new RadarGridItems(itemList, scroll, host, itemClick, dismiss, titleState, textState, (byte) 1);
                    composer.updateRememberedValue(listItems);
                    rememberedValue = listItems;
                }

                Resources2.lazyList(
                        390,
                        506,
                        null,
                        null,
                        null,
                        null,
                        (BooleanCallback) rememberedValue,
                        composer,
                        null,
                        listModifier,
                        contentPadding,
                        false
                );
                composer.endGroup(false);

            }
            // A fixed 6-unit spacer separates the items from the button.
            Spacers.spacer(composer, SizeModifiers.height(modifierRoot, 6.0f));

            boolean cond2 = this.isExpanded;
            TaskScope scope = this.state;
            Action2 confirm = this.onConfirm;

            // The click handler is rebuilt when state or onConfirm changes; buttonStyle is
            // captured but not checked.
            boolean changed = composer.changedInstance(scope) | composer.changed(confirm);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == absent) {
                ConfirmAction confirmAction = new ConfirmAction(confirm, scope, this.buttonStyle, (byte) 1);
                composer.updateRememberedValue(confirmAction);
                rememberedValue = confirmAction;
            }
            final Action2 onClick = (Action2) rememberedValue;
            UiModifier buttonWidth;
            // The expanded layout uses a 300-unit button centred in the column, and the compact
            // layout stretches it to full width.
            if (cond2) {
                UiModifier fixedWidth = SizeModifiers.width(modifierRoot, 300.0f);
                HorizontalBias centerBias = Strings.center;
                AlignElement alignElement = new AlignElement(centerBias);
                buttonWidth = fixedWidth.then(alignElement);
            } else {
                buttonWidth = SizeModifiers.fillMaxWidth(modifierRoot, 1.0f);
            }

            final UiModifier buttonModifier = SizeModifiers.height(Sizing.paddingSymmetric(buttonWidth, 24.0f, 4.0f), 42.0f);
            CornerShape buttonShape = ShapeFactory.rounded(14.0f);
            GeoPoint defaultPadding = ButtonStyles.contentPadding;

            // The button colours come from the theme primary and secondary colours plus copies of
            // them at alpha 0.35 and 0.6.
            Buttons.button(
                    onClick,
                    buttonModifier,
                    false,
                    buttonShape,
                    ButtonStyles.colors(
                            ((ColorPalette) composer.consume(themeColors)).primary,
                            ((ColorPalette) composer.consume(themeColors)).secondary,
                            ColorUtil.withAlpha(0.35f, ((ColorPalette) composer.consume(themeColors)).primary),
                            ColorUtil.withAlpha(0.6f, ((ColorPalette) composer.consume(themeColors)).secondary),
                            composer,
                            0
                    ),
                    ButtonStyles.elevation(1.0f, 0.0f, 1.0f, 1.0f, 0),
                    null,
                    null,
                    null,
                    Modifiers.buttonContent,
                    composer,
                    805306368,
                    452
            );

            // This closes the group opened by startNode, balancing the column node.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
