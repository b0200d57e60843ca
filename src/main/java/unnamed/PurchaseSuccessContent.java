/*
 * Renders the purchase-success UI as a Compose-style callback whose branch is picked by the kind
 * byte. Kind 0 draws a rounded deep-blue surface and passes it, as content, a new instance of this
 * class with kind 2 carrying the same product and action. Kind 1 calls PaywallUi.PurchaseDialog
 * with the held product and action. Any other kind builds a centered column with a cached
 * lock-open icon, a bold title, a formatted message naming the product, and a full-width button
 * that fires the held action. Each branch returns VoidResult.INSTANCE.
 */
package unnamed;

import com.quatedor.radar.speedcam.R;

public final class PurchaseSuccessContent implements Callback2 {
    public final byte kind;
    public final ProductItem state;
    public final Finalizer content;

    /**
     * The third argument is ignored and the kind is fixed at 1, so an instance built this way
     * always takes the dialog branch of invoke.
     */
    public PurchaseSuccessContent(ProductItem state, Finalizer content, int unused) {
        this.kind = 1;
        this.state = state;
        this.content = content;
    }

    /**
     * The caller chooses the branch. 0 gives the surface, 1 gives the dialog, and any other value,
     * such as the 2 that case 0 passes, gives the card content.
     */
    public PurchaseSuccessContent(ProductItem state, Finalizer content, byte kind) {
        this.kind = kind;
        this.state = state;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeContext composer;
        Finalizer action;
        VoidResult unit = VoidResult.INSTANCE;
        byte b = this.kind;
        action = this.content;
        ProductItem product = this.state;
        switch (b) {
            case 0:
                composer = (ComposeContext) composerArg;
                // The body runs unless the changed flags' low two bits equal 2, which lets the
                // composer skip an unchanged call. When skipped, skipToGroupEnd keeps the group
                // structure in step.
                if (composer.shouldExecute(((Integer) changedArg).intValue() & 1, (((Integer) changedArg).intValue() & 3) != 2)) {
                    final long containerColor = PaywallUi.colorDeepBlue;
                    final RoundedShape successCardShape = RoundedShapes.rounded(28.0f);
                    float tonalElevation = 0.0f;
                    float shadowElevation = 0.0f;
                    // The surface's content lambda wraps a kind-2 instance, so case 0 and the
                    // default branch together form the card. The product and action move unchanged
                    // from this instance into the nested one.
                    Surfaces.surface(null, successCardShape, containerColor, 0L, tonalElevation, shadowElevation, null,
                            ComposableLambdas.composableLambda(1409161745, new PurchaseSuccessContent(product, action, (byte) 2), composer),
                            composer, 12583296, 121);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                composer = (ComposeContext) composerArg;
                ((Integer) changedArg).intValue();
                PaywallUi.PurchaseDialog(this.state, this.content, composer, IntUtils.changedFlags(1));
                return unit;
            default:
                composer = (ComposeContext) composerArg;
                if (composer.shouldExecute(((Integer) changedArg).intValue() & 1, (((Integer) changedArg).intValue() & 3) != 2)) {
                    final EmptyModifier iconModifier = EmptyModifier.INSTANCE;
                    final UiModifier centerModifier = Sizing.size(iconModifier, 28.0f);
                    final HorizontalBias columnAlignment = Alignments.CENTER_HORIZONTAL;
                    // The column spaces its children 16 units apart and centers them horizontally.
                    // The 28-unit size modifier built above is materialized and set on the node
                    // below.
                    final ColumnPolicy measureColumnLayout = LayoutFactory.column(new SpacedArrangement(16.0f, new TypeSwitchAdapter((byte) 5)), columnAlignment, composer, 54);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final ComponentScope columnScope = composer.currentScope();
                    final UiModifier materializedModifier = Layout3.applyModifier(composer, centerModifier);
                    // A fresh layout node is created while the composer is inserting; otherwise
                    // the existing node is reused. Either way, the setters that follow apply the
                    // measure policy, scope, key hash and modifier to that node, and endGroup
                    // closes it.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(LayoutNodes.CONSTRUCTOR);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(NodeSetters.MEASURE_POLICY, composer, measureColumnLayout);
                    Updaters.set(NodeSetters.LOCAL_MAP, composer, columnScope);
                    Integer boxedKeyHash = keyHash;
                    Updaters.set(NodeSetters.KEY_HASH, composer, boxedKeyHash);
                    // Reconcile runs between setting the key hash and setting the modifier. This
                    // keeps the setters in the same order on every call.
                    Updaters.reconcile(composer);
                    Updaters.set(NodeSetters.MODIFIER, composer, materializedModifier);
                    // Build and cache the lock-open icon on first use
                    VectorImage cachedIcon = IconCache.lockOpen;
                    if (cachedIcon == null) {
                        VectorBuilder builder = new VectorBuilder("Rounded.LockOpen", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = PathFillTypes.DEFAULT;
                        SolidFill fill = new SolidFill(ColorUtil.DEFAULT_FILL);
                        PathCommands path = new PathCommands();
                        path.moveTo(12.0F, 13.0F);
                        path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
                        path.reflectiveCurveToRelative(2.0F, -0.9F, 2.0F, -2.0F);
                        path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                        path.close();
                        path.moveTo(18.0F, 8.0F);
                        path.horizontalLineToRelative(-1.0F);
                        path.lineTo(17.0F, 6.0F);
                        path.curveToRelative(0.0F, -2.76F, -2.24F, -5.0F, -5.0F, -5.0F);
                        path.curveToRelative(-2.28F, 0.0F, -4.27F, 1.54F, -4.84F, 3.75F);
                        path.curveToRelative(-0.14F, 0.54F, 0.18F, 1.08F, 0.72F, 1.22F);
                        path.curveToRelative(0.53F, 0.14F, 1.08F, -0.18F, 1.22F, -0.72F);
                        path.curveTo(9.44F, 3.93F, 10.63F, 3.0F, 12.0F, 3.0F);
                        path.curveToRelative(1.65F, 0.0F, 3.0F, 1.35F, 3.0F, 3.0F);
                        path.verticalLineToRelative(2.0F);
                        path.lineTo(6.0F, 8.0F);
                        path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.verticalLineToRelative(10.0F);
                        path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.horizontalLineToRelative(12.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.lineTo(20.0F, 10.0F);
                        path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.close();
                        path.moveTo(18.0F, 19.0F);
                        path.curveToRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                        path.lineTo(7.0F, 20.0F);
                        path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                        path.verticalLineToRelative(-8.0F);
                        path.curveToRelative(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
                        path.horizontalLineToRelative(10.0F);
                        path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                        path.verticalLineToRelative(8.0F);
                        path.close();
                        VectorBuilder.addPath(builder, path.nodes, fill);
                        cachedIcon = builder.build();
                        // Because the built icon is stored in a static field, later compositions
                        // skip the path construction and reuse the same VectorImage.
                        IconCache.lockOpen = cachedIcon;
                    }
                    long accentColor = PaywallUi.colorAmber;
                    final UiModifier backgroundModifier = Spacing.size(iconModifier, 56.0f);
                    // The same amber is used at 10% alpha for the icon's 56-unit rounded
                    // background and at full strength for the icon tint. For example, alpha 0.1
                    // applied to colorAmber gives the faint halo.
                    long backgroundColor = ColorUtil.withAlpha(0.1f, accentColor);
                    UiModifier iconBackground = Backgrounds.background(backgroundModifier, backgroundColor, RoundedShapes.DEFAULT);
                    UiModifier contentScope = Sizing.size(iconBackground, 12.0f);
                    VectorIcons.draw(cachedIcon, null, contentScope, accentColor, composer, 3120, 0);
                    String str = StringResources.stringResource(R.string.gracias, composer);
                    long greeting = ColorUtil.TEXT_COLOR;
                    long titleSize = TextUnits.sp(24);
                    // The argument array is created before the title is drawn but filled only
                    // afterwards. Its single slot holds the product name that the formatted
                    // message string needs.
                    final Object[] formatArgs = new Object[1];
                    TextComponents.text(str, null, greeting, titleSize, null, FontWeights.BOLD, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1597824, 0, 262058);
                    // ProductFormatter.formatName reads the held product, so the message text
                    // depends on the same ProductItem that flowed in from case 0.
                    formatArgs[0] = ProductFormatter.formatName(this.state, composer);
                    String content2 = StringResources.stringResourceFormatted(R.string.purchase_success_message, formatArgs, composer);
                    long silver = PaywallUi.colorSilver;
                    long fontSize = TextUnits.sp(15);
                    long lineHeight = TextUnits.sp(22);
                    TextComponents.text(content2, null, silver, fontSize, null, null, null, 0L, new TextAlignment(3), lineHeight, 0, false, 0, 0, null, null, composer, 24960, 48, 259050);
                    // The button fills the full width and gets a minimum height of 48 units. Its
                    // explicit 16 by 8 padding is used in place of the default content padding
                    // read on the line below.
                    final UiModifier primaryModifier = Spacing.sizeIn(Spacing.fillMaxWidth(iconModifier, 1.0f), 48.0f, 0.0F, 2);
                    final RoundedShape primaryShape = RoundedShapes.rounded(14.0f);
                    final ContentInsets primaryPadding = new ContentInsets(16.0f, 8.0f, 16.0f, 8.0f);
                    ContentInsets defaultPadding = ButtonStyles.CONTENT_PADDING;
                    ButtonColorSet buttonColors = ButtonStyles.colors(accentColor, PaywallUi.colorNavy, 0L, 0L, composer, 12);
                    ContentLambda buttonLabel = ComposeUtils.BUTTON_LABEL;
                    // The Finalizer held since construction is passed as the button's first
                    // argument, so the action the caller supplied to the kind-0 surface is what
                    // this button triggers.
                    Buttons.button(this.content, primaryModifier, false, primaryShape, buttonColors, null, null, primaryPadding, null, buttonLabel, composer, 817889328, 356);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
