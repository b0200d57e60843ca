/*
 * Draws one of two tutorial panels into a Composer, chosen by variant. Variant 0 builds a padded
 * column listing radar types with icons and ending in a colored button row. Any other value builds
 * a directions panel with position and destination cards, a divider and three example
 * instructions. Each layout node follows one sequence: compute its measure policy, key hash, scope
 * and modifier, start the node, create or reuse it, set those four values, emit its children, and
 * close it with endGroup(true). highContrast picks the text and card colors, and color tints the
 * button and several icons.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.quatedor.radar.speedcam.R;

public final class TutorialContent implements ContentRenderer {
    public final long color;
    public final boolean highContrast;
    public final byte variant;

    /**
     * The constructor takes highContrast before color, the reverse of the field order.
     */
    public TutorialContent(boolean highContrast, long color, byte variant) {
        this.variant = variant;
        this.highContrast = highContrast;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        NodeFactory nodeFactory = LayoutNodes.CONSTRUCTOR;
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                // The second argument is false only when bit value 16 is set and bit value 1 is
                // clear. For example, changed 16 gives 16 & 0x11 = 16, which is false, while 17
                // gives 17, which is true. When shouldExecute returns false, the whole body is
                // replaced by skipToGroupEnd.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // The column fills the full width and has 24 of padding on every side.
                    Modifier columnModifier = Sizing.padding(Spacing.fillMaxWidth(modifier, 1.0F), 24.0F);
                    ColumnMeasurePolicy columnPolicy = LayoutFactory.create(TextComponents.arrangementTop, Alignments.START, composer, 0);
                    // The key hash, scope and materialized modifier are captured before startNode,
                    // because they are written into the node right after it opens.
                    int columnKeyHash = Long.hashCode(composer.keyHash);
                    ComponentScope columnLocals = composer.currentScope();
                    Modifier columnMaterialized = Layout3.applyLayout(composer, columnModifier);
                    composer.startNode();
                    // While inserting, a fresh node is built from nodeFactory. Otherwise the node
                    // already in place is reused and only updated by the setters below.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = ComposeNodeFields.SET_MEASURE_POLICY;
                    ComposerUpdater.set(setMeasurePolicy, composer, columnPolicy);
                    NodeSetter setLocals = ComposeNodeFields.SET_LOCALS;
                    ComposerUpdater.set(setLocals, composer, columnLocals);
                    Integer keyHash = columnKeyHash;
                    NodeSetter setKeyHash = ComposeNodeFields.SET_KEY_HASH;
                    ComposerUpdater.set(setKeyHash, composer, keyHash);
                    // Here endUpdate is called between the key hash and the modifier, whereas the
                    // later nodes set their key hash through UpdaterHelpers.setCompositeKeyHash.
                    ComposerUpdater.endUpdate(composer);
                    NodeSetter setModifier = ComposeNodeFields.SET_MODIFIER;
                    ComposerUpdater.set(setModifier, composer, columnMaterialized);
                    // Context and resources come from composition locals rather than fields, so
                    // the panel follows whatever the surrounding composition provides.
                    Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
                    String[] stringArray = ((Resources) composer.consume(AndroidLocals.LOCAL_RESOURCES)).getStringArray(R.array.radars_array);
                    // The stored country preference defaults to "0" when unset, which leads to the
                    // branch without the fifth row.
                    String country = PrefsNames.getDefaultPreferences(context).getString("country", "0");
                    // getOrNull returns null past the end of the array, and null is turned into an
                    // empty label. If the array held only three entries, the fourth row would show
                    // no text.
                    String firstLabel = (String) ArrayUtils.getOrNull(stringArray, 0);
                    String first = firstLabel == null ? "" : firstLabel;
                    boolean highContrast = this.highContrast;
                    TextComponents.LabelRow(first, R.drawable.ic_speed_camera_black_24dp, true, highContrast, composer, 384);
                    String secondLabel = (String) ArrayUtils.getOrNull(stringArray, 1);
                    TextComponents.LabelRow(secondLabel == null ? "" : secondLabel, R.drawable.ic_redlight_map, false, highContrast, composer, 384);
                    String thirdLabel = (String) ArrayUtils.getOrNull(stringArray, 2);
                    TextComponents.LabelRow(thirdLabel == null ? "" : thirdLabel, R.drawable.ic_traffic_camera_black, true, highContrast, composer, 384);
                    String fourthLabel = (String) ArrayUtils.getOrNull(stringArray, 3);
                    TextComponents.LabelRow(fourthLabel == null ? "" : fourthLabel, R.drawable.ic_railway_crossing_black, true, highContrast, composer, 384);
                    // The fifth row is only shown for countries "2" and "4"
                    if (!Objects2.equal(country, "2") && !Objects2.equal(country, "4")) {
                        // Each branch opens a group under its own key, so the composer keeps the
                        // two shapes apart when the country changes. The empty group keeps the
                        // start and end calls balanced.
                        composer.startGroup(-1889533468);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(-1889848676);
                        String fifthLabel = (String) ArrayUtils.getOrNull(stringArray, 4);
                        TextComponents.LabelRow(fifthLabel == null ? "" : fifthLabel, R.drawable.ic_road_works_black, true, highContrast, composer, 384);
                        composer.endGroup(false);
                    }
                    // An 8-high gap separates the list from the button row.
                    Spacers.spacer(composer, Spacing.height(modifier, 8.0F));
                    Modifier buttonModifier = Spacing.height(Spacing.fillMaxWidth(modifier, 1.0F), 40.0F);
                    RoundedCornerShape buttonShape = Shapes.rounded(12.0F);
                    // The button is full width and 40 high, with 12-radius rounded corners, and is
                    // filled with this.color.
                    Modifier buttonBackground = Backgrounds.background(buttonModifier, this.color, buttonShape);
                    BoxMeasurePolicy boxPolicy = ComposableHelpers.boxMeasurePolicy(Alignments.TOP_START, false);
                    int boxKeyHash = Long.hashCode(composer.keyHash);
                    ComponentScope boxLocals = composer.currentScope();
                    // The background is part of the box's modifier, so the color is drawn by the
                    // box node and not by the row inside it.
                    Modifier boxMaterialized = Layout3.applyLayout(composer, buttonBackground);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerUpdater.set(setMeasurePolicy, composer, boxPolicy);
                    ComposerUpdater.set(setLocals, composer, boxLocals);
                    UpdaterHelpers.setCompositeKeyHash(boxKeyHash, composer, setKeyHash, composer);
                    ComposerUpdater.set(setModifier, composer, boxMaterialized);
                    VerticalAlignment centerVertically = Alignments.CENTER_VERTICAL;
                    // The row centers its children horizontally and vertically inside the box.
                    RowMeasurePolicy rowPolicy = RowLayouts.create(TextComponents.arrangementCenter, centerVertically, composer, 54);
                    int rowKeyHash = Long.hashCode(composer.keyHash);
                    ComponentScope rowLocals = composer.currentScope();
                    Modifier rowMaterialized = Layout3.applyLayout(composer, modifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerUpdater.set(setMeasurePolicy, composer, rowPolicy);
                    ComposerUpdater.set(setLocals, composer, rowLocals);
                    UpdaterHelpers.setCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer);
                    ComposerUpdater.set(setModifier, composer, rowMaterialized);
                    VectorIcon buttonIcon = IconPainters.filledPainter();
                    Modifier iconSize = Spacing.size(modifier, 16.0F);
                    long primary = ColorUtil.PRIMARY_COLOR;
                    // The 16-size icon and the label that follows are both drawn in PRIMARY_COLOR
                    // on top of the colored background.
                    Image.paint(buttonIcon, null, iconSize, primary, composer, 3504, 0);
                    Spacers.spacer(composer, Spacing.width(modifier, 8.0F));
                    Texts.text(GeoUtils.stringResource(R.string.news_dialog_ok, composer), null, primary, 0L, null, FontWeight.NORMAL, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 1573248, 0, 262074);
                    // These three closes match the three startNode calls in reverse order: row,
                    // then box, then column. Dropping one would leave the composer's group stack
                    // unbalanced.
                    composer.endGroup(true);
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                NodeSetter setModifier = ComposeNodeFields.SET_MODIFIER;
                NodeSetter setKeyHash = ComposeNodeFields.SET_KEY_HASH;
                NodeSetter setLocals = ComposeNodeFields.SET_LOCALS;
                NodeSetter setMeasurePolicy = ComposeNodeFields.SET_MEASURE_POLICY;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                HorizontalArrangement startArrangement = TextComponents.arrangementStart;
                VerticalAlignment centerVertically = Alignments.CENTER_VERTICAL;
                // Same skip test as in variant 0: when nothing needs to run, the branch only calls
                // skipToGroupEnd.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    Modifier columnModifier = Sizing.padding(Spacing.fillMaxWidth(modifier, 1.0F), 24.0F);
                    ColumnMeasurePolicy columnPolicy = LayoutFactory.create(TextComponents.arrangementTop, Alignments.START, composer, 0);
                    int columnKeyHash = Long.hashCode(composer.keyHash);
                    ComponentScope columnLocals = composer.currentScope();
                    Modifier columnMaterialized = Layout3.applyLayout(composer, columnModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerUpdater.set(setMeasurePolicy, composer, columnPolicy);
                    ComposerUpdater.set(setLocals, composer, columnLocals);
                    UpdaterHelpers.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer);
                    ComposerUpdater.set(setModifier, composer, columnMaterialized);
                    String title = GeoUtils.stringResource(R.string.title_activity_directions, composer);
                    TextStyle titleStyle = new TextStyle(0L, Preconditions.sp(18), FontWeight.NORMAL, 0L, 0, 0L, 16777209);
                    // The title fills the width at 18 sp, with the alignment given by
                    // TextAlign(3).
                    Texts.text(title, Spacing.fillMaxWidth(modifier, 1.0F), 0L, 0L, null, null, null, 0L, new TextAlign(3), 0L, 0, false, 0, 0, null,
                            titleStyle, composer, 48, 12582912, 130044);
                    Spacers.spacer(composer, Spacing.height(modifier, 12.0F));
                    Modifier positionWidth = Spacing.fillMaxWidth(modifier, 1.0F);
                    boolean highContrast = this.highContrast;
                    // Card for the user's position: full width, a background chosen by
                    // highContrast, 12-radius corners, and 12 of padding applied inside that
                    // background.
                    Modifier positionRowModifier = Sizing.padding(Backgrounds.background(positionWidth, highContrast ? Colors.color(4280953386L) : Colors.color(4294309365L), Shapes.rounded(12.0F)), 12.0F);
                    RowMeasurePolicy positionRowPolicy = RowLayouts.create(startArrangement, centerVertically, composer, 48);
                    int positionKeyHash = Long.hashCode(composer.keyHash);
                    ComponentScope positionLocals = composer.currentScope();
                    Modifier positionMaterialized = Layout3.applyLayout(composer, positionRowModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerUpdater.set(setMeasurePolicy, composer, positionRowPolicy);
                    ComposerUpdater.set(setLocals, composer, positionLocals);
                    UpdaterHelpers.setCompositeKeyHash(positionKeyHash, composer, setKeyHash, composer);
                    ComposerUpdater.set(setModifier, composer, positionMaterialized);
                    VectorIcon positionIcon = Icons.positionIcon();
                    Modifier positionIconSize = Spacing.size(modifier, 24.0F);
                    long color = this.color;
                    // The position icon is 24 in size and tinted with this.color.
                    Image.paint(positionIcon, null, positionIconSize, color, composer, 432, 0);
                    Spacers.spacer(composer, Spacing.width(modifier, 12.0F));
                    String myPosition = GeoUtils.stringResource(R.string.tutorial_my_position, composer);
                    long myPositionSize = Preconditions.sp(15);
                    // The text color follows highContrast: PRIMARY_COLOR when true,
                    // SECONDARY_COLOR otherwise. Every text in this branch uses the same rule.
                    long myPositionColor = highContrast ? ColorUtil.PRIMARY_COLOR : ColorUtil.SECONDARY_COLOR;
                    Texts.text(myPosition, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            new TextStyle(myPositionColor, myPositionSize, null, 0L, 0, 0L, 16777212), composer, 0, 0, 131070);
                    // Closes the position row node. The outer column stays open.
                    composer.endGroup(true);
                    Spacers.spacer(composer, Spacing.height(modifier, 8.0F));
                    // The destination card repeats the position card's width, background, corners
                    // and padding, so the two rows line up.
                    Modifier destinationRowModifier = Sizing.padding(Backgrounds.background(Spacing.fillMaxWidth(modifier, 1.0F), highContrast ? Colors.color(4280953386L) : Colors.color(4294309365L), Shapes.rounded(12.0F)),
                            12.0F);
                    RowMeasurePolicy destinationRowPolicy = RowLayouts.create(startArrangement, centerVertically, composer, 48);
                    int destinationKeyHash = Long.hashCode(composer.keyHash);
                    ComponentScope destinationLocals = composer.currentScope();
                    Modifier destinationMaterialized = Layout3.applyLayout(composer, destinationRowModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerUpdater.set(setMeasurePolicy, composer, destinationRowPolicy);
                    ComposerUpdater.set(setLocals, composer, destinationLocals);
                    UpdaterHelpers.setCompositeKeyHash(destinationKeyHash, composer, setKeyHash, composer);
                    ComposerUpdater.set(setModifier, composer, destinationMaterialized);
                    VectorIcon destinationIcon = Backgrounds.destinationIcon();
                    // Unlike the position icon, the destination icon uses one fixed color whatever
                    // highContrast or color hold.
                    long destinationIconColor = Colors.color(4293874512L);
                    Image.paint(destinationIcon, null, Spacing.size(modifier, 24.0F), destinationIconColor, composer, 3504, 0);
                    Spacers.spacer(composer, Spacing.width(modifier, 12.0F));
                    String destination = GeoUtils.stringResource(R.string.tutorial_destination_city_center, composer);
                    long destinationSize = Preconditions.sp(15);
                    long destinationColor = highContrast ? ColorUtil.PRIMARY_COLOR : ColorUtil.SECONDARY_COLOR;
                    Texts.text(destination, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            new TextStyle(destinationColor, destinationSize, null, 0L, 0, 0L, 16777212), composer, 0, 0, 131070);
                    composer.endGroup(true);
                    Spacers.spacer(composer, Spacing.height(modifier, 12.0F));
                    // Thin divider line
                    ComposableHelpers.box(Backgrounds.background(Spacing.height(Spacing.fillMaxWidth(modifier, 1.0F), 1.0F), ColorUtil.withAlpha(0.1F, highContrast ? ColorUtil.PRIMARY_COLOR : ColorUtil.SECONDARY_COLOR), CommonDefaults.RECTANGLE), composer, 0);
                    Spacers.spacer(composer, Spacing.height(modifier, 12.0F));
                    String examplesTitle = GeoUtils.stringResource(R.string.tutorial_directions_examples_title, composer);
                    long examplesSize = Preconditions.sp(13);
                    FontWeight bold = FontWeight.BOLD;
                    // The examples heading is 13 sp, bold, in the text color at 70% alpha.
                    long examplesColor = ColorUtil.withAlpha(0.7F, highContrast ? ColorUtil.PRIMARY_COLOR : ColorUtil.SECONDARY_COLOR);
                    Texts.text(examplesTitle, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            new TextStyle(examplesColor, examplesSize, bold, 0L, 0, 0L, 16777208), composer, 0, 0, 131070);
                    Spacers.spacer(composer, Spacing.height(modifier, 8.0F));
                    // Each example pairs a label with an icon. The loop below reads first as the
                    // String and second as the VectorIcon, so the order inside each pair must stay
                    // this way.
                    StoredPair[] examples = new StoredPair[3];
                    String turnLeft = GeoUtils.stringResource(R.string.tutorial_direction_turn_left_200m, composer);
                    VectorIcon turnLeftIcon = IconPainters.outlinedPainter();
                    examples[0] = new StoredPair(turnLeft, turnLeftIcon);
                    String straight = GeoUtils.stringResource(R.string.tutorial_direction_continue_straight_1_5km, composer);
                    VectorIcon straightIcon = IconPainters.outlinedPainter();
                    examples[1] = new StoredPair(straight, straightIcon);
                    String turnRight = GeoUtils.stringResource(R.string.tutorial_direction_turn_right_after_light, composer);
                    VectorIcon turnRightIcon = IconPainters.outlinedPainter();
                    examples[2] = new StoredPair(turnRight, turnRightIcon);
                    Iterable exampleList = CommonDefaults.listOf(examples);
                    // The loop runs inside its own group, which is closed after the loop with
                    // endGroup(false), so the rows it emits stay grouped together.
                    composer.startGroup(1907205151);
                    for (StoredPair example : (Iterable<StoredPair>) exampleList) {
                        String label = (String) example.first;
                        VectorIcon icon = (VectorIcon) example.second;
                        // Each example row is full width, with 6 of vertical padding and no
                        // horizontal padding.
                        Modifier exampleModifier = Sizing.paddingSymmetric(Spacing.fillMaxWidth(modifier, 1.0F), 0.0F, 6.0F, 1);
                        RowMeasurePolicy examplePolicy = RowLayouts.create(startArrangement, centerVertically, composer, 48);
                        int exampleKeyHash = Long.hashCode(composer.keyHash);
                        ComponentScope exampleLocals = composer.currentScope();
                        Modifier exampleMaterialized = Layout3.applyLayout(composer, exampleModifier);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerUpdater.set(setMeasurePolicy, composer, examplePolicy);
                        ComposerUpdater.set(setLocals, composer, exampleLocals);
                        UpdaterHelpers.setCompositeKeyHash(exampleKeyHash, composer, setKeyHash, composer);
                        ComposerUpdater.set(setModifier, composer, exampleMaterialized);
                        // Example icons are 18 in size and tinted with this.color, like the
                        // position icon.
                        Image.paint(icon, null, Spacing.size(modifier, 18.0F), color, composer, 432, 0);
                        Spacers.spacer(composer, Spacing.width(modifier, 12.0F));
                        long exampleSize = Preconditions.sp(14);
                        long exampleColor = highContrast ? ColorUtil.PRIMARY_COLOR : ColorUtil.SECONDARY_COLOR;
                        Texts.text(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                new TextStyle(exampleColor, exampleSize, null, 0L, 0, 0L, 16777212), composer, 0, 0, 131070);
                        // Closes this example's row node before the next iteration opens another.
                        composer.endGroup(true);
                    }
                    // Closes the group that wraps the loop.
                    composer.endGroup(false);
                    // Closes the column opened at the top of this branch.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
