/*
 * Renders the navigation drawer's body through an explicit composer: a full-width column holding a
 * rounded, colored header box and a weighted, vertically scrolling menu column. The five captured
 * values drive it all. The background color paints the header, and the content color tints the
 * title, labels, section headings and dividers. The accent color goes only to the map entry, and
 * the resources supply the launcher logo. Guest mode swaps localized strings for fixed Spanish
 * text and drops the logo. Each layout node is opened with startNode, created or reused, given its
 * measure policy, scope, key hash and modifier, and later closed by end(true) in reverse order of
 * opening.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.quatedor.radar.speedcam.R;

/**
 * Callable that takes a column scope, a composer and an Integer flag word; instances are immutable
 * and hold only the values captured at construction.
 */
public final class NavigationDrawerContent implements ContentRenderer {
    /**
     * Background of the header box only.
     */
    public final long $backgroundColor;
    /**
     * When true, the logo is skipped and every label except Promo! uses a hard-coded Spanish
     * string instead of a string resource lookup.
     */
    public final boolean $guestMode;
    /**
     * Source of the launcher drawable; a different Resources reference makes the cached logo
     * bitmap be rebuilt.
     */
    public final Resources $resources;
    /**
     * Used for the title and menu labels, and at reduced alpha for section headings and dividers.
     */
    public final long $contentColor;
    /**
     * Passed only to the map entry; every other entry gets 0L.
     */
    public final long $accentColor;

    public NavigationDrawerContent(long backgroundColor, boolean guestMode, Resources resources, long contentColor, long accentColor) {
        this.$backgroundColor = backgroundColor;
        this.$guestMode = guestMode;
        this.$resources = resources;
        this.$contentColor = contentColor;
        this.$accentColor = accentColor;
    }

