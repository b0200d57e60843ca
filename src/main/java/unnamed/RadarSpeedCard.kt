/*
 * Draws one radar-pass history card as a composable content lambda. RadarSpeedCard holds the
 * values the card shows, and invoke emits an outer box. That box contains a column with a header
 * row, a speed row and a media area, plus an unlock overlay when locked. Each layout node is
 * opened with beginNode, then inserted or reused, then given its measure rule, locals, key hash
 * and modifier in that order, and is later closed with closeGroup(true). Most conditional
 * branches, empty ones included, open and close their own keyed group with closeGroup(false). The
 * locked flag drives most branches: it dims the column, hides heading and speed, swaps the media
 * for a placeholder and adds a glowing call-to-action.
 */
package unnamed

import android.content.res.Resources
import com.quatedor.radar.speedcam.History.CarLocation
import com.quatedor.radar.speedcam.History.RadarCodable
import com.quatedor.radar.speedcam.History.RadarPassRecord
import com.quatedor.radar.speedcam.R

/**
 * Immutable bundle of what one card displays. displayedSpeedText is consulted only for the badge's
 * "5" check, while the printed speed and unit come from displayedSpeedLimit.
 */
class RadarSpeedCard(
    @JvmField val locked: Boolean,
    @JvmField val highlighted: Boolean,
    @JvmField val display: RadarCodable,
    @JvmField val displayedSpeedText: String,
    @JvmField val settings: RadarHelper,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val speedLimitText: String,
    @JvmField val carInfo: CarLocation,
    @JvmField val displayedSpeedLimit: SpeedLimit,
    @JvmField val isAverage: Boolean,
    @JvmField val isOverLimit: Boolean,
    @JvmField val passRecord: RadarPassRecord,
    @JvmField val receivedAt: String,
    @JvmField val onClickWithHaptic: Finalizer
) : ContentRenderer {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val speedLimit = displayedSpeedLimit
        // limit may be null; that case selects the single-column speed row instead of the limit
        // and speed pair.
        val limit: Int? = speedLimit.limit
        val composer = composerArg as UiComposer
        val changed = changedArg as Int
        // Only bit 0 and the 0x11 bits of changed reach shouldCompose. For example, changed = 16
        // gives (16 and 0x11) == 16, so the second argument is false. When shouldCompose returns
        // false, the final else calls skipGroup and nothing is emitted; both paths return
        // NoResult.instance.
        if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
            // Outer box
            val topStart = BoxAlignment.topStart
            val boxRule = BoxHelpers.boxRule(topStart, false)
            val keyHash = composer.keyHash.hashCode()
            val locals = composer.currentLocals()
            val base = BaseModifier.instance
            val materialized = ModifierMaterializer.materialize(composer, base)
            // The outer box stays open until the very last closeGroup(true), so the locked overlay
            // becomes its second child, after the card column.
            composer.beginNode()
            val inserting = composer.inserting
            val nodeFactory = NodeFactories.nodeConstructor
            if (inserting) {
                composer.insertNode(nodeFactory)
            } else {
                composer.reuseNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            UiOps.setNodeValue(setMeasurePolicy, composer, boxRule)
            val setLocals = NodeSetters.setLocals
            UiOps.setNodeValue(setLocals, composer, locals)
            val setKeyHash = NodeSetters.setKeyHash
            UiOps.setNodeValue(setKeyHash, composer, keyHash)
            // Only the outer node follows its key-hash setter with syncKeyHash; the nested nodes
            // use KeyHashes.update for the same step.
            UiOps.syncKeyHash(composer)
            val setModifier = NodeSetters.setModifier
            UiOps.setNodeValue(setModifier, composer, materialized)

            // Card column, dimmed while locked
            val boxScope = BoxAlignment.scope
            val isLocked = this.locked
            // Locked cards draw the whole column at 22 percent opacity. The overlay added later
            // sits outside this column, so the 0.22 alpha does not apply to it.
            val alphaModifier = Modifiers.alpha(base, if (isLocked) 0.22f else 1.0f)
            val top = Arrangements.top
            val start = BoxAlignment.start
            val columnRule = ColumnRules.column(top, start, composer, 0)
            val columnKeyHash = composer.keyHash.hashCode()
            val columnLocals = composer.currentLocals()
            val columnModifier = ModifierMaterializer.materialize(composer, alphaModifier)
            composer.beginNode()
            if (composer.inserting) {
                composer.insertNode(nodeFactory)
            } else {
                composer.reuseNode()
            }
            UiOps.setNodeValue(setMeasurePolicy, composer, columnRule)
            UiOps.setNodeValue(setLocals, composer, columnLocals)
            KeyHashes.update(columnKeyHash, composer, setKeyHash, composer)
            UiOps.setNodeValue(setModifier, composer, columnModifier)

            // Header row: badge, title/subtitle, heading
            val headerPadding = Paddings.padding(Sizes.fillWidth(base, 1.0f), 16.0f, 12.0f, 16.0f, 6.0f)
            val centerVertically = BoxAlignment.centerVertically
            val rowStart = Arrangements.start
            val headerRule = RowRules.row(rowStart, centerVertically, composer, 48)
            val headerKeyHash = composer.keyHash.hashCode()
            val headerLocals = composer.currentLocals()
            val headerModifier = ModifierMaterializer.materialize(composer, headerPadding)
            composer.beginNode()
            if (composer.inserting) {
                composer.insertNode(nodeFactory)
            } else {
                composer.reuseNode()
            }
            UiOps.setNodeValue(setMeasurePolicy, composer, headerRule)
            UiOps.setNodeValue(setLocals, composer, headerLocals)
            KeyHashes.update(headerKeyHash, composer, setKeyHash, composer)
            UiOps.setNodeValue(setModifier, composer, headerModifier)
            val isHighlighted = this.highlighted
            val shownCodable = this.display
            // When highlighted, the badge receives a copy of display made by RadarCodable's copy
            // helper with 9 as its first argument; otherwise it gets display unchanged.
            val badgeCodable = if (isHighlighted)
                RadarCodable.`copy$default`(shownCodable, 9, 0.0, 0.0, null, 0, 0, 0, 0, null, null, false, 2046, null) else shownCodable
            // The flag is true only when displayedSpeedText equals exactly "5", and it is passed
            // straight to the badge.
            val isFive = Equality.areSame(this.displayedSpeedText, "5")
            val codableStability = RadarCodable.`$stable`
            RadarCardParts.radarBadge(badgeCodable, isFive, this.settings, composer, codableStability)
            Modifiers.spacer(composer, Sizes.width(base, 12.0f))
            val rowWeights = RowWeights.instance
            // Weight 1 lets the text column take whatever width is left after the badge and the
            // spacer.
            val textColumnWeight = RowWeights.weight(rowWeights, base, 1.0f)
            val textColumnRule = ColumnRules.column(top, start, composer, 0)
            val textColumnKeyHash = composer.keyHash.hashCode()
            val textColumnLocals = composer.currentLocals()
            val textColumnModifier = ModifierMaterializer.materialize(composer, textColumnWeight)
            composer.beginNode()
            if (composer.inserting) {
                composer.insertNode(nodeFactory)
            } else {
                composer.reuseNode()
            }
            UiOps.setNodeValue(setMeasurePolicy, composer, textColumnRule)
            UiOps.setNodeValue(setLocals, composer, textColumnLocals)
            KeyHashes.update(textColumnKeyHash, composer, setKeyHash, composer)
            UiOps.setNodeValue(setModifier, composer, textColumnModifier)
            val cardTitle = this.title
            val titleModifier = Sizes.fillWidth(base, 1.0f)
            val titleStyle = ThemeAccess.typography(composer).headingStyle
            Texts.text(cardTitle, titleModifier, 0L, 0L, null, FontWeights.strong, null, 0L, null, 0L, 2, false, 1, 0, null, titleStyle, composer, 1572912, 24960, 110524)
            val subtitleStyle = ThemeAccess.typography(composer).bodyStyle
            val subtitleColor = ThemeAccess.colors(composer).mutedText
            Texts.text(this.subtitle, null, subtitleColor, 0L, null, null, null, 0L, null, 0L, 2, false, 2, 0, null, subtitleStyle, composer, 0, 24960, 110586)

            // Speed limit text and heading direction
            val directionRule = RowRules.row(rowStart, centerVertically, composer, 48)
            val directionKeyHash = composer.keyHash.hashCode()
            val directionLocals = composer.currentLocals()
            val directionModifier = ModifierMaterializer.materialize(composer, base)
            composer.beginNode()
            if (composer.inserting) {
                composer.insertNode(nodeFactory)
            } else {
                composer.reuseNode()
            }
            UiOps.setNodeValue(setMeasurePolicy, composer, directionRule)
            UiOps.setNodeValue(setLocals, composer, directionLocals)
            KeyHashes.update(directionKeyHash, composer, setKeyHash, composer)
            UiOps.setNodeValue(setModifier, composer, directionModifier)
            // The limit text takes the remaining width, which pushes the arrow and compass label
            // to the row's end.
            val limitTextWeight = RowWeights.weight(rowWeights, base, 1.0f)
            val limitTextStyle = ThemeAccess.typography(composer).smallStyle
            val limitTextColor = ThemeAccess.colors(composer).mutedText
            Texts.text(speedLimitText, limitTextWeight, limitTextColor, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0, null, limitTextStyle, composer, 0, 24960, 110584)
            Modifiers.spacer(composer, Sizes.width(base, 8.0f))
            // The arrow vector is built only when IconCache.arrowUpward is null, then stored there
            // so later compositions reuse it. Its path traces an arrow in a 24 by 24 viewport with
            // its tip at (12, 4), pointing up, so rotating it by the heading turns it toward that
            // heading.
            var arrowIcon = IconCache.arrowUpward
            if (arrowIcon == null) {
                val builder = VectorImageBuilder("Filled.ArrowUpward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = PathDefaults.fillType
                val fill = SolidFill(UiColor.iconFill)
                val path = PathBuilder()
                path.moveTo(4.0f, 12.0f)
                path.lineBy(1.41f, 1.41f)
                path.lineTo(11.0f, 7.83f)
                path.verticalTo(20.0f)
                path.horizontalBy(2.0f)
                path.verticalTo(7.83f)
                path.lineBy(5.58f, 5.59f)
                path.lineTo(20.0f, 12.0f)
                path.lineBy(-8.0f, -8.0f)
                path.lineBy(-8.0f, 8.0f)
                path.close()
                VectorImageBuilder.addPath(builder, path.nodes, fill)
                arrowIcon = builder.build()
                IconCache.arrowUpward = arrowIcon
            }
            val arrowModifier = Sizes.squareSize(base, 15.0f)
            val location = carInfo
            // Locked cards keep rotation at 0, so the arrow points straight up and reveals no
            // heading.
            VectorIcons.icon(arrowIcon, null, Rotations.rotate(arrowModifier, if (isLocked) 0.0f else location.heading.toFloat()), ThemeAccess.colors(composer).mutedText, composer, 48, 0)
            Modifiers.spacer(composer, Sizes.width(base, 3.0f))
            val direction: String
            // Locked cards print "-" instead of a compass name and never read the resources.
            if (isLocked) {
                composer.startGroup(486073556)
                composer.closeGroup(false)
                direction = "-"
            } else {
                composer.startGroup(-1785435211)
                val heading = location.heading
                // Names come from the compass_directions_full array, read through the
                // composition's Resources local. The index computed below runs from 0 to 7, so the
                // array needs at least eight entries, the first covering headings around 0.
                val directions = (composer.readLocal(AndroidLocals.resources) as Resources).getStringArray(R.array.compass_directions_full)
                // One of eight 45-degree sectors, centred on each compass point
                direction = directions[(((heading % 360 + 360) % 360 + 22.5) % 360.0 / 45.0).toInt()]
                composer.closeGroup(false)
            }
            val directionStyle = ThemeAccess.typography(composer).captionStyle
            Texts.text(direction, null, ThemeAccess.colors(composer).mutedText, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, directionStyle, composer, 0, 0, 131066)
            // These three closes end the direction row, the text column and the header row, in
            // that order.
            composer.closeGroup(true)
            composer.closeGroup(true)
            composer.closeGroup(true)

            // Limit and vehicle speed row
            val speedRowPadding = Paddings.padding(Sizes.fillWidth(base, 1.0f), 16.0f, 2.0f, 16.0f, 10.0f)
            val speedRowRule = RowRules.row(rowStart, centerVertically, composer, 48)
            val speedRowKeyHash = composer.keyHash.hashCode()
            val speedRowLocals = composer.currentLocals()
            val speedRowModifier = ModifierMaterializer.materialize(composer, speedRowPadding)
            composer.beginNode()
            if (composer.inserting) {
                composer.insertNode(nodeFactory)
            } else {
                composer.reuseNode()
            }
            UiOps.setNodeValue(setMeasurePolicy, composer, speedRowRule)
            UiOps.setNodeValue(setLocals, composer, speedRowLocals)
            KeyHashes.update(speedRowKeyHash, composer, setKeyHash, composer)
            UiOps.setNodeValue(setModifier, composer, speedRowModifier)
            // For limit 50, speed 62 and unit "km/h", the columns read "50 km/h" and "62 km/h".
            val speed = speedLimit.speed
            val unit = speedLimit.unit
            val average = isAverage
            // With a limit, the row shows a limit column (weight 0.75), then a speed column
            // (weight 1.2) coloured by isOverLimit, then the over-limit mark. Without a limit, it
            // shows one unweighted speed column with colour 0L and no mark.
            if (limit != null) {
                composer.startGroup(1967257505)
                RadarCardParts.valueColumn(UiResources.string(R.string.history_limit_label, composer), "$limit $unit", RowWeights.weight(rowWeights, base, 0.75f), 0L, composer, 0, 8)
                // The label is the average-speed string when isAverage is true, otherwise the
                // vehicle string.
                val speedLabel = UiResources.string(if (average) R.string.history_average_speed_label else R.string.vehicle, composer)
                val speedText: String
                if (isLocked) {
                    // Locked cards replace the number with the speed_locked string; the warning
                    // colour and the over-limit mark still follow isOverLimit.
                    speedText = GroupedStrings.groupedString(composer, 1967938916, R.string.speed_locked, composer, false)
                } else {
                    composer.startGroup(1968045587)
                    composer.closeGroup(false)
                    speedText = "$speed $unit"
                }
                val overLimit = isOverLimit
                val speedColor: Long
                if (overLimit) {
                    composer.startGroup(1968221450)
                    speedColor = ThemeAccess.colors(composer).warning
                    composer.closeGroup(false)
                } else {
                    composer.startGroup(1968321766)
                    speedColor = ThemeAccess.colors(composer).primaryText
                    composer.closeGroup(false)
                }
                RadarCardParts.valueColumn(speedLabel, speedText, RowWeights.weight(rowWeights, base, 1.2f), speedColor, composer, 0, 0)
                RadarCardParts.overLimitMark(overLimit, composer, 0)
                composer.closeGroup(false)
            } else {
                composer.startGroup(1968676871)
                val speedLabel = UiResources.string(if (average) R.string.history_average_speed_label else R.string.vehicle, composer)
                val speedText: String
                if (isLocked) {
                    speedText = GroupedStrings.groupedString(composer, 1969087652, R.string.speed_locked, composer, false)
                } else {
                    composer.startGroup(1969194323)
                    composer.closeGroup(false)
                    speedText = "$speed $unit"
                }
                // isOverLimit is not read on this path, so no warning colour or mark appears.
                RadarCardParts.valueColumn(speedLabel, speedText, null, 0L, composer, 0, 12)
                composer.closeGroup(false)
            }
            // Closes the speed row.
            composer.closeGroup(true)

            // Record media area
            val mediaClip = Clips.clip(Paddings.paddingWithDefaults(Sizes.fillWidth(base, 1.0f), 8.0f, 0.0f, 8.0f, 8.0f, 2), RoundedShapes.of(12.0f))
            val mediaRule = BoxHelpers.boxRule(topStart, false)
            val mediaKeyHash = composer.keyHash.hashCode()
            val mediaLocals = composer.currentLocals()
            val mediaModifier = ModifierMaterializer.materialize(composer, mediaClip)
            composer.beginNode()
            if (composer.inserting) {
                composer.insertNode(nodeFactory)
            } else {
                composer.reuseNode()
            }
            UiOps.setNodeValue(setMeasurePolicy, composer, mediaRule)
            UiOps.setNodeValue(setLocals, composer, mediaLocals)
            KeyHashes.update(mediaKeyHash, composer, setKeyHash, composer)
            UiOps.setNodeValue(setModifier, composer, mediaModifier)
            composer.startGroup(830881717)
            // Locked cards get a fixed 200-high box in the placeholder colour instead of any
            // record content.
            if (isLocked) {
                composer.startGroup(-12466176)
                BoxHelpers.box(Backgrounds.solid(Sizes.height(Sizes.fillWidth(base, 1.0f), 200.0f), ThemeAccess.colors(composer).placeholder, UiCommons.rectangle), composer, 0)
                composer.closeGroup(false)
            } else {
                // previewMode is read from a composition local. In preview mode the record goes to
                // RecordPreviews.placeholder; otherwise RecordDetails.detail receives it together
                // with receivedAt.
                val previewMode = composer.readLocal(ModeLocals.previewMode) as Boolean
                val record = passRecord
                if (previewMode) {
                    composer.startGroup(-12128803)
                    RecordPreviews.placeholder(record, composer, RadarPassRecord.`$stable`)
                    composer.closeGroup(false)
                } else {
                    composer.startGroup(-12036175)
                    val receivedAtText = receivedAt
                    RecordDetails.detail(record, receivedAtText, composer, RadarPassRecord.`$stable`)
                    composer.closeGroup(false)
                }
            }
            composer.closeGroup(false)
            // Closes the media box and then the card column; everything after this is a sibling of
            // the column inside the outer box.
            composer.closeGroup(true)
            composer.closeGroup(true)

            // Glowing unlock call-to-action over the locked card
            if (isLocked) {
                composer.startGroup(1447747108)
                // Both animations belong to the unlockCtaGlow transition and use the same 1200 ms
                // tween repeated in reverse. Alpha therefore swings between 0.2 and 0.6, and scale
                // between 1.0 and 1.18, with the same timing.
                val glowTransition = UiResources.transition("unlockCtaGlow", composer, 0)
                val glowTween = AnimSpecs.tween(1200, 0, null, 6)
                val reverse = RepeatStyle.Reverse
                val glowAlpha = UiResources.animateValue(glowTransition, 0.2f, 0.6f, AnimSpecs.repeating(glowTween, reverse, 4), "glowAlpha", composer, 29112, 0)
                val glowScale = UiResources.animateValue(glowTransition, 1.0f, 1.18f, AnimSpecs.repeating(AnimSpecs.tween(1200, 0, null, 6), reverse, 4), "glowScale", composer, 29112, 0)
                // The 180 by 52 box is centred in the outer box through the box scope and given
                // LayerOrder 1, placing it above the dimmed column.
                val ctaBoxSize = Sizes.size(boxScope.align(base, BoxAlignment.center).chain(LayerOrder(1.0f)), 180.0f, 52.0f)
                val ctaRule = BoxHelpers.boxRule(topStart, false)
                val ctaKeyHash = composer.keyHash.hashCode()
                val ctaLocals = composer.currentLocals()
                val ctaBoxModifier = ModifierMaterializer.materialize(composer, ctaBoxSize)
                composer.beginNode()
                if (composer.inserting) {
                    composer.insertNode(nodeFactory)
                } else {
                    composer.reuseNode()
                }
                UiOps.setNodeValue(setMeasurePolicy, composer, ctaRule)
                UiOps.setNodeValue(setLocals, composer, ctaLocals)
                KeyHashes.update(ctaKeyHash, composer, setKeyHash, composer)
                UiOps.setNodeValue(setModifier, composer, ctaBoxModifier)
                val glowBase = boxScope.matchParent()
                // Animated values are read as Number on each composition; the same scale value is
                // applied to both axes, so the glow grows evenly.
                val alpha = (glowAlpha.state.value as Number).toFloat()
                val glowModifier = LayerModifiers.layer(glowBase, (glowScale.state.value as Number).toFloat(), (glowScale.state.value as Number).toFloat(),
                        alpha, 0.0f, 0.0f, 0L, null, false, 0L, 0L, 1048568)
                // The radial gradient runs from two fixed ARGB colours to clear and is drawn on a
                // 16-radius rounded shape, with LayerOrder 0 so it sits behind the button.
                val gradientColors = arrayOfNulls<UiColor>(3)
                val firstColor = ColorMath.fromArgb(4288423856L)
                gradientColors[0] = UiColor(firstColor)
                val secondColor = ColorMath.fromArgb(4282339765L)
                gradientColors[1] = UiColor(secondColor)
                val clear = UiColor.clear
                gradientColors[2] = UiColor(clear)
                val colorList = UiCommons.toList(gradientColors)
                BoxHelpers.box(Backgrounds.brush(glowModifier, RadialBrush(colorList, 9205357640488583168L, Float.POSITIVE_INFINITY), RoundedShapes.of(16.0f), 4)
                        .chain(LayerOrder(0.0f)), composer, 0)
                val ctaModifier = Sizes.size(base, 180.0f, 52.0f).chain(LayerOrder(1.0f))
                val defaultPadding = ButtonStyles.defaultPadding
                val onButton = UiColor.onButton
                // The button has a clear container with onButton content colour, zero padding and
                // zero elevation, so only its content and the glow behind it are visible.
                val buttonColors = ButtonStyles.colors(clear, onButton, clear, onButton, composer, 0)
                val noPadding = Insets(0.0f, 0.0f, 0.0f, 0.0f)
                val buttonShape = RoundedShapes.of(8.0f)
                val noElevation = ButtonStyles.elevation(0.0f, 0.0f, 0.0f, 0.0f, 30)
                val buttonContent = UiOps.ctaContent
                // Tapping calls onClickWithHaptic; the button's label and content come from
                // UiOps.ctaContent.
                Buttons.button(onClickWithHaptic, ctaModifier, false, buttonShape, buttonColors, noElevation, null, noPadding, null, buttonContent, composer, 817889328, 324)
                composer.closeGroup(true)
                composer.closeGroup(false)
            } else {
                // Unlocked cards open and close an empty group here, matching the locked branch's
                // group.
                composer.startGroup(1451548824)
                composer.closeGroup(false)
            }
            // Closes the outer box opened at the start of invoke.
            composer.closeGroup(true)
        } else {
            composer.skipGroup()
        }
        return NoResult.instance
    }
}
