/*
 * Renders one of two bottom-sheet bodies from the same object, chosen by the mode byte each
 * constructor fixes. The two constructors fill the same final fields with different types, and
 * invoke casts them back according to that mode. In mode 0 the layout nests a root column, a
 * header box with a title column, a card, and a body column that holds the info card, a row of two
 * buttons and a hint. In mode 1 it draws a title, then a grid or a list of navigation items, then
 * a confirm button. Each click handler is remembered and rebuilt only when the inputs it captures
 * change.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.quatedor.radar.speedcam.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

// Mode 0 renders the Bluetooth disclaimer sheet, mode 1 the navigation selector.
public final class BluetoothDisclaimerContent implements ContentRenderer {
    /**
     * Set only by the constructors: 0 by the sheet constructor, 1 by the selector one; invoke
     * treats any value other than 0 as the selector.
     */
    public final byte mode;
    /**
     * Mode 0: the ImageSource given to the root column's pressable modifier. Mode 1: the list of
     * navigation items shown in the grid or list.
     */
    public final Object primary;
    /**
     * Mode 0 picks the info card's border colour and the hint text. Mode 1 picks a grid or a list,
     * and a fixed-width or full-width button.
     */
    public final boolean deviceEnabled;
    /**
     * Mode 0: the Activity captured by the card and activate click handlers. Mode 1: the
     * NavigationTarget, whose ordinal is compared to decide when item content and the click
     * handler are rebuilt.
     */
    public final Object host;
    /**
     * Mode 0: the FirebaseAnalytics instance passed into every click handler. Mode 1: the
     * BooleanCallback captured by the confirm button's click.
     */
    public final Object extra;
    /**
     * Mode 0: the BluetoothAdapter captured by the card and activate handlers. Mode 1: the
     * animated colour that gives the confirm button's colours.
     */
    public final Object slot;
    /**
     * Mode 0: state handed to the card content lambda and the activate handler. Mode 1: selection
     * state handed to the item content.
     */
    public final MutableState onAccept;
    /**
     * Scope captured by the dismiss handler in mode 0 and by the confirm handler in mode 1.
     */
    public final LazyListState navigator;
    /**
     * Mode 0: the dismiss Action2 wrapped by the outlined button's handler. Mode 1: a MutableState
     * passed to the confirm handler.
     */
    public final Object onDismiss;
    /**
     * Mode 0: the IconContent used as the activate box's indication. Mode 1: the description
     * string shown in the button content.
     */
    public final Object detail;
    /**
     * Mode 0: the Action2 run through the activate handler. Mode 1: the label string shown in the
     * button content.
     */
    public final Object title;
    /**
     * Mode 0: passed to the dismiss handler. Mode 1: its Boolean value disables the confirm button
     * while it is true.
     */
    public final MutableState onOpen;

    /**
     * Builds the disclaimer sheet. All fields are final, so the casts in the mode-0 branch always
     * match the types stored here.
     */
    public BluetoothDisclaimerContent(ImageSource imageSource, boolean enabled, Activity activity, FirebaseAnalytics firebaseAnalytics, BluetoothAdapter bluetoothAdapter, MutableState acceptState, LazyListState scope, Action2 dismissAction, IconContent iconContent, Action2 activateAction, MutableState openState) {
        this.mode = (byte) 0;
        this.primary = imageSource;
        this.deviceEnabled = enabled;
        this.host = activity;
        this.extra = firebaseAnalytics;
        this.slot = bluetoothAdapter;
        this.onAccept = acceptState;
        this.navigator = scope;
        this.onDismiss = dismissAction;
        this.detail = iconContent;
        this.title = activateAction;
        this.onOpen = openState;
    }

    /**
     * Builds the navigation selector. It stores the list, target, callback and strings in the same
     * fields mode 0 uses for other types.
     */
    public BluetoothDisclaimerContent(boolean enabled, ArrayList items, NavigationTarget target, MutableState selectionState, LazyListState scope, BooleanCallback callback, MutableState openState, AnimatedValue2 containerState, MutableState dismissState, String label, String description) {
        this.mode = (byte) 1;
        this.deviceEnabled = enabled;
        this.primary = items;
        this.host = target;
        this.onAccept = selectionState;
        this.navigator = scope;
        this.extra = callback;
        this.onOpen = openState;
        this.slot = containerState;
        this.onDismiss = dismissState;
        this.title = label;
        this.detail = description;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Reads every field into a local once, before the switch, so each branch only casts the
        // values it needs.
        byte currentMode = this.mode;
        Unit unit = Unit.INSTANCE;
        Tag nodeFactory = LayoutNodes.factory;
        Sentinel empty = RememberSentinel.empty;
        Object detailValue = this.detail;
        Object titleValue = this.title;
        Object dismissValue = this.onDismiss;
        Object slotValue = this.slot;
        Object extraValue = this.extra;
        Object hostValue = this.host;
        Object primaryValue = this.primary;
        boolean enabled = this.deviceEnabled;
        switch (currentMode) {
            case 0:
                ImageSource imageSource = (ImageSource) primaryValue;
                Activity activity = (Activity) hostValue;
                FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) extraValue;
                BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) slotValue;
                Action2 dismissAction = (Action2) dismissValue;
                IconContent iconContent = (IconContent) detailValue;
                Action2 activateAction = (Action2) titleValue;
                // Arguments follow a fixed contract: the column scope, the composer, then an
                // Integer of change flags. A wrong type throws ClassCastException.
                ColumnScope2 columnScope = (ColumnScope2) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // Called only to throw NullPointerException when the scope is null; the scope is
                // not used after this.
                columnScope.getClass();
                // With flags 16 the call gets 0 and false; with 17 it gets 1 and true. When it
                // returns false, the branch skips the group instead of emitting anything.
                if (composer.shouldUpdate(intValue & 1, (intValue & 17) != 16)) {
                    Modifier modifierBase = Modifier.EMPTY;
                    // Root column: full width, pressable through the image source, padded only by
                    // the fourth value, 16.
                    Modifier2 rootModifier = Sizing.paddingMasked(Pressable.withSource(SizeModifiers.fillWidth(modifierBase, 1.0f), imageSource, true), 0.0f, 0.0f, 0.0f, 16.0f, 7);
                    AkDegreeProvider centerHorizontally = Strings.horizontalCenter;
                    VerticalArrangement top = Alignments.top;
                    ColumnMeasurePolicy rootPolicy = ColumnLayouts.measurePolicy(top, centerHorizontally, composer, 48);
                    // Each layout node repeats one sequence: take the composite-key hash, the
                    // local scope and the materialized modifier, start a node group, create the
                    // node when inserting or reuse it otherwise, then set the policy, locals, key
                    // hash and modifier. The setters need the node, so they must come after
                    // createNode or useNode.
                    int hashCode = Long.hashCode(composer.compositeKeyHash);
                    Composer2 rootLocals = composer.currentCompositionLocalScope();
                    Modifier2 rootMaterialized = Modifiers.materialize(composer, rootModifier);
                    Logger5.instance.getClass();
                    composer.startNodeGroup();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeKeys.setMeasurePolicy;
                    ComposeRuntime.set(setMeasurePolicy, composer, rootPolicy);
                    Function2 setLocalMap = ComposeKeys.setLocalMap;
                    ComposeRuntime.set(setLocalMap, composer, rootLocals);
                    Integer hashValue = Integer.valueOf(hashCode);
                    Function2 setKeyHash = ComposeKeys.setKeyHash;
                    ComposeRuntime.set(setKeyHash, composer, hashValue);
                    ComposeRuntime.finishKeyHash(composer);
                    Function2 setModifier = ComposeKeys.setModifier;
                    ComposeRuntime.set(setModifier, composer, rootMaterialized);
                    // Header box, full width, that centres a column holding the title and
                    // subtitle.
                    Modifier2 headerModifier = Sizing.paddingMasked(SizeModifiers.fillWidth(modifierBase, 1.0f), 0.0f, 24.0f, 0.0f, 12.0f, 5);
                    BoxAlignment center = Strings.center;
                    MeasurePolicy headerPolicy = ComposableHelpers.boxPolicy(center, false);
                    int headerHash = Long.hashCode(composer.compositeKeyHash);
                    Composer2 headerLocals = composer.currentCompositionLocalScope();
                    Modifier2 headerMaterialized = Modifiers.materialize(composer, headerModifier);
                    composer.startNodeGroup();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeRuntime.set(setMeasurePolicy, composer, headerPolicy);
                    ComposeRuntime.set(setLocalMap, composer, headerLocals);
                    AnalyticsBundleFactory.applyKeyHash(headerHash, composer, setKeyHash, composer);
                    ComposeRuntime.set(setModifier, composer, headerMaterialized);
                    ColumnMeasurePolicy titlePolicy = ColumnLayouts.measurePolicy(top, centerHorizontally, composer, 48);
                    int titleHash = Long.hashCode(composer.compositeKeyHash);
                    Composer2 titleLocals = composer.currentCompositionLocalScope();
                    Modifier2 titleMaterialized = Modifiers.materialize(composer, modifierBase);
                    composer.startNodeGroup();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeRuntime.set(setMeasurePolicy, composer, titlePolicy);
                    ComposeRuntime.set(setLocalMap, composer, titleLocals);
                    AnalyticsBundleFactory.applyKeyHash(titleHash, composer, setKeyHash, composer);
                    ComposeRuntime.set(setModifier, composer, titleMaterialized);
                    // Title uses bold titleLarge; the subtitle below it uses bodyMedium with a top
                    // padding of 4.
                    String toolbarTitle = ResourcesHelper.stringResource(R.string.disclaimer_toolbar_title, composer);
                    TextStyle titleStyle = ThemeHelper.typography(composer).titleLarge;
                    FontWeight bold = FontWeight.bold;
                    TextComponents.text(toolbarTitle, null, 0L, 0L, null, bold, null, 0L, new KeyboardOptions(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 1572864, 0, 129982);
                    String toolbarSubtitle = ResourcesHelper.stringResource(R.string.disclaimer_toolbar_subtitle, composer);
                    TextStyle subtitleStyle = ThemeHelper.typography(composer).bodyMedium;
                    TextComponents.text(toolbarSubtitle, Sizing.paddingMasked(modifierBase, 0.0f, 4.0f, 0.0f, 0.0f, 13), 0L, 0L, null, null, null, 0L, new KeyboardOptions(3), 0L, 0, false, 0, 0, null, subtitleStyle, composer, 48, 0, 130044);
                    // Closes the title column, then the header box. This makes the card that
                    // follows a sibling of the header inside the root column.
                    composer.endReplaceableGroup(true);
                    composer.endReplaceableGroup(true);
                    // Header card at 85% width with 24/12 padding, 16 corner radius and elevation
                    // 4; its content is the shared headerContent.
                    Alignments.card(Sizing.paddingSymmetric(SizeModifiers.fillWidth(modifierBase, 0.85f), 24.0f, 12.0f), Shapes.rounded(16.0f), null, Spacer.cardElevation(62, 4.0f), null, NodeContext.headerContent, composer, 196614, 20);
                    // Body column with horizontal padding 24. It stays open until the hint below
                    // it has been emitted.
                    Modifier2 bodyModifier = Sizing.paddingSymmetricMasked(modifierBase, 24.0f, 0.0f, 2);
                    ColumnMeasurePolicy bodyPolicy = ColumnLayouts.measurePolicy(top, centerHorizontally, composer, 48);
                    int bodyHash = Long.hashCode(composer.compositeKeyHash);
                    Composer2 bodyLocals = composer.currentCompositionLocalScope();
                    Modifier2 bodyMaterialized = Modifiers.materialize(composer, bodyModifier);
                    composer.startNodeGroup();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeRuntime.set(setMeasurePolicy, composer, bodyPolicy);
                    ComposeRuntime.set(setLocalMap, composer, bodyLocals);
                    AnalyticsBundleFactory.applyKeyHash(bodyHash, composer, setKeyHash, composer);
                    ComposeRuntime.set(setModifier, composer, bodyMaterialized);
                    String bodyText = ResourcesHelper.stringResource(R.string.bluetooth_text_new, composer);
                    TextStyle bodyStyle = ThemeHelper.typography(composer).bodyLarge;
                    TextComponents.text(bodyText, Sizing.paddingMasked(modifierBase, 0.0f, 0.0f, 0.0f, 14.0f, 7), 0L, 0L, null, null, null, 0L, new KeyboardOptions(3), 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 130044);
                    // Card background: surfaceVariant at 60% alpha, the same in both enabled
                    // states.
                    long containerColor = ColorUtil.withAlpha(0.6f, ThemeHelper.colors(composer).surfaceVariant);
                    long borderTarget;
                    // Border target is primary at 0.6 alpha when enabled, otherwise outlineVariant
                    // at 0.35. Each branch sits in its own keyed replaceable group.
                    if (enabled) {
                        composer.startReplaceableGroup(-1905993375);
                        borderTarget = ColorUtil.withAlpha(0.6f, ThemeHelper.colors(composer).primary);
                        composer.endReplaceableGroup(false);
                    } else {
                        composer.startReplaceableGroup(-1905989076);
                        borderTarget = ColorUtil.withAlpha(0.35f, ThemeHelper.colors(composer).outlineVariant);
                        composer.endReplaceableGroup(false);
                    }
                    // Animates toward the chosen border colour with a 220 tween, labelled
                    // infoBorder, so a change in the enabled flag fades the border instead of
                    // snapping it.
                    AnimatedValue2 borderColor = AnimationHelper.animateColor(borderTarget, NotificationHelper.tween(220, 0, null, 6), "infoBorder", composer, 432, 8);
                    Modifier2 cardModifier = Backgrounds.clip(Sizing.paddingMasked(SizeModifiers.fillWidth(modifierBase, 1.0f), 0.0f, 0.0f, 0.0f, 14.0f, 7), Shapes.rounded(16.0f));
                    Object rememberedCardSource = composer.rememberedValue();
                    // Reuses the remembered interaction source and creates a new one only when the
                    // slot holds the empty sentinel.
                    InteractionSource cardInteractions = (InteractionSource) (rememberedCardSource == empty ? ModeResolver.newInteractionSource(composer) : rememberedCardSource);
                    // The non-short-circuit | makes every changed() call run on each pass. The
                    // handler is rebuilt when the activity, analytics or adapter differs, or when
                    // nothing is stored yet.
                    boolean cardChanged = composer.changed(activity) | composer.changed(firebaseAnalytics) | composer.changed(bluetoothAdapter);
                    Object cardClick = composer.rememberedValue();
                    if (cardChanged || cardClick == empty) {
                        cardClick = new ActivityCallback(activity, firebaseAnalytics, bluetoothAdapter, (byte) 5);
                        composer.updateRememberedValue(cardClick);
                    }
                    MutableState acceptState = this.onAccept;
                    // Clickable info card: rounded 16, a 1-wide border in the animated colour, and
                    // a content lambda built from the enabled flag and the accept state.
                    Alignments.card(AppHelpers.clickable(cardModifier, cardInteractions, null, false, null, (Action2) cardClick, 28), Shapes.rounded(16.0f), Spacer.cardColors(containerColor, 0L, composer, 24576, 14), null, RadarUiComposables.border(1.0f, ((ColorUtil) borderColor.getValue()).value), ComposableLambdas.lambda(277326475, new ComposeScreenLambda(enabled, acceptState, (byte) 1), composer), composer, 196608, 8);
                    Modifier2 rowModifier = Sizing.paddingMasked(SizeModifiers.fillWidth(modifierBase, 1.0f), 0.0f, 8.0f, 0.0f, 0.0f, 13);
                    // Button row: 12 spacing between children, children centred vertically, top
                    // padding 8.
                    Layout2 rowPolicy = BoxLayout.rowPolicy(new Spacing(12.0f, new SpacingAlignment((byte) 5)), Strings.centerVertically, composer, 6);
                    int rowHash = Long.hashCode(composer.compositeKeyHash);
                    Composer2 rowLocals = composer.currentCompositionLocalScope();
                    Modifier2 rowMaterialized = Modifiers.materialize(composer, rowModifier);
                    composer.startNodeGroup();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeRuntime.set(setMeasurePolicy, composer, rowPolicy);
                    ComposeRuntime.set(setLocalMap, composer, rowLocals);
                    AnalyticsBundleFactory.applyKeyHash(rowHash, composer, setKeyHash, composer);
                    ComposeRuntime.set(setModifier, composer, rowMaterialized);
                    // Dismiss handler is rebuilt when the analytics instance or the scope changes,
                    // or when a different dismiss action instance arrives.
                    boolean analyticsChanged = composer.changed(firebaseAnalytics);
                    LazyListState scope = this.navigator;
                    boolean dismissChanged = analyticsChanged | composer.changed(scope) | composer.changedInstance(dismissAction);
                    Object dismissClick = composer.rememberedValue();
                    if (dismissChanged || dismissClick == empty) {
                        dismissClick = new AnalyticsAction(firebaseAnalytics, dismissAction, scope, this.onOpen, (byte) 1);
                        composer.updateRememberedValue(dismissClick);
                    }
                    Action2 onDismissClick = (Action2) dismissClick;
                    // Row weight must be positive; it is capped at Float.MAX_VALUE.
                    if (!(1.0f > 0.0)) {
                        ErrorHelper.illegalArgument("invalid weight; must be greater than zero");
                    }
                    // Both controls use weight 1 with fill and a height of 48, so they split the
                    // row width equally after the 12 spacing.
                    Modifier2 dismissModifier = SizeModifiers.height(new Weight(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true), 48.0f);
                    RoundedCornerShape dismissShape = Shapes.rounded(10.0f);
                    PaddingSpec contentPadding = ButtonDefaults.contentPadding;
                    // Outlined dismiss button: 10 corner radius, onSurfaceVariant content, a
                    // 1-wide outlineVariant border at 0.6 alpha.
                    Buttons.outlinedButton(onDismissClick, dismissModifier, false, dismissShape, ButtonDefaults.outlinedColors(0L, ThemeHelper.colors(composer).onSurfaceVariant, composer, 13), RadarUiComposables.border(1.0f, ColorUtil.withAlpha(0.6f, ThemeHelper.colors(composer).outlineVariant)), null, NodeContext.dismissContent, composer, 805306368, 420);
                    if (!(1.0f > 0.0)) {
                        ErrorHelper.illegalArgument("invalid weight; must be greater than zero");
                    }
                    // Activate control is a clickable box, not a button. It is clipped to radius
                    // 10, and its indication comes from the iconContent field.
                    Modifier2 activateModifier = Indications.indication(Backgrounds.clip(SizeModifiers.height(new Weight(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true), 48.0f), Shapes.rounded(10.0f)), iconContent, null, 6);
                    Object rememberedActivateSource = composer.rememberedValue();
                    InteractionSource activateInteractions = (InteractionSource) (rememberedActivateSource == empty ? ModeResolver.newInteractionSource(composer) : rememberedActivateSource);
                    // Rebuilt when the activity, analytics, adapter or the activate action
                    // instance changes. The accept state is captured but is not part of this
                    // check.
                    boolean activateChanged = composer.changed(activity) | composer.changed(firebaseAnalytics) | composer.changedInstance(activateAction) | composer.changed(bluetoothAdapter);
                    Object activateClick = composer.rememberedValue();
                    if (activateChanged || activateClick == empty) {
                        activateClick = new ClickAction(activity, firebaseAnalytics, activateAction, bluetoothAdapter, acceptState, (byte) 3);
                        composer.updateRememberedValue(activateClick);
                    }
                    Modifier2 activateClickable = AppHelpers.clickable(activateModifier, activateInteractions, null, false, null, (Action2) activateClick, 28);
                    MeasurePolicy activatePolicy = ComposableHelpers.boxPolicy(center, false);
                    int activateHash = Long.hashCode(composer.compositeKeyHash);
                    Composer2 activateLocals = composer.currentCompositionLocalScope();
                    Modifier2 activateMaterialized = Modifiers.materialize(composer, activateClickable);
                    composer.startNodeGroup();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeRuntime.set(setMeasurePolicy, composer, activatePolicy);
                    ComposeRuntime.set(setLocalMap, composer, activateLocals);
                    AnalyticsBundleFactory.applyKeyHash(activateHash, composer, setKeyHash, composer);
                    ComposeRuntime.set(setModifier, composer, activateMaterialized);
                    // Label in bold onPrimary, placed at the centre of the activate box.
                    TextComponents.text(ResourcesHelper.stringResource(R.string.activate, composer), null, ThemeHelper.colors(composer).onPrimary, 0L, null, bold, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1572864, 0, 262074);
                    // Closes the activate box, then the button row. The hint that follows goes
                    // back into the body column.
                    composer.endReplaceableGroup(true);
                    composer.endReplaceableGroup(true);
                    int hintGroupKey;
                    int hintRes;
                    // Enabled shows the change-device hint; disabled shows the tap-card hint. Each
                    // has its own group key passed with the resource id.
                    if (enabled) {
                        hintGroupKey = -1905781774;
                        hintRes = R.string.bt_disclaimer_change_device_hint;
                    } else {
                        hintGroupKey = -1905778099;
                        hintRes = R.string.bt_disclaimer_tap_card_hint;
                    }
                    String hint = ModeResolver.groupedString(composer, hintGroupKey, hintRes, composer, false);
                    TextStyle hintStyle = ThemeHelper.typography(composer).bodyMedium;
                    long hintColor = ThemeHelper.colors(composer).onSurfaceVariant;
                    TextComponents.text(hint, Sizing.paddingMasked(SizeModifiers.fillWidth(modifierBase, 1.0f), 0.0f, 10.0f, 0.0f, 0.0f, 13), hintColor, 0L, null, null, null, 0L, new KeyboardOptions(3), 0L, 0, false, 0, 0, null, hintStyle, composer, 48, 0, 130040);
                    // Closes the body column, then the root column. This balances the six node
                    // groups this branch started.
                    composer.endReplaceableGroup(true);
                    composer.endReplaceableGroup(true);
                } else {
                    // Skipping leaves the previously emitted sheet in place unchanged.
                    composer.skipCurrentGroup();
                }
                return unit;
            default:
                ArrayList items = (ArrayList) primaryValue;
                NavigationTarget target = (NavigationTarget) hostValue;
                BooleanCallback callback = (BooleanCallback) extraValue;
                AnimatedValue2 containerState = (AnimatedValue2) slotValue;
                MutableState dismissState = (MutableState) dismissValue;
                String label = (String) titleValue;
                String description = (String) detailValue;
                ColumnScope2 selectorScope = (ColumnScope2) obj;
                Composer navComposer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                // Throws NullPointerException for a null scope; the scope is otherwise unused.
                selectorScope.getClass();
                if (navComposer.shouldUpdate(flags & 1, (flags & 17) != 16)) {
                    Modifier modifierBase = Modifier.EMPTY;
                    Modifier2 columnModifier = Sizing.paddingMasked(SizeModifiers.fillWidth(modifierBase, 1.0f), 0.0f, 0.0f, 0.0f, 16.0f, 7);
                    // Selector column is aligned to the start edge, unlike mode 0's centred
                    // columns.
                    ColumnMeasurePolicy columnPolicy = ColumnLayouts.measurePolicy(Alignments.top, Strings.horizontalStart, navComposer, 0);
                    int columnHash = Long.hashCode(navComposer.compositeKeyHash);
                    Composer2 columnLocals = navComposer.currentCompositionLocalScope();
                    Modifier2 columnMaterialized = Modifiers.materialize(navComposer, columnModifier);
                    Logger5.instance.getClass();
                    navComposer.startNodeGroup();
                    if (navComposer.inserting) {
                        navComposer.createNode(nodeFactory);
                    } else {
                        navComposer.useNode();
                    }
                    ComposeRuntime.set(ComposeKeys.setMeasurePolicy, navComposer, columnPolicy);
                    ComposeRuntime.set(ComposeKeys.setLocalMap, navComposer, columnLocals);
                    Integer columnHashValue = Integer.valueOf(columnHash);
                    ComposeRuntime.set(ComposeKeys.setKeyHash, navComposer, columnHashValue);
                    ComposeRuntime.finishKeyHash(navComposer);
                    ComposeRuntime.set(ComposeKeys.setModifier, navComposer, columnMaterialized);
                    String selectorTitle = ResourcesHelper.stringResource(R.string.navigation_selector_title, navComposer);
                    // Title is padded 24 on three sides and 10 on the fourth, in bold titleLarge.
                    Modifier2 titleModifier = Sizing.padding(SizeModifiers.fillWidth(modifierBase, 1.0f), 24.0f, 24.0f, 24.0f, 10.0f);
                    TextStyle selectorStyle = ((ThemeState) navComposer.consume(CompositionLocals.typography)).titleLarge;
                    TextComponents.text(selectorTitle, titleModifier, 0L, 0L, null, FontWeight.bold, null, 0L, new KeyboardOptions(3), 0L, 0, false, 0, 0, null, selectorStyle, navComposer, 1572864, 0, 129980);
                    MutableState selectionState = this.onAccept;
                    // Enabled shows a two-cell grid capped at 220 high with horizontal padding 8.
                    // Otherwise it shows a list capped at 360 high. Both branches use separate
                    // keyed groups.
                    if (enabled) {
                        navComposer.startReplaceableGroup(-1483717287);
                        SnapHelper cells = new SnapHelper(2);
                        Modifier2 gridModifier = Sizing.paddingSymmetricMasked(SizeModifiers.heightRange(SizeModifiers.fillWidth(modifierBase, 1.0f), 0.0f, 220.0f, 1), 8.0f, 0.0f, 2);
                        PaddingSpec gridPadding = Sizing.paddingValues(1, 0.0f);
                        // Item content is rebuilt when the list, the target's ordinal or the
                        // selection-state instance changes. Mode byte 0 is for grid content.
                        boolean gridChanged = navComposer.changed(items) | navComposer.changedInt(target.ordinal()) | navComposer.changedInstance(selectionState);
                        Object gridContent = navComposer.rememberedValue();
                        if (gridChanged || gridContent == empty) {
                            gridContent = new NavigationItemsContent(items, target, selectionState, (byte) 0);
                            navComposer.updateRememberedValue(gridContent);
                        }
                        Backgrounds.lazyGrid(cells, gridModifier, null, gridPadding, null, null, null, false, null, (BooleanCallback) gridContent, navComposer, 3120);
                        navComposer.endReplaceableGroup(false);
                    } else {
                        navComposer.startReplaceableGroup(-1482854712);
                        Modifier2 listModifier = SizeModifiers.heightRange(SizeModifiers.fillWidth(modifierBase, 1.0f), 0.0f, 360.0f, 1);
                        PaddingSpec listPadding = Sizing.paddingValues(1, 0.0f);
                        // Same rebuild rule as the grid, but with mode byte 1 for list content.
                        boolean listChanged = navComposer.changed(items) | navComposer.changedInt(target.ordinal()) | navComposer.changedInstance(selectionState);
                        Object listContent = navComposer.rememberedValue();
                        if (listChanged || listContent == empty) {
                            listContent = new NavigationItemsContent(items, target, selectionState, (byte) 1);
                            navComposer.updateRememberedValue(listContent);
                        }
                        ResourcesHelper.lazyColumn(390, 506, null, null, null, null, (BooleanCallback) listContent, navComposer, null, listModifier, listPadding, false);
                        navComposer.endReplaceableGroup(false);
                    }
                    // Space of 8 between the items and the confirm button.
                    Spacer.space(navComposer, SizeModifiers.height(modifierBase, 8.0f));
                    AnimatedValue2 openState = this.onOpen;
                    // The button stays disabled while the open state's value is true. A
                    // non-Boolean value would throw ClassCastException.
                    boolean buttonEnabled = !((Boolean) openState.getValue()).booleanValue();
                    Modifier2 baseModifier;
                    // Enabled: a fixed width of 300 centred horizontally. Otherwise: full width.
                    // Either way it gets 24/4 padding and a height of 44.
                    if (enabled) {
                        Modifier2 widthModifier = SizeModifiers.width(modifierBase, 300.0f);
                        AkDegreeProvider centered = Strings.horizontalCenter;
                        baseModifier = widthModifier.then(new Bias(centered));
                    } else {
                        baseModifier = SizeModifiers.fillWidth(modifierBase, 1.0f);
                    }
                    Modifier2 buttonModifier = SizeModifiers.height(Sizing.paddingSymmetric(baseModifier, 24.0f, 4.0f), 44.0f);
                    RoundedCornerShape buttonShape = Shapes.rounded(14.0f);
                    PaddingSpec defaultPadding = ButtonDefaults.contentPadding;
                    // Container and the third colour come from the animated value; the other two
                    // slots are transparent.
                    long buttonContainer = ((ColorUtil) containerState.getValue()).value;
                    long transparent = ColorUtil.transparent;
                    ColorRampEntry buttonColors = ButtonDefaults.buttonColors(buttonContainer, transparent, ((ColorUtil) containerState.getValue()).value, transparent, navComposer, 0);
                    ButtonElevation buttonElevation = ButtonDefaults.elevation(1.0f, 0.0f, 0.0f, 0.0f, 28);
                    LazyListState scope = this.navigator;
                    // Handler is rebuilt when the scope, the callback instance or the target's
                    // ordinal changes. The open and dismiss states are captured but not compared.
                    boolean buttonChanged = navComposer.changed(scope) | navComposer.changedInstance(callback) | navComposer.changedInt(target.ordinal());
                    Object buttonClick = navComposer.rememberedValue();
                    if (buttonChanged || buttonClick == empty) {
                        buttonClick = new ClickAction(callback, target, scope, openState, dismissState, (byte) 6);
                        navComposer.updateRememberedValue(buttonClick);
                    }
                    // Button content is a lambda built from the target, label and description.
                    Buttons.button((Action2) buttonClick, buttonModifier, buttonEnabled, buttonShape, buttonColors, buttonElevation, null, null, null, ComposableLambdas.lambda(169077172, new ComposeContentLambda(target, label, description, (byte) 1), navComposer), navComposer, 805306368, 448);
                    // Closes the single node group started for the selector column.
                    navComposer.endReplaceableGroup(true);
                } else {
                    navComposer.skipCurrentGroup();
                }
                return unit;
        }
    }
}