    @Override
    public final Object invoke(Object receiver, Object composerObject, Object flags) {
        ColumnScope2 columnScope = (ColumnScope2) receiver;
        Composer composer = (Composer) composerObject;
        int intValue = ((Integer) flags).intValue();
        // Dereferences the receiver so a null scope fails at once with NullPointerException.
        columnScope.getClass();
        // The first argument is bit 0 of the flags, and the second is false only when bit 4 is set
        // and bit 0 is clear: with flags 16, (16 & 17) is 16, so false is passed; with flags 17,
        // (17 & 17) is 17, so true is passed.
        if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
            Theme2 theme2 = Theme2.INSTANCE;
            SizeModifier defaultSize = Spacing.DEFAULT_SIZE;
            VerticalArrangement arrangement = AppHelpers.listCodec;
            HorizontalBias horizontalBias = Alignments.COLUMN_ALIGNMENT;
            // Outer column with the default size, shared arrangement and horizontal bias; policy,
            // scope, key hash and modifier are gathered before startNode because they are applied
            // right after the node is created or reused.
            ColumnMeasurePolicy outerPolicy = LayoutFactory.columnMeasurePolicy(arrangement, horizontalBias, composer, 0);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            ComponentScope outerScope = composer.currentScope();
            CoroutineContextLike outerModifier = Layout3.materialize(composer, defaultSize);
            Lists2.INSTANCE.getClass();
            composer.startNode();
            // inserting decides between building a new node from NODE_FACTORY and reusing the
            // existing one; either way the same four properties are set again below.
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.NODE_FACTORY);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.SET_MEASURE_POLICY, composer, outerPolicy);
            ComposerUpdater.set(ComposeNodeFields.SET_SCOPE, composer, outerScope);
            ComposerUpdater.set(ComposeNodeFields.SET_KEY_HASH, composer, Integer.valueOf(hashCode));
            ComposerUpdater.commitKeyHash(composer);
            ComposerUpdater.set(ComposeNodeFields.SET_MODIFIER, composer, outerModifier);
            // Header: full width, 100 high, background clipped to 12-radius rounded corners, with
            // 16 padding on every side wrapped around the background.
            CoroutineContextLike headerSize = Spacing.height(Spacing.fillWidth(theme2, 1.0f), 100.0f);
            RoundedCornerShape headerShape = Shapes.rounded(12);
            long backgroundColor = this.$backgroundColor;
            CoroutineContextLike headerModifier = Sizing.paddingAll(Backgrounds.background(headerSize, backgroundColor, headerShape), 16.0f);
            // Box policy for the header, aligned by BOX_ALIGNMENT; the header node opened below
            // stays open until the second end(true) after the title.
            IntrinsicMeasurePolicy boxPolicy = ComposableHelpers.boxMeasurePolicy(Alignments.BOX_ALIGNMENT, false);
            int hashCode2 = Long.hashCode(composer.compoundKeyHash);
            ComponentScope headerScope = composer.currentScope();
            CoroutineContextLike headerNodeModifier = Layout3.materialize(composer, headerModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.NODE_FACTORY);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.SET_MEASURE_POLICY, composer, boxPolicy);
            ComposerUpdater.set(ComposeNodeFields.SET_SCOPE, composer, headerScope);
            CompositeKeyUpdater.setKeyHash(hashCode2, composer, ComposeNodeFields.SET_KEY_HASH, composer);
            ComposerUpdater.set(ComposeNodeFields.SET_MODIFIER, composer, headerNodeModifier);
            Alignments alignments = Alignments.SCOPE;
            // Guest mode opens and closes an empty group of its own key, so no logo is drawn; the
            // other branch uses a different key for its group.
            if (this.$guestMode) {
                composer.startGroup(-1173343758);
                composer.end(false);
            } else {
                composer.startGroup(-1174068352);
                Resources resources = this.$resources;
                // changed(resources) is checked first so that a different Resources object
                // invalidates the cached bitmap; the sentinel check covers a pass in which nothing
                // has been remembered yet.
                boolean changed = composer.changed(resources);
                Object cached = composer.rememberedValue();
                if (changed || cached == RememberSentinel.EMPTY) {
                    ThreadLocal threadLocal = ResourceHelper.LOCAL;
                    Drawable drawable = resources.getDrawable(R.mipmap.ic_launcher, null);
                    // Without a drawable no logo can be built, so the method leaves through
                    // throwIllegalArgument and return null instead of reaching Unit.INSTANCE.
                    if (drawable == null) {
                        TypeSwitchAdapter.throwIllegalArgument("Required value was null.");
                        return null;
                    }
                    // The converted bitmap goes into the remembered slot, so later passes with the
                    // same resources reuse it instead of converting the drawable again.
                    cached = CoroutineContextKt.toBitmap(drawable, 7);
                    composer.updateRememberedValue(cached);
                }
                Bitmap bitmap = (Bitmap) cached;
                BitmapImage image = new BitmapImage(bitmap);
                BitmapPainter painter = new BitmapPainter(image);
                // Logo drawn at size 50 inside the header box and placed with LOGO_ALIGNMENT.
                Card.image(painter, null, alignments.align(Spacing.size(theme2, 50.0f), Alignments.LOGO_ALIGNMENT), null, null, 0.5f, null, composer, 196664, 88);
                composer.end(false);
            }
            ColumnMeasurePolicy labelPolicy = LayoutFactory.columnMeasurePolicy(arrangement, horizontalBias, composer, 0);
            int hashCode3 = Long.hashCode(composer.compoundKeyHash);
            ComponentScope labelScope = composer.currentScope();
            // Label column placed inside the header box with LABEL_ALIGNMENT, sharing the outer
            // column's arrangement and bias.
            CoroutineContextLike labelModifier = Layout3.materialize(composer, alignments.align(theme2, Alignments.LABEL_ALIGNMENT));
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.NODE_FACTORY);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.SET_MEASURE_POLICY, composer, labelPolicy);
            ComposerUpdater.set(ComposeNodeFields.SET_SCOPE, composer, labelScope);
            CompositeKeyUpdater.setKeyHash(hashCode3, composer, ComposeNodeFields.SET_KEY_HASH, composer);
            ComposerUpdater.set(ComposeNodeFields.SET_MODIFIER, composer, labelModifier);
            boolean guest = this.$guestMode;
            String title;
            // Guest mode shows the fixed "Invitado" after an empty group; otherwise the title
            // comes from R.string.guest through groupedString under its own group key.
            if (guest) {
                composer.startGroup(-1370898752);
                composer.end(false);
                title = "Invitado";
            } else {
                title = Descriptors.groupedString(composer, -482317372, R.string.guest, composer, false);
            }
            // Title at text size 15 with heading weight in the content color.
            TextComponents.text(title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, new TextStyle(this.$contentColor, Lists.textSize(15), FontWeight.HEADING, 0L, 0, 0L, 16777208), composer, 0, 0, 131070);
            // The first end closes the label column and the second closes the header box, in
            // reverse order of their startNode calls.
            composer.end(true);
            composer.end(true);
            // Tints for the menu entries, computed again on every pass that executes.
            long mapColor = Coroutines.color(4280723098L);
            long driveColor = Coroutines.color(4288466021L);
            long widgetColor = Coroutines.color(4294962776L);
            long myRadarsColor = Coroutines.color(4293673082L);
            long reviewColor = Coroutines.color(4286470082L);
            long historyColor = Coroutines.color(4294951175L);
            long bluetoothColor = Coroutines.color(4282557941L);
            long settingsColor = Coroutines.color(4291811548L);
            long shareColor = Coroutines.color(4284922730L);
            long gasColor = Coroutines.color(4293943954L);
            Coroutines.color(4280723098L);
            Coroutines.color(4282557941L);
            long contactColor = Coroutines.color(4289415100L);
            long promoColor = Coroutines.color(4294919775L);
            // Menu column: full width, weight 1 with fill so it takes the height left under the
            // header, vertical scrolling with state remembered across passes, and partial padding
            // with 8 as the second argument.
            CoroutineContextLike scrollModifier = Sizing.paddingPartial(ScrollSupport.verticalScroll(Spacing.fillWidth(theme2, 1.0f).then(new Weight(1.0f, true)), ScrollSupport.rememberScroll(composer), true), 0.0f, 8.0f, 1);
            ColumnMeasurePolicy menuPolicy = LayoutFactory.columnMeasurePolicy(arrangement, horizontalBias, composer, 0);
            int hashCode4 = Long.hashCode(composer.compoundKeyHash);
            ComponentScope menuScope = composer.currentScope();
            CoroutineContextLike menuModifier = Layout3.materialize(composer, scrollModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.NODE_FACTORY);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.SET_MEASURE_POLICY, composer, menuPolicy);
            ComposerUpdater.set(ComposeNodeFields.SET_SCOPE, composer, menuScope);
            CompositeKeyUpdater.setKeyHash(hashCode4, composer, ComposeNodeFields.SET_KEY_HASH, composer);
            ComposerUpdater.set(ComposeNodeFields.SET_MODIFIER, composer, menuModifier);
            // Each entry follows one pattern: pick the fixed Spanish label in guest mode, else a
            // localized string under a distinct group key, then emit an IconLabel with its
            // drawable, the content color and its own tint.
            String mapLabel;
            if (guest) {
                composer.startGroup(1631077439);
                composer.end(false);
                mapLabel = "Mapa";
            } else {
                mapLabel = Descriptors.groupedString(composer, -86008640, R.string.nav_map, composer, false);
            }
            long contentColor = this.$contentColor;
            // This is the only entry given true and the accent color; every other entry passes
            // false and 0L.
            AppHelpers.IconLabel(R.drawable.ic_maps_black_24dp, mapLabel, contentColor, mapColor, true, this.$accentColor, composer, 28032, 0);
            String driveLabel;
            if (guest) {
                composer.startGroup(1112086447);
                composer.end(false);
                driveLabel = "Conducir";
            } else {
                driveLabel = Descriptors.groupedString(composer, -85995998, R.string.nav_drive, composer, false);
            }
            AppHelpers.IconLabel(R.drawable.ic_directions_car_black_24dp, driveLabel, contentColor, driveColor, false, 0L, composer, 3456, 48);
            String widgetLabel;
            if (guest) {
                composer.startGroup(-74804868);
                composer.end(false);
                widgetLabel = "Widget";
            } else {
                widgetLabel = Descriptors.groupedString(composer, -85986365, R.string.nav_widget, composer, false);
            }
            AppHelpers.IconLabel(R.drawable.ic_live_tv_black_24dp, widgetLabel, contentColor, widgetColor, false, 0L, composer, 3456, 48);
            // Divider: a full-width strip 1 high with symmetric padding of 16 and 4, filled with
            // the content color at 0.2 alpha; the same divider is emitted again after the history
            // and gas entries.
            CoroutineContextLike dividerModifier = Sizing.paddingSymmetric(Spacing.height(Spacing.fillWidth(theme2, 1.0f), 1.0f), 16.0f, 4.0f);
            long dividerColor = ColorUtil.withAlpha(0.2f, contentColor);
            PlainShape dividerShape = AnimationUtils2.DEFAULT_SHAPE;
            ComposableHelpers.emitLayoutNode(Backgrounds.background(dividerModifier, dividerColor, dividerShape), composer, 6);
            String socialLabel;
            if (guest) {
                composer.startGroup(-183221083);
                composer.end(false);
                socialLabel = "Social";
            } else {
                socialLabel = Descriptors.groupedString(composer, -85967425, R.string.social, composer, false);
            }
            // Section heading style: text size 13, heading weight, content color at 0.7 alpha; the
            // more-options and help headings repeat it.
            TextStyle textStyle = new TextStyle(ColorUtil.withAlpha(0.7f, contentColor), Lists.textSize(13), FontWeight.HEADING, 0L, 0, 0L, 16777208);
            TextComponents.text(socialLabel, Sizing.paddingSymmetric(theme2, 16.0f, 8.0f), 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 131068);
            String myRadarsLabel;
            if (guest) {
                composer.startGroup(750222302);
                composer.end(false);
                myRadarsLabel = "Mis radares";
            } else {
                myRadarsLabel = Descriptors.groupedString(composer, -85950075, R.string.nav_myradars, composer, false);
            }
            AppHelpers.IconLabel(R.drawable.ic_add_black_40dp, myRadarsLabel, contentColor, myRadarsColor, false, 0L, composer, 3456, 48);
            String reviewLabel;
            if (guest) {
                composer.startGroup(97698965);
                composer.end(false);
                reviewLabel = "Rese\u00f1as";
            } else {
                reviewLabel = Descriptors.groupedString(composer, -85939869, R.string.nav_review, composer, false);
            }
            AppHelpers.IconLabel(R.drawable.ic_thumbs_up_down_black_24dp, reviewLabel, contentColor, reviewColor, false, 0L, composer, 3456, 48);
            String historyLabel;
            if (guest) {
                composer.startGroup(1065618948);
                composer.end(false);
                historyLabel = "Historial";
            } else {
                historyLabel = Descriptors.groupedString(composer, -85929690, R.string.radar_history, composer, false);
            }
            AppHelpers.IconLabel(R.drawable.baseline_warning_amber_24, historyLabel, contentColor, historyColor, false, 0L, composer, 3456, 48);
            ComposableHelpers.emitLayoutNode(Backgrounds.background(Sizing.paddingSymmetric(Spacing.height(Spacing.fillWidth(theme2, 1.0f), 1.0f), 16.0f, 4.0f), ColorUtil.withAlpha(0.2f, contentColor), dividerShape), composer, 6);
            String moreOptionsLabel;
            if (guest) {
                composer.startGroup(-1299856889);
                composer.end(false);
                moreOptionsLabel = "M\u00e1s opciones";
            } else {
                moreOptionsLabel = Descriptors.groupedString(composer, -85910043, R.string.more_options, composer, false);
            }
            TextStyle textStyle2 = new TextStyle(ColorUtil.withAlpha(0.7f, contentColor), Lists.textSize(13), FontWeight.HEADING, 0L, 0, 0L, 16777208);
            TextComponents.text(moreOptionsLabel, Sizing.paddingSymmetric(theme2, 16.0f, 8.0f), 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle2, composer, 48, 0, 131068);
            String bluetoothLabel;
            if (guest) {
                composer.startGroup(688754284);
                composer.end(false);
                bluetoothLabel = "Bluetooth autostart";
            } else {
                bluetoothLabel = Descriptors.groupedString(composer, -85891925, R.string.bluetooh_autoStart, composer, false);
            }
            AppHelpers.IconLabel(R.drawable.baseline_bluetooth_drive_24, bluetoothLabel, contentColor, bluetoothColor, false, 0L, composer, 3456, 48);
            String settingsLabel;
            if (guest) {
                composer.startGroup(-1957870382);
                composer.end(false);
                settingsLabel = "Ajustes";
            } else {
                settingsLabel = Descriptors.groupedString(composer, -85881756, R.string.nav_setting, composer, false);
            }
            AppHelpers.IconLabel(R.drawable.ic_settings_black_24dp, settingsLabel, contentColor, settingsColor, false, 0L, composer, 3456, 48);
            String shareLabel;
            if (guest) {
                composer.startGroup(-2070780526);
                composer.end(false);
                shareLabel = "Compartir";
            } else {
                shareLabel = Descriptors.groupedString(composer, -85871870, R.string.nav_share, composer, false);
            }
            AppHelpers.IconLabel(R.drawable.ic_share_black_24dp, shareLabel, contentColor, shareColor, false, 0L, composer, 3456, 48);
            String premiumLabel;
            if (guest) {
                composer.startGroup(-1315543890);
                composer.end(false);
                premiumLabel = "Premium";
            } else {
                premiumLabel = Descriptors.groupedString(composer, -85862227, R.string.premiun_version_name, composer, false);
            }
            // Premium is drawn with widgetColor, so it shares the Widget entry's tint.
            AppHelpers.IconLabel(R.drawable.ic_star_black_24dp, premiumLabel, contentColor, widgetColor, false, 0L, composer, 3456, 48);
            // Promo! uses the same fixed label in both modes, with no group opened around it.
            AppHelpers.IconLabel(R.drawable.ic_whatshot_black_24dp, "Promo!", contentColor, promoColor, false, 0L, composer, 3504, 48);
            String gasLabel;
            if (guest) {
                composer.startGroup(-326177267);
                composer.end(false);
                gasLabel = "Gasolineras";
            } else {
                gasLabel = Descriptors.groupedString(composer, -85843931, R.string.gas_stations, composer, false);
            }
            AppHelpers.IconLabel(R.drawable.baseline_local_gas_station_24, gasLabel, contentColor, gasColor, false, 0L, composer, 3456, 48);
            ComposableHelpers.emitLayoutNode(Backgrounds.background(Sizing.paddingSymmetric(Spacing.height(Spacing.fillWidth(theme2, 1.0f), 1.0f), 16.0f, 4.0f), ColorUtil.withAlpha(0.2f, contentColor), dividerShape), composer, 6);
            String helpLabel;
            if (guest) {
                composer.startGroup(1698133043);
                composer.end(false);
                helpLabel = "Ayuda";
            } else {
                helpLabel = Descriptors.groupedString(composer, -85824835, R.string.help, composer, false);
            }
            TextStyle textStyle3 = new TextStyle(ColorUtil.withAlpha(0.7f, contentColor), Lists.textSize(13), FontWeight.HEADING, 0L, 0, 0L, 16777208);
            TextComponents.text(helpLabel, Sizing.paddingSymmetric(theme2, 16.0f, 8.0f), 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle3, composer, 48, 0, 131068);
            String contactLabel;
            if (guest) {
                composer.startGroup(1132108197);
                composer.end(false);
                contactLabel = "Contacto";
            } else {
                contactLabel = Descriptors.groupedString(composer, -85807580, R.string.nav_contact, composer, false);
            }
            AppHelpers.IconLabel(R.drawable.ic_email_black_24dp, contactLabel, contentColor, contactColor, false, 0L, composer, 3456, 48);
            // Spacer of height 8 after the last entry.
            ValueLookup.spacer(composer, Spacing.height(theme2, 8.0f));
            // Closes the menu column, then the outer column, matching the two startNode calls
            // still open.
            composer.end(true);
            composer.end(true);
        } else {
            // When shouldExecute returns false, nothing is emitted in this pass and the composer
            // is moved to the end of this group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
