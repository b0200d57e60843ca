/*
 * Draws the premium purchase screen and its parts as composable functions that share one Composer.
 * PaywallScreen remembers the billing manager, a copy of the item list and the screen state,
 * builds the buy, close, finish, restore and dismiss actions, and hands them to PurchaseList.
 * PurchaseList splits the items into available, purchased, bundle and single groups and fills a
 * gradient box, while the smaller composables render cards, rows, buttons, titles, a banner and a
 * dialog. Each restartable function opens a restart group, folds per-parameter change bits into a
 * dirty int, skips its body when every slot reads unchanged, and stores a restarter holding its
 * arguments when the group ends. finishWithResult logs an analytics event and returns the
 * purchased indexes to the calling activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;

import com.quatedor.radar.speedcam.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static composables and helpers; being abstract, it cannot be instantiated.
 */
public abstract class PaywallUi {
    public static final int ZERO_INDEX = 0;

    /**
     * Palette shared by the functions below, each built once by Coroutines.color. colorNavy fills
     * the list gradient, the premium button content and opaque banners; colorDeepBlue backs the
     * offer card and item rows; colorAmber draws borders, the savings badge and the star icon;
     * colorSilver tints secondary text, check icons and unknown item icons; colorSlate colors the
     * per-item action button.
     */
    public static final long colorNavy = Coroutines.color(4278915616L);

    public static final long colorDeepBlue = Coroutines.color(4279575096L);

    public static final long colorAmber = Coroutines.color(4294951175L);

    public static final long colorSilver = Coroutines.color(4289838802L);

    public static final long colorSlate = Coroutines.color(4281023573L);

    /**
     * Renders the bundle offer card. defaults marks which trailing parameters take their default
     * value: bit 0x10 replaces modifier with Modifier.INSTANCE, 0x20 sets compact to false and
     * 0x40 sets bottomInset to 0. The body computes a savings percent for the bundle, chooses a
     * compact layout from the flag and the window size, and wraps PremiumOfferContent in a
     * clickable, clipped and bordered surface.
     */
    public static final void PremiumOffer(ProductItem bundle, List items, boolean enabled, Action2 onClick,
            Modifier2 modifier, boolean compact, float bottomInset, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(719846338);
        // Each parameter owns a 3-bit slot in dirty: 4 in that slot means the value differs from
        // the last composition and 2 means it is equal. bundle, items, enabled and onClick are
        // always compared here, whatever the caller already put in changed.
        int dirty = changed | (composer.changed(bundle) ? 4 : 2) | (composer.changed(items) ? 32 : 16)
                | (composer.changed(enabled) ? 256 : 128) | (composer.changedInstance(onClick) ? 2048 : 1024);
        int modifierDefault = defaults & 0x10;
        int dirtyModifier;
        Modifier2 resolvedModifier;
        if (modifierDefault != 0) {
            // 0x6000 sets both bits of the modifier slot, including the equal bit, so the skip
            // test below treats a defaulted modifier as unchanged.
            dirtyModifier = dirty | 0x6000;
            resolvedModifier = modifier;
        } else {
            resolvedModifier = modifier;
            dirtyModifier = dirty | (composer.changed(modifier) ? 16384 : 8192);
        }
        int compactDefault = defaults & 0x20;
        if (compactDefault != 0) {
            dirtyModifier |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirtyModifier |= composer.changed(compact) ? 131072 : 65536;
        }
        int insetDefault = defaults & 0x40;
        int dirtyAll;
        if (insetDefault != 0) {
            dirtyAll = dirtyModifier | 0x180000;
        } else {
            dirtyAll = dirtyModifier | (composer.changed(bottomInset) ? 1048576 : 524288);
        }
        float resolvedInset;
        boolean resolvedCompact;
        // The mask keeps bit 0 plus the equal bit of all seven slots (2, 16, 128, 1024, 8192,
        // 65536 and 524288), and 599186 is the sum of those seven bits. The test is false,
        // allowing a skip, only when all seven parameters read as equal and bit 0 is clear;
        // shouldExecute also receives bit 0 on its own.
        if (composer.shouldExecute(dirtyAll & 1, (0x92493 & dirtyAll) != 599186)) {
            // Defaults are applied only in the executing branch, so the skipped branch forwards
            // the caller's own arguments to the restarter.
            if (modifierDefault != 0) {
                resolvedModifier = Modifier.INSTANCE;
            }
            if (compactDefault != 0) {
                compact = false;
            }
            if (insetDefault != 0) {
                bottomInset = 0.0F;
            }
            // Savings is computed in price micros. The outer label found keeps a computed percent.
            // Any exit from none, and any run that falls through the checks, lands on savings =
            // null.
            String currency = bundle.currencyCode;
            long bundlePrice = bundle.priceMicros;
            Integer savings;
            // Savings percent of the bundle against the sum of all single items in the same currency
            found: {
                none: {
                    // No badge is shown for a bundle that is already owned, for a zero or negative
                    // bundle price, or for a blank currency.
                    if (!bundle.isPurchased && bundlePrice > 0L && !StringChecks.isBlank(currency)) {
                        ArrayList singles = new ArrayList<>();
                        Iterator iterator = items.iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            ProductItem item = (ProductItem) next;
                            // The bundle is compared only against singles the user can still buy.
                            // Other bundles and items that are owned or unavailable are left out
                            // of the sum.
                            if (!item.isBundle && !item.isPurchased && item.isAvailable) {
                                singles.add(next);
                            }
                        }
                        // With no buyable singles there is nothing to compare against, and savings
                        // ends up null.
                        if (!singles.isEmpty()) {
                            if (!singles.isEmpty()) {
                                int size = singles.size();
                                int index = 0;
                                while (index < size) {
                                    Object next = singles.get(index);
                                    index++;
                                    ProductItem item = (ProductItem) next;
                                    // A single with no price or with a different currency would
                                    // make the sum meaningless. In that case the whole calculation
                                    // is abandoned, and savings becomes null.
                                    if (item.priceMicros <= 0L || !CoreUtil.areEqual(item.currencyCode, currency)) {
                                        break none;
                                    }
                                }
                            }
                            // Sums the micros of the singles exactly; BigDecimal.valueOf takes
                            // each long without rounding.
                            BigDecimal total = BigDecimal.ZERO;
                            int size = singles.size();
                            int index = 0;
                            while (index < size) {
                                Object next = singles.get(index);
                                index++;
                                ProductItem item = (ProductItem) next;
                                BigDecimal price = BigDecimal.valueOf(item.priceMicros);
                                total = total.add(price);
                            }
                            BigDecimal bundleValue = BigDecimal.valueOf(bundlePrice);
                            BigDecimal difference = total.subtract(bundleValue);
                            // Percent is the share of the singles' total that the bundle saves,
                            // rounded down. Example: singles at 2,990,000 and 1,990,000 micros
                            // total 4,980,000; a bundle at 3,990,000 saves 990,000, and 99,000,000
                            // / 4,980,000 = 19.87 becomes 19. A saving under 1 percent rounds to 0
                            // and ends as null, as does a bundle priced at or above the total.
                            if (difference.signum() > 0) {
                                int percent = difference.multiply(BigDecimal.valueOf(100L))
                                        .divide(total, 0, RoundingMode.DOWN).intValue();
                                savings = percent;
                                if (percent > 0) {
                                    break found;
                                }
                            }
                        }
                    }
                }
                savings = null;
            }
            Integer shownSavings = savings == null ? null : savings;
            // The offer uses the compact layout when the caller asks for it, or when the window is
            // narrower than 360 dp or shorter than 700 dp. Example: a 411 x 683 dp window is
            // compact because of its height alone.
            long size = windowSize(composer);
            boolean compactLayout = compact || Dps.compare(DpSizes.width(size), 360.0F) < 0
                    || Dps.compare(DpSizes.height(size), 700.0F) < 0;
            Shape shape = Shapes.roundedCorner(24.0F);
            // The whole card is a single click target, filled to full width and clipped to the 24
            // dp rounded shape. The purchase_premium string is the click label, and enabled is
            // passed through to the clickable.
            Modifier2 clickModifier = ClickableModifiers.clickable(
                    ClipModifiers.clip(SizeModifiers.fillMaxWidth(resolvedModifier, 1.0F), shape), enabled,
                    Resources2.stringResource(R.string.purchase_premium, composer), new Role(0), onClick, 8);
            // One-dp border in colorAmber at 45% alpha.
            BorderStroke border = RadarUiComposables.borderStroke(1.0F, ColorUtil.withAlpha(0.45F, colorAmber));
            resolvedCompact = compact;
            resolvedInset = bottomInset;
            // The card content is a composable lambda that captures the resolved compact flag and
            // inset, the layout choice, the bundle, the savings percent and the full item list.
            ComposableLambda content = ComposableLambdas.composableLambda(1434311367,
                    new PremiumOfferContent(resolvedCompact, resolvedInset, compactLayout, bundle, shownSavings, items),
                    composer);
            Surfaces.surface(clickModifier, shape, colorDeepBlue, 0L, 0.0F, 0.0F, border, content, composer, 14156160,
                    56);
        } else {
            // When the body is skipped, the arguments as received go to the restarter, so the
            // defaults are applied again if the restart later runs the body.
            composer.skipToGroupEnd();
            resolvedCompact = compact;
            resolvedInset = bottomInset;
        }
        // endRestartGroup may return null. When it returns a scope, the restarter stored there
        // replays PremiumOffer with these arguments and the original changed and defaults bits.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new PremiumOfferRestarter(bundle, items, enabled, onClick, resolvedModifier,
                    resolvedCompact, resolvedInset, changed, defaults);
        }
    }

    /**
     * Emits a column with 2 dp spacing that holds the item title and a one-time-payment line. It
     * opens no restart group, so it recomposes together with its caller.
     */
    public static final void OneTimeOfferTitle(ProductItem item, boolean compact, Composer composer) {
        ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(
                new SpacedArrangement(2.0F, new AlignmentFunction((byte) 5)), Alignments.START, composer, 6);
        int keyHash = Long.hashCode(composer.compoundKeyHash);
        CompositionLocalMap localMap = composer.currentCompositionLocalMap();
        Modifier2 materialized = ComposedModifiers.materializeModifier(composer, Modifier.INSTANCE);
        // Node emission order: start a reusable node, create it on first insertion or reuse the
        // existing one, then set the measure policy, local map, key hash and modifier before any
        // children. The composer.end(true) at the bottom closes this node.
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(NodeFactories.CONSTRUCTOR);
        } else {
            composer.useNode();
        }
        Updaters.set(NodeSetters.MEASURE_POLICY, composer, columnPolicy);
        Updaters.set(NodeSetters.LOCAL_MAP, composer, localMap);
        Integer hashValue = keyHash;
        Updaters.set(NodeSetters.KEY_HASH, composer, hashValue);
        Updaters.commitKeyHash(composer);
        Updaters.set(NodeSetters.MODIFIER, composer, materialized);
        // The title is bold white text at 28 sp in compact mode and 34 sp otherwise.
        Texts.text(item.title, null, ColorUtil.WHITE, UiValues.sp(compact ? 28 : 34), null, FontWeight.BOLD, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 1573248, 0, 262058);
        String label = Resources2.stringResource(R.string.paywall_one_time_payment, composer);
        long fontSize = UiValues.sp(13);
        Texts.text(label, null, colorSilver, fontSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                composer, 24960, 0, 262122);
        composer.end(true);
    }

    /**
     * Shows a "save N%" pill in colorAmber on a 12% amber background with 8 dp rounded corners, or
     * nothing at all when percent is null.
     */
    public static final void SavePercentBadge(Composer composer, Integer percent) {
        if (percent != null) {
            // The two branches open replace groups with different keys, so the composer can tell
            // the badge and the empty case apart when percent switches between null and a value.
            composer.startReplaceGroup(-160923897);
            String label = Resources2.formattedStringResource(R.string.save_percent_format, new Object[]{percent},
                    composer);
            long fontSize = UiValues.sp(12);
            FontWeight weight = FontWeight.BOLD;
            long amber = colorAmber;
            long background = ColorUtil.withAlpha(0.12F, amber);
            Shape shape = Shapes.roundedCorner(8.0F);
            Texts.text(label, Paddings.paddingSymmetric(Backgrounds.background(Modifier.INSTANCE, background, shape),
                    10.0F, 6.0F), amber, fontSize, null, weight, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                    composer, 1597824, 0, 262056);
            composer.end(false);
            return;
        }
        composer.startReplaceGroup(-160386853);
        composer.end(false);
    }

    /**
     * Draws a 32 dp rounded tile for the item's icon resource. The tint depends on the icon, and
     * the tile is backed by the same tint at 12% alpha.
     */
    public static final void ItemIcon(ProductItem item, Modifier2 modifier, Composer composer, int changed) {
        composer.startRestartGroup(979555819);
        // When the caller left the item slot empty ((changed & 6) == 0), the item is compared
        // here: by instance if bit 8 of changed is set, otherwise by equality. 0x30 marks the
        // modifier slot as unchanged.
        int dirty = ((changed & 6) == 0
                ? (((changed & 8) == 0 ? composer.changed(item) : composer.changedInstance(item)) ? 4 : 2) | changed
                : changed) | 0x30;
        // Mask 0x13 keeps bit 0 plus the equal bits of the item and modifier slots, and 18 is 16 +
        // 2. The body can be skipped only when the item reads as equal and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            int iconRes = item.iconRes;
            long tint;
            // Each of the five known icons gets its own tint; any other resource falls back to
            // colorSilver.
            if (iconRes == R.drawable.outline_family_star_24) {
                tint = Coroutines.color(4285849538L);
            } else if (iconRes == R.drawable.outline_directions_car_24) {
                tint = Coroutines.color(4286757887L);
            } else if (iconRes == R.drawable.outline_aod_watch_24) {
                tint = Coroutines.color(4291077631L);
            } else if (iconRes == R.drawable.outline_bluetooth_24) {
                tint = Coroutines.color(4286372843L);
            } else if (iconRes == R.drawable.outline_history_24) {
                tint = Coroutines.color(4294949016L);
            } else {
                tint = colorSilver;
            }
            Painter painter = ComposableLambdas.painterResource(item.iconRes, 0, composer);
            Modifier empty = Modifier.INSTANCE;
            // Modifier order: size 32 dp, then a rounded background at 12% tint, then 6 dp of
            // inner padding. The glyph therefore draws in the remaining 32 - 2 * 6 = 20 dp.
            Icons2.iconPainter(painter, null, Paddings.paddingAll(Backgrounds.background(SizeModifiers.size(empty, 32.0F),
                    ColorUtil.withAlpha(0.12F, tint), Shapes.roundedCorner(10.0F)), 6.0F), tint, composer, 56, 0);
            modifier = empty;
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new IconRestarter(item, modifier, changed, (byte) 6);
        }
    }

    /**
     * Renders an owned item as a full-width row: icon, a title column that takes the remaining
     * width, and a check icon. Bit 4 of defaults sets purchased to false.
     */
    public static final void PurchaseItemCard(ProductItem item, boolean wearAvailable, boolean purchased,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-1607694623);
        // item is always compared; wearAvailable and purchased are compared only when the caller's
        // slot for them is empty.
        int dirty = (composer.changed(item) ? 4 : 2) | changed;
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(wearAvailable) ? 32 : 16;
        }
        int purchasedDefault = defaults & 4;
        if (purchasedDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(purchased) ? 256 : 128;
        }
        // 0x93 keeps bit 0 and the equal bits of the three slots, and 146 = 2 + 16 + 128.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            if (purchasedDefault != 0) {
                purchased = false;
            }
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            Modifier empty = Modifier.INSTANCE;
            Modifier2 rowModifier = SizeModifiers.fillMaxWidth(empty, 1.0F);
            RowPolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.currentCompositionLocalMap();
            Modifier2 materialized = ComposedModifiers.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = NodeFactories.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = NodeSetters.MEASURE_POLICY;
            Updaters.set(setPolicy, composer, rowPolicy);
            NodeSetter setLocals = NodeSetters.LOCAL_MAP;
            Updaters.set(setLocals, composer, localMap);
            Integer hashValue = keyHash;
            NodeSetter setKeyHash = NodeSetters.KEY_HASH;
            Updaters.set(setKeyHash, composer, hashValue);
            Updaters.commitKeyHash(composer);
            NodeSetter setModifier = NodeSetters.MODIFIER;
            Updaters.set(setModifier, composer, materialized);
            // dirty & 0xe forwards the item slot, so ItemIcon reuses the comparison made here
            // instead of comparing again.
            ItemIcon(item, null, composer, dirty & 0xe);
            Spacers.spacer(composer, SizeModifiers.width(empty, 12.0F));
            // Weight 1 with fill makes the title column take all the width left after the icon,
            // the spacers and the check icon.
            LayoutWeight weight = new LayoutWeight(1.0F, true);
            ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, Alignments.START,
                    composer, 0);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap columnLocalMap = composer.currentCompositionLocalMap();
            Modifier2 columnModifier = ComposedModifiers.materializeModifier(composer, weight);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updaters.set(setPolicy, composer, columnPolicy);
            Updaters.set(setLocals, composer, columnLocalMap);
            // Sets the same properties in the same order as the row above; here the key hash goes
            // through Helpers.setKeyHash.
            Helpers.setKeyHash(columnKeyHash, composer, setKeyHash, composer);
            Updaters.set(setModifier, composer, columnModifier);
            String title = ProductTexts.title(item, composer);
            long white = ColorUtil.WHITE;
            long fontSize = UiValues.sp(14);
            long lineHeight = UiValues.sp(20);
            Texts.text(title, null, white, fontSize, null, FontWeight.MEDIUM, null, 0L, null, lineHeight, 0, false, 0,
                    0, null, null, composer, 1597824, 48, 260010);
            // The wear-app download button appears only under an owned item whose id is
            // app_wear_os, and only when wearAvailable is true. Each branch opens its own replace
            // group, and the end(false) after them closes it.
            if (purchased && wearAvailable && CoreUtil.areEqual(item.id, "app_wear_os")) {
                composer.startReplaceGroup(372902700);
                DownloadWearAppButton(0, composer);
            } else {
                composer.startReplaceGroup(-1324901849);
            }
            composer.end(false);
            // Closes the title column, so the spacer and check icon that follow belong to the row.
            composer.end(true);
            Spacers.spacer(composer, SizeModifiers.width(empty, 8.0F));
            ImageVector check = UiValues.checkIcon();
            String description;
            // The check icon is always drawn. Only its content description depends on purchased:
            // the purchased_items string when true, null otherwise.
            if (purchased) {
                description = ComposeUtil.groupedStringResource(composer, -701421331, R.string.purchased_items,
                        composer, false);
            } else {
                composer.startReplaceGroup(-269180264);
                composer.end(false);
                description = null;
            }
            Icons2.iconVector(check, description, SizeModifiers.size(empty, 18.0F), colorSilver, composer, 3456, 0);
            // Closes the row node opened at the start of the body.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new PurchaseItemCardRestarter(item, wearAvailable, purchased, changed, defaults);
        }
    }

    /**
     * Renders a buyable item as a rounded card. In compact mode the action button sits at the end
     * of the icon row. Otherwise it sits on its own line under the row, aligned to the end of the
     * card's column, which is spaced 10 dp.
     */
    public static final void PurchaseItemRow(ProductItem item, boolean enabled, boolean processing, boolean compact,
            Action2 onClick, Composer composer, int changed) {
        composer.startRestartGroup(-569265069);
        // All five parameters are always compared. Mask 0x2493 keeps bit 0 plus their equal bits,
        // and 9362 = 2 + 16 + 128 + 1024 + 8192.
        int dirty = changed | (composer.changed(item) ? 4 : 2) | (composer.changed(enabled) ? 32 : 16)
                | (composer.changed(processing) ? 256 : 128) | (composer.changed(compact) ? 2048 : 1024)
                | (composer.changedInstance(onClick) ? 16384 : 8192);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            Modifier empty = Modifier.INSTANCE;
            // Modifier chain: fill width, clip to an 18 dp rounded shape, fill with colorDeepBlue,
            // then pad 4 dp in compact mode or 16 dp otherwise. Because the padding comes after
            // the background, it falls inside the colored card.
            Modifier2 cardModifier = Paddings.paddingAll(Backgrounds.background(
                    ClipModifiers.clip(SizeModifiers.fillMaxWidth(empty, 1.0F), Shapes.roundedCorner(18.0F)),
                    colorDeepBlue, Common.RECTANGLE), compact ? 4.0F : 16.0F);
            SpacedArrangement spacing = new SpacedArrangement(10.0F, new AlignmentFunction((byte) 5));
            HorizontalAlignment start = Alignments.START;
            ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(spacing, start, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.currentCompositionLocalMap();
            Modifier2 materialized = ComposedModifiers.materializeModifier(composer, cardModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = NodeFactories.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = NodeSetters.MEASURE_POLICY;
            Updaters.set(setPolicy, composer, columnPolicy);
            NodeSetter setLocals = NodeSetters.LOCAL_MAP;
            Updaters.set(setLocals, composer, localMap);
            Integer hashValue = keyHash;
            NodeSetter setKeyHash = NodeSetters.KEY_HASH;
            Updaters.set(setKeyHash, composer, hashValue);
            Updaters.commitKeyHash(composer);
            NodeSetter setModifier = NodeSetters.MODIFIER;
            Updaters.set(setModifier, composer, materialized);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            RowPolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap rowLocalMap = composer.currentCompositionLocalMap();
            Modifier2 rowModifier = ComposedModifiers.materializeModifier(composer, empty);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updaters.set(setPolicy, composer, rowPolicy);
            Updaters.set(setLocals, composer, rowLocalMap);
            Helpers.setKeyHash(rowKeyHash, composer, setKeyHash, composer);
            Updaters.set(setModifier, composer, rowModifier);
            // The item slot is forwarded as in PurchaseItemCard, so ItemIcon can skip its own
            // comparison.
            ItemIcon(item, null, composer, dirty & 0xe);
            float compactGap = 8.0F;
            // Gap between icon and text: 8 dp in compact mode, 12 dp otherwise.
            Spacers.spacer(composer, SizeModifiers.width(empty, compact ? 8.0F : 12.0F));
            LayoutWeight weight = new LayoutWeight(1.0F, true);
            ColumnPolicy textPolicy = ColumnPolicies.columnMeasurePolicy(
                    new SpacedArrangement(4.0F, new AlignmentFunction((byte) 5)), start, composer, 6);
            int textKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap textLocalMap = composer.currentCompositionLocalMap();
            Modifier2 textModifier = ComposedModifiers.materializeModifier(composer, weight);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updaters.set(setPolicy, composer, textPolicy);
            Updaters.set(setLocals, composer, textLocalMap);
            Helpers.setKeyHash(textKeyHash, composer, setKeyHash, composer);
            Updaters.set(setModifier, composer, textModifier);
            String title = ProductTexts.title(item, composer);
            long white = ColorUtil.WHITE;
            FontWeight semiBold = FontWeight.SEMI_BOLD;
            // Compact mode shrinks the title from 16 to 14 sp and the description from 13 to 12
            // sp, with a line height of 16 instead of 19.
            Texts.text(title, null, white, compact ? UiValues.sp(14) : UiValues.sp(16), null, semiBold, null, 0L, null,
                    0L, 0, false, 0, 0, null, null, composer, 1573248, 0, 262058);
            String description = item.description;
            long descriptionSize = UiValues.sp(compact ? 12 : 13);
            long descriptionLineHeight = compact ? UiValues.sp(16) : UiValues.sp(19);
            Texts.text(description, null, colorSilver, descriptionSize, null, null, null, 0L, null,
                    descriptionLineHeight, 0, false, 0, 0, null, null, composer, 384, 0, 260074);
            // Closes the text column but keeps the row open, so the compact button can be placed
            // inside it.
            composer.end(true);
            if (compact) {
                composer.startReplaceGroup(1883391732);
                Spacers.spacer(composer, SizeModifiers.width(empty, !compact ? 12.0F : compactGap));
                // Passes a null alignment with defaults 1, so ItemActionButton starts its modifier
                // from Modifier.INSTANCE.
                ItemActionButton(enabled, onClick, processing, item, null, composer, 1);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1883504169);
                composer.end(false);
            }
            // Closes the row; the non-compact button below goes into the outer column instead.
            composer.end(true);
            if (!compact) {
                composer.startReplaceGroup(-196285462);
                HorizontalAlignment end = Alignments.END;
                // Non-compact mode passes an end alignment with defaults 0, so that alignment
                // becomes the button's base modifier.
                ItemActionButton(enabled, onClick, processing, item, new AlignmentHolder(end), composer, 0);
            } else {
                composer.startReplaceGroup(-1789838779);
            }
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new PurchaseItemRowRestarter(item, enabled, processing, compact, onClick, changed);
        }
    }

    /**
     * Draws the per-item buy button with a minimum height of 48 dp. Bit 1 of defaults ignores
     * alignment and starts from Modifier.INSTANCE, which the compact row relies on when it passes
     * null. There is no restart group, so the button recomposes with its caller.
     */
    public static final void ItemActionButton(boolean enabled, Action2 onClick, boolean processing, ProductItem item,
            AlignmentHolder alignment, Composer composer, int defaults) {
        Modifier2 modifier = SizeModifiers.heightIn((defaults & 1) != 0 ? Modifier.INSTANCE : alignment, 48.0F, 0.0F,
                2);
        Shape shape = Shapes.roundedCorner(12.0F);
        GeoPoint padding = new GeoPoint(16.0F, 8.0F, 16.0F, 8.0F);
        // The border is full amber when enabled and amber at 45% alpha when disabled. processing
        // affects only the ButtonContent lambda, together with the item.
        BorderStroke border = RadarUiComposables.borderStroke(1.0F,
                ColorUtil.withAlpha(enabled ? 1.0F : 0.45F, colorAmber));
        ButtonElevation elevation = ButtonDefaults.elevation(0.0F, 0.0F, 0.0F, 0.0F, 28);
        long white = ColorUtil.WHITE;
        long silver = colorSilver;
        long slate = colorSlate;
        Buttons.button(onClick, modifier, enabled, shape, ButtonDefaults.colors(slate, white, slate, silver, composer, 0),
                elevation, border, padding, null,
                ComposableLambdas.composableLambda(1175273667, new ButtonContent(processing, item, (byte) 2), composer),
                composer, 817889280, 256);
    }

    /**
     * A text button that runs a remembered DownloadClickAction built from the current context and
     * the downloadwearapp_continue string.
     */
    public static final void DownloadWearAppButton(int changed, Composer composer) {
        composer.startRestartGroup(-1156773830);
        // With no parameters besides changed, the body can be skipped only when changed is 0.
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
            String label = Resources2.stringResource(R.string.downloadwearapp_continue, composer);
            // The click action is rebuilt when the context instance or the label changes and
            // reused otherwise, so the button receives the same action object across ordinary
            // recompositions.
            boolean invalid = composer.changedInstance(context) | composer.changed(label);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == ComposerCompanion.EMPTY) {
                remembered = new DownloadClickAction(context, label, (byte) 2);
                composer.updateRememberedValue(remembered);
            }
            Buttons.textButton((Action2) remembered, null, false, null, null, Paddings.paddingValues(1, 4.0F),
                    PaywallSingletons.WEAR_BUTTON_CONTENT, composer, 817889280, 382);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new IntRestarter(changed, (byte) 19);
        }
    }

    /**
     * Builds the list screen from the raw items. Bits 4 through 0x400 of defaults mark modifier,
     * loading, message, restoring, highlight, onBuy, onClose, onFinish and onRestore as defaulted.
     * Defaulted flags become false, the message becomes null, and each callback becomes a
     * remembered placeholder object.
     */
    public static final void PurchaseList(List items, boolean firstLaunch, Modifier2 modifier, boolean loading,
            String message, boolean restoring, boolean highlight, Function onBuy, Action2 onClose, Action2 onFinish,
            Action2 onRestore, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(967206128);
        int dirty;
        // items is compared only when the caller's slot is empty; bit 8 of changed selects
        // comparison by instance instead of by equality.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(items) : composer.changedInstance(items)) ? 4 : 2)
                    | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(firstLaunch) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier2 resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            resolvedModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            resolvedModifier = modifier;
            dirty |= composer.changed(modifier) ? 256 : 128;
        } else {
            resolvedModifier = modifier;
        }
        int loadingDefault = defaults & 8;
        if (loadingDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(loading) ? 2048 : 1024;
        }
        int messageDefault = defaults & 0x10;
        String resolvedMessage;
        if (messageDefault != 0) {
            dirty |= 0x6000;
            resolvedMessage = message;
        } else if ((changed & 0x6000) == 0) {
            resolvedMessage = message;
            dirty |= composer.changed(message) ? 16384 : 8192;
        } else {
            resolvedMessage = message;
        }
        int restoringDefault = defaults & 0x20;
        if (restoringDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composer.changed(restoring) ? 131072 : 65536;
        }
        int highlightDefault = defaults & 0x40;
        if (highlightDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composer.changed(highlight) ? 1048576 : 524288;
        }
        int buyDefault = defaults & 0x80;
        if (buyDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.changedInstance(onBuy) ? 8388608 : 4194304;
        }
        int closeDefault = defaults & 0x100;
        if (closeDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composer.changedInstance(onClose) ? 67108864 : 33554432;
        }
        int finishDefault = defaults & 0x200;
        if (finishDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= composer.changedInstance(onFinish) ? 536870912 : 268435456;
        }
        int restoreDefault = defaults & 0x400;
        // onRestore is the eleventh parameter and its slot does not fit into the first int, so its
        // bits live in dirtyRestore: 6 when defaulted, 4 when changed, 2 when equal.
        int dirtyRestore = restoreDefault != 0 ? 6 : composer.changedInstance(onRestore) ? 4 : 2;
        Function resolvedBuy;
        Action2 resolvedRestore;
        Action2 resolvedFinish;
        Action2 resolvedClose;
        // A skip needs every slot in dirty to read as equal with bit 0 clear; 306783378 is the sum
        // of the ten equal bits. It also needs dirtyRestore & 3 to be 2, which holds for both 2
        // and 6. A changed onRestore gives 4 & 3 = 0 and forces the body to run.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirtyRestore & 3) != 2)) {
            if (modifierDefault != 0) {
                resolvedModifier = Modifier.INSTANCE;
            }
            if (loadingDefault != 0) {
                loading = false;
            }
            if (messageDefault != 0) {
                resolvedMessage = null;
            }
            if (restoringDefault != 0) {
                restoring = false;
            }
            if (highlightDefault != 0) {
                highlight = false;
            }
            // Each defaulted callback is created once and kept in its own remembered slot, so it
            // stays the same instance across recompositions.
            EmptyMarker empty = ComposerCompanion.EMPTY;
            if (buyDefault != 0) {
                Object remembered = composer.rememberedValue();
                if (remembered == empty) {
                    remembered = new DefaultFunction((byte) 17);
                    composer.updateRememberedValue(remembered);
                }
                resolvedBuy = (Function) remembered;
            } else {
                resolvedBuy = onBuy;
            }
            Action2 closeAction;
            if (closeDefault != 0) {
                Object remembered = composer.rememberedValue();
                if (remembered == empty) {
                    remembered = new DefaultAction((byte) 21);
                    composer.updateRememberedValue(remembered);
                }
                closeAction = (Action2) remembered;
            } else {
                closeAction = onClose;
            }
            if (finishDefault != 0) {
                Object remembered = composer.rememberedValue();
                if (remembered == empty) {
                    remembered = new DefaultAction((byte) 22);
                    composer.updateRememberedValue(remembered);
                }
                resolvedFinish = (Action2) remembered;
            } else {
                resolvedFinish = onFinish;
            }
            if (restoreDefault != 0) {
                Object remembered = composer.rememberedValue();
                if (remembered == empty) {
                    remembered = new DefaultAction((byte) 23);
                    composer.updateRememberedValue(remembered);
                }
                resolvedRestore = (Action2) remembered;
            } else {
                resolvedRestore = onRestore;
            }
            // Three views of items. available holds unowned available items, and purchased holds
            // owned available items. singles, built further down, holds every available non-bundle
            // item, owned or not. Unavailable items appear in none of them.
            ArrayList available = new ArrayList<>();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                ProductItem item = (ProductItem) next;
                if (item.isAvailable && !item.isPurchased) {
                    available.add(next);
                }
            }
            ArrayList purchased = new ArrayList<>();
            Iterator purchasedIterator = items.iterator();
            while (purchasedIterator.hasNext()) {
                Object next = purchasedIterator.next();
                ProductItem item = (ProductItem) next;
                if (item.isAvailable && item.isPurchased) {
                    purchased.add(next);
                }
            }
            // Picks the first bundle among unowned available items. bundle stays null when there
            // is none, for example when the only bundle is already owned.
            int count = available.size();
            int index = 0;
            Object candidate;
            do {
                if (index >= count) {
                    candidate = null;
                    break;
                }
                candidate = available.get(index);
                index++;
            } while (!((ProductItem) candidate).isBundle);
            ProductItem bundle = (ProductItem) candidate;
            ArrayList singles = new ArrayList<>();
            for (Object next : items) {
                ProductItem item = (ProductItem) next;
                if (!item.isBundle && item.isAvailable) {
                    singles.add(next);
                }
            }
            // Singles are sorted with SortComparator before being passed to the content.
            List sortedSingles = Collections2.sortedWith(singles, new SortComparator((byte) 15));
            // The expanded state is saveable and has no inputs, so it is created once by the
            // remembered factory and no key change resets it.
            Object[] inputs = new Object[0];
            Object factory = composer.rememberedValue();
            if (factory == empty) {
                factory = new DefaultAction((byte) 20);
                composer.updateRememberedValue(factory);
            }
            MutableState expandedState = (MutableState) Saveables.rememberSaveable(inputs, (Action2) factory, composer,
                    48);
            boolean showStatus;
            // The status area is shown while there is a message or while a restore is running.
            if (resolvedMessage == null && !restoring) {
                showStatus = false;
            } else {
                showStatus = true;
            }
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. shortScreen uses the same 700
            // dp height limit as the offer card.
            boolean landscape = ((Configuration) composer.consume(
                    AndroidCompositionLocals_androidKt.LocalConfiguration)).orientation == 2;
            boolean shortScreen = Dps.compare(DpSizes.height(windowSize(composer)), 700.0F) < 0;
            Modifier2 boxModifier = resolvedModifier.then(SizeModifiers.FILL_MAX_SIZE);
            // Three-stop vertical gradient starting from its own top color; colorNavy fills the
            // second and third stops.
            ColorUtil[] colors = new ColorUtil[3];
            long top = Coroutines.color(4279510333L);
            colors[0] = new ColorUtil(top);
            long navy = colorNavy;
            colors[1] = new ColorUtil(navy);
            colors[2] = new ColorUtil(navy);
            resolvedClose = closeAction;
            Boxes.box(Backgrounds.backgroundBrush(boxModifier, Brushes.verticalGradient(Common.listOf(colors)), null, 6),
                    Alignments.CONTENT_ALIGNMENT,
                    ComposableLambdas.composableLambda(-1293022778,
                            new PurchaseListContent(landscape, firstLaunch, bundle, available, resolvedClose,
                                    showStatus, loading, sortedSingles, resolvedBuy, resolvedRestore, purchased,
                                    expandedState, resolvedMessage, restoring, highlight, resolvedFinish, shortScreen,
                                    items),
                            composer), composer, 3120, 4);
        } else {
            // When the body is skipped, the caller's callbacks, not the placeholders, are handed
            // to the restarter.
            composer.skipToGroupEnd();
            resolvedBuy = onBuy;
            resolvedFinish = onFinish;
            resolvedClose = onClose;
            resolvedRestore = onRestore;
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new PurchaseListRestarter(items, firstLaunch, resolvedModifier, loading,
                    resolvedMessage, restoring, highlight, resolvedBuy, resolvedClose, resolvedFinish,
                    resolvedRestore, changed, defaults);
        }
    }

    /**
     * Shows the paywall title and, when there is room, a subtitle. Text is small when the window
     * is shorter than 700 dp or narrower than 360 dp, or when the font scale exceeds 1.2. Example:
     * a 411 x 891 dp window at scale 1.0 gets 32 sp text and the subtitle unless compact is set;
     * at scale 1.3 it drops to 24 sp with no subtitle.
     */
    public static final void JourneyTitle(boolean compact, Composer composer, int changed) {
        composer.startRestartGroup(-1860342722);
        int dirty = changed | (composer.changed(compact) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            long size = windowSize(composer);
            // Below 480 dp of height, the title's line breaks are replaced by spaces so it flows
            // as one line.
            int shortScreen = Dps.compare(DpSizes.height(size), 480.0F) < 0 ? 1 : 0;
            int smallText;
            // The font scale is read only for roomy windows. The separate replace groups keep that
            // extra read confined to its own branch.
            if (Dps.compare(DpSizes.height(size), 700.0F) >= 0 && Dps.compare(DpSizes.width(size), 360.0F) >= 0) {
                composer.startReplaceGroup(-1082953597);
                smallText = ((ConfigStore) composer.consume(ConfigKeys.LOCAL_DENSITY)).getFontScale() > 1.2F ? 1 : 0;
                composer.end(false);
            } else {
                composer.startReplaceGroup(788108218);
                composer.end(false);
                smallText = 1;
            }
            ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(
                    new SpacedArrangement(12.0F, new AlignmentFunction((byte) 5)), Alignments.START, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.currentCompositionLocalMap();
            Modifier2 materialized = ComposedModifiers.materializeModifier(composer, Modifier.INSTANCE);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Updaters.set(NodeSetters.MEASURE_POLICY, composer, columnPolicy);
            Updaters.set(NodeSetters.LOCAL_MAP, composer, localMap);
            Integer hashValue = keyHash;
            Updaters.set(NodeSetters.KEY_HASH, composer, hashValue);
            Updaters.commitKeyHash(composer);
            Updaters.set(NodeSetters.MODIFIER, composer, materialized);
            String title = Resources2.stringResource(R.string.paywall_journey_title, composer);
            // Short screens show the title on a single line
            String shownTitle = shortScreen != 0 ? StringReplacer.replace(title, '\n', ' ') : title;
            long white = ColorUtil.WHITE;
            // The line height follows the font size: 29 sp with 24 sp text and 37 sp with 32 sp
            // text.
            long fontSize = smallText != 0 ? UiValues.sp(24) : UiValues.sp(32);
            long lineHeight = UiValues.sp(smallText != 0 ? 29 : 37);
            Texts.text(shownTitle, null, white, fontSize, null, FontWeight.BOLD, null, UiValues.sp(-0.7), null,
                    lineHeight, 0, false, 0, 0, null, null, composer, 1573248, 0, 259754);
            // The subtitle needs a non-compact caller and large text; any small-text case hides
            // it.
            if (!compact && smallText == 0) {
                composer.startReplaceGroup(-1498113926);
                String subtitle = Resources2.stringResource(R.string.best_experience_unlimited, composer);
                long subtitleSize = UiValues.sp(15);
                long subtitleLineHeight = UiValues.sp(22);
                Texts.text(subtitle, null, colorSilver, subtitleSize, null, null, null, 0L, null, subtitleLineHeight,
                        0, false, 0, 0, null, null, composer, 24960, 48, 260074);
                composer.end(false);
            } else {
                composer.startReplaceGroup(803279610);
                composer.end(false);
            }
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new BooleanRestarter(compact, changed, (byte) 2);
        }
    }

    /**
     * Entry composable of the paywall. It remembers the billing manager, a copy of items, and
     * state for loading, the open dialog item, the status message, restore progress and the
     * purchase result. It then creates the action objects that PurchaseList and PurchaseDialog
     * call, and rebuilds each one only when a value it captures changes.
     */
    public static final void PaywallScreen(List items, Activity activity, Modifier2 modifier, boolean isPremium,
            boolean highlight, int launchCode, Composer composer, int changed) {
        composer.startRestartGroup(-127878763);
        // 0x180 marks the modifier slot as unchanged, and the other six parameters are always
        // compared. Mask 0x12493 with 74898 = 2 + 16 + 128 + 1024 + 8192 + 65536 skips only when
        // all six slots read as equal and bit 0 is clear.
        int dirty = changed | (composer.changed(items) ? 4 : 2) | (composer.changedInstance(activity) ? 32 : 16)
                | 0x180 | (composer.changed(isPremium) ? 2048 : 1024) | (composer.changed(highlight) ? 16384 : 8192)
                | (composer.changed(launchCode) ? 131072 : 65536);
        Modifier2 resolvedModifier;
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            Modifier empty = Modifier.INSTANCE;
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
            Object remembered = composer.rememberedValue();
            EmptyMarker emptyMarker = ComposerCompanion.EMPTY;
            // The BillingManager instance is fetched once and reused across recompositions.
            if (remembered == emptyMarker) {
                remembered = BillingManager.getInstance();
                composer.updateRememberedValue(remembered);
            }
            BillingManager policy = (BillingManager) remembered;
            boolean firstLaunch;
            // Only launch code 8272732 counts as a first launch. launchType carries the same fact
            // as a string, used by the analytics bundle and the actions.
            if (launchCode == 8272732) {
                firstLaunch = true;
            } else {
                firstLaunch = false;
            }
            String launchType = firstLaunch ? "first_launch" : "normal";
            // The observable product list is seeded from items once, on first composition; later
            // calls with a different items list do not reseed it. The load effect receives this
            // list.
            Object rememberedList = composer.rememberedValue();
            if (rememberedList == emptyMarker) {
                ObservableList list = new ObservableList();
                rememberedList = list;
                list.addAll(items);
                composer.updateRememberedValue(rememberedList);
            }
            ObservableList productList = (ObservableList) rememberedList;
            Object rememberedLoaded = composer.rememberedValue();
            if (rememberedLoaded == emptyMarker) {
                boolean loaded;
                // removeAdsProductAvailable is read while holding the manager's monitor, and only
                // to seed the loaded flag on first composition.
                synchronized (policy) {
                    loaded = policy.removeAdsProductAvailable;
                }
                rememberedLoaded = CoreUtil.mutableStateOf(loaded);
                composer.updateRememberedValue(rememberedLoaded);
            }
            MutableState loadedState = (MutableState) rememberedLoaded;
            Object rememberedDialog = composer.rememberedValue();
            if (rememberedDialog == emptyMarker) {
                rememberedDialog = CoreUtil.mutableStateOf(null);
                composer.updateRememberedValue(rememberedDialog);
            }
            MutableState dialogItemState = (MutableState) rememberedDialog;
            Object rememberedMessage = composer.rememberedValue();
            if (rememberedMessage == emptyMarker) {
                rememberedMessage = CoreUtil.mutableStateOf(null);
                composer.updateRememberedValue(rememberedMessage);
            }
            MutableState messageState = (MutableState) rememberedMessage;
            Object rememberedRestoring = composer.rememberedValue();
            if (rememberedRestoring == emptyMarker) {
                rememberedRestoring = CoreUtil.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedRestoring);
            }
            MutableState restoringState = (MutableState) rememberedRestoring;
            Object rememberedResult = composer.rememberedValue();
            if (rememberedResult == emptyMarker) {
                rememberedResult = new PurchaseResult();
                composer.updateRememberedValue(rememberedResult);
            }
            // One PurchaseResult lives for the life of the screen. It is handed to the back, buy,
            // close, finish and dismiss actions, and finishWithResult reads its purchasedIndexes.
            PurchaseResult result = (PurchaseResult) rememberedResult;
            Unit unit = Unit.INSTANCE;
            // The load block is rebuilt when the context, the launch type, firstLaunch or the
            // billing manager changes, and it is launched with Unit as its key.
            boolean invalidLoad = composer.changedInstance(context) | composer.changed(launchType)
                    | composer.changed(firstLaunch) | composer.changedInstance(policy);
            Object loadEffect = composer.rememberedValue();
            if (invalidLoad || loadEffect == emptyMarker) {
                loadEffect = new PaywallLoadEffect(context, firstLaunch, policy, launchType, productList, loadedState,
                        null);
                composer.updateRememberedValue(loadEffect);
            }
            Effects.launchedEffect((SuspendBlock) loadEffect, composer, unit);
            boolean invalidBack = composer.changedInstance(context) | composer.changed(launchType)
                    | composer.changedInstance(result) | composer.changedInstance(activity);
            Object backAction = composer.rememberedValue();
            if (invalidBack || backAction == emptyMarker) {
                backAction = new BackPressAction(dialogItemState, context, activity, result, launchType);
                composer.updateRememberedValue(backAction);
            }
            // Back presses run BackPressAction, built from the dialog state, context, activity,
            // result and launch type.
            Paddings.backHandler(false, (Action2) backAction, composer, 0, 1);
            // The loading indicator appears only while the loaded flag is false and the list is
            // still empty; a seeded list turns it off at once.
            boolean showLoading = !(Boolean) loadedState.getValue() && productList.isEmpty();
            String message = (String) messageState.getValue();
            boolean restoring = (Boolean) restoringState.getValue();
            // showHighlight is false whenever isPremium is true.
            boolean showHighlight = highlight && !isPremium;
            // (dirty & 0x1c00) == 2048 holds when the isPremium slot says changed, so the buy
            // action is rebuilt with the new flag.
            boolean invalidBuy = composer.changedInstance(policy) | composer.changedInstance(context)
                    | composer.changed(launchType) | composer.changedInstance(result) | (dirty & 0x1c00) == 2048
                    | composer.changedInstance(activity);
            Object buyAction = composer.rememberedValue();
            if (invalidBuy || buyAction == emptyMarker) {
                buyAction = new BuyAction(policy, context, messageState, restoringState, launchType, result,
                        productList, isPremium, activity, dialogItemState);
                composer.updateRememberedValue(buyAction);
            }
            Function onBuy = (Function) buyAction;
            boolean invalidClose = composer.changedInstance(context) | composer.changed(launchType)
                    | composer.changedInstance(result) | composer.changedInstance(activity)
                    | composer.changed(firstLaunch);
            Object closeAction = composer.rememberedValue();
            if (invalidClose || closeAction == emptyMarker) {
                closeAction = new CloseAction(result, firstLaunch, context, activity, launchType);
                composer.updateRememberedValue(closeAction);
            }
            Action2 onClose = (Action2) closeAction;
            boolean invalidFinish = composer.changedInstance(context) | composer.changed(launchType)
                    | composer.changedInstance(result) | composer.changedInstance(activity);
            Object finishAction = composer.rememberedValue();
            if (invalidFinish || finishAction == emptyMarker) {
                finishAction = new FinishAction(context, activity, result, launchType, (byte) 7);
                composer.updateRememberedValue(finishAction);
            }
            Action2 onFinish = (Action2) finishAction;
            boolean invalidRestore = composer.changedInstance(activity) | composer.changedInstance(context)
                    | composer.changed(launchType) | composer.changedInstance(policy);
            Object restoreAction = composer.rememberedValue();
            if (invalidRestore || restoreAction == emptyMarker) {
                restoreAction = new PaywallAction(activity, context, policy, restoringState, messageState, launchType,
                        (byte) 1);
                composer.updateRememberedValue(restoreAction);
            }
            // The explicit modifier and defaults of 0 mean PurchaseList uses these callbacks and
            // none of its placeholders.
            PurchaseList(productList, firstLaunch, empty, showLoading, message, restoring, showHighlight, onBuy,
                    onClose, onFinish, (Action2) restoreAction, composer, 390, 0);
            // dialogItemState drives the dialog. A non-null item opens PurchaseDialog with a
            // dismiss action that is rebuilt whenever the item changes; null leaves an empty
            // replace group.
            ProductItem dialogItem = (ProductItem) dialogItemState.getValue();
            if (dialogItem == null) {
                composer.startReplaceGroup(4829753);
                composer.end(false);
            } else {
                composer.startReplaceGroup(4829754);
                boolean invalidDialog = composer.changedInstance(dialogItem) | composer.changedInstance(context)
                        | composer.changed(launchType) | composer.changedInstance(result)
                        | composer.changedInstance(activity);
                Object dismissAction = composer.rememberedValue();
                if (invalidDialog || dismissAction == emptyMarker) {
                    dismissAction = new PaywallAction(dialogItem, dialogItemState, context, activity, result,
                            launchType, (byte) 2);
                    composer.updateRememberedValue(dismissAction);
                }
                PurchaseDialog(dialogItem, (Action2) dismissAction, composer, 0);
                composer.end(false);
            }
            resolvedModifier = empty;
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new PaywallScreenRestarter(items, activity, resolvedModifier, isPremium, highlight,
                    launchCode, changed, (byte) 0);
        }
    }

    /**
     * Logs eventName with launch_type and has_purchase, then finishes activity. If any index was
     * recorded, the result is RESULT_OK (-1) with a purchaseIndexes int array; otherwise it is
     * RESULT_CANCELED (0) with an empty intent. Example: indexes [2, 5] give has_purchase true,
     * the extra [2, 5] and result -1.
     */
    public static final void finishWithResult(Context context, Activity activity, PurchaseResult result,
            String launchType, String eventName) {
        Bundle bundle = Helpers.bundleOf("launch_type", launchType);
        bundle.putBoolean("has_purchase", !result.purchasedIndexes.isEmpty());
        Analytics.logEvent(context, eventName, bundle);
        Intent intent = new Intent();
        ArrayList indexes = result.purchasedIndexes;
        if (!indexes.isEmpty()) {
            intent.putExtra("purchaseIndexes", Collections2.toIntArray(indexes));
        }
        activity.setResult(!indexes.isEmpty() ? -1 : 0, intent);
        activity.finish();
    }

    /**
     * A 22 dp amber star whose scale starts at 0.65 and is driven by AnimationLoopEffect, launched
     * with Unit as its key.
     */
    public static final void CardsStarIcon(int changed, Composer composer) {
        composer.startRestartGroup(-1432826838);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerCompanion.EMPTY;
            if (remembered == empty) {
                remembered = ComposableLambdas.animatable(0.65F);
                composer.updateRememberedValue(remembered);
            }
            Animatable scale = (Animatable) remembered;
            // The loop effect is rebuilt only if the remembered animatable instance changes, which
            // it does not after the first composition.
            boolean scaleChanged = composer.changedInstance(scale);
            Object effect = composer.rememberedValue();
            if (scaleChanged || effect == empty) {
                effect = new AnimationLoopEffect(scale, null, (byte) 1);
                composer.updateRememberedValue(effect);
            }
            Effects.launchedEffect((SuspendBlock) effect, composer, Unit.INSTANCE);
            Painter painter = ComposableLambdas.painterResource(R.drawable.outline_cards_star_24, 0, composer);
            Modifier2 sizeModifier = SizeModifiers.size(Modifier.INSTANCE, 22.0F);
            // The scale reaches the icon through a graphics-layer block that holds the animatable,
            // rather than as a value passed into the modifier.
            boolean layerChanged = composer.changedInstance(scale);
            Object layerBlock = composer.rememberedValue();
            if (layerChanged || layerBlock == empty) {
                layerBlock = new ScaleLayerBlock(scale, (byte) 1);
                composer.updateRememberedValue(layerBlock);
            }
            Icons2.iconPainter(painter, null, Ints.graphicsLayer(sizeModifier, (Function) layerBlock), colorAmber,
                    composer, 3128, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new IntRestarter(changed, (byte) 17);
        }
    }

    /**
     * Draws the main premium purchase button, with a press shrink, an idle heartbeat pulse and a
     * moving sheen. The pulse and the sheen run only when system animations are on and the button
     * is enabled and not processing.
     */
    public static final void PremiumButton(String label, boolean enabled, boolean processing, Action2 onClick,
            Composer composer, int changed) {
        composer.startRestartGroup(1636393435);
        int dirty = changed | (composer.changed(label) ? 4 : 2) | (composer.changed(enabled) ? 32 : 16)
                | (composer.changed(processing) ? 256 : 128) | (composer.changedInstance(onClick) ? 2048 : 1024);
        // 0x493 keeps bit 0 and the equal bits of the four slots, and 1170 = 2 + 16 + 128 + 1024.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
            boolean contextChanged = composer.changed(context);
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerCompanion.EMPTY;
            if (contextChanged || remembered == empty) {
                // Animations follow the system animator duration scale. The state is rebuilt when
                // the context changes and kept up to date by the observer registered below.
                remembered = CoreUtil.mutableStateOf(isAnimationEnabled(context));
                composer.updateRememberedValue(remembered);
            }
            MutableState animationsState = (MutableState) remembered;
            boolean invalidObserver = composer.changed(animationsState) | composer.changedInstance(context);
            Object observer = composer.rememberedValue();
            if (invalidObserver || observer == empty) {
                observer = new AnimationSettingsObserver(context, animationsState, (byte) 1);
                composer.updateRememberedValue(observer);
            }
            // The observer is registered as a disposable effect keyed on the context.
            Effects.disposableEffect(context, (Function) observer, composer);
            boolean animationsEnabled = (Boolean) animationsState.getValue();
            Object rememberedSource = composer.rememberedValue();
            MutableInteractionSource interactionSource = (MutableInteractionSource) (rememberedSource == empty
                    ? ComposeUtil.rememberInteractionSource(composer) : rememberedSource);
            ValueState pressed = InteractionStates.collectIsPressed(interactionSource, composer);
            // Pressing shrinks the button to 98.5% through a spring animation, and releasing
            // returns it to 1.0.
            ValueState pressScale = FloatAnimations.animateFloatAsState(
                    ((Boolean) pressed.getValue()).booleanValue() ? 0.985F : 1.0F,
                    AnimationSpecs.spring(1.0F, 500.0F, null, 4), "premium_button_press", composer, 3120, 20);
            ValueState heartbeat;
            // The heartbeat loop runs only while the button is enabled, not processing, not held
            // down and animations are on. In every other case a remembered fixed 1.0 stands in, so
            // the scale block always has a state to read.
            if (enabled && !processing && !(Boolean) pressed.getValue() && animationsEnabled) {
                composer.startReplaceGroup(1918627589);
                InfiniteTransition transition = Resources2.rememberInfiniteTransition("premium_button_heartbeat",
                        composer, 0);
                Object rememberedConfig = composer.rememberedValue();
                if (rememberedConfig == empty) {
                    rememberedConfig = new DefaultFunction((byte) 16);
                    composer.updateRememberedValue(rememberedConfig);
                }
                Function keyframes = (Function) rememberedConfig;
                // A fresh KeyframesConfig is filled by the remembered function on each run of this
                // branch before the repeatable keyframes spec is built.
                KeyframesConfig config = new KeyframesConfig();
                keyframes.invoke(config);
                heartbeat = Resources2.animateFloat(transition, 1.0F, 1.0F,
                        AnimationSpecs.infiniteRepeatable(new KeyframesSpec(config), null, 6), "heartbeat_scale",
                        composer, 29112, 0);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1919405379);
                Object rememberedScale = composer.rememberedValue();
                if (rememberedScale == empty) {
                    rememberedScale = new FixedFloatState(1.0F);
                    composer.updateRememberedValue(rememberedScale);
                }
                heartbeat = (FixedFloatState) rememberedScale;
                composer.end(false);
            }
            ValueState sheen;
            // The sheen sweeps from -0.5 to 1.5 in an endless tween. When idle it rests at -0.5,
            // the tween's start value.
            if (enabled && !processing && animationsEnabled) {
                composer.startReplaceGroup(1919515429);
                InfiniteTransition transition = Resources2.rememberInfiniteTransition("premium_button_sheen", composer,
                        0);
                Easing easing = Easings.STANDARD;
                sheen = Resources2.animateFloat(transition, -0.5F, 1.5F,
                        AnimationSpecs.infiniteRepeatable(new TweenSpec(1100, 3400, easing), null, 6),
                        "gold_reflection", composer, 29064, 0);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1919955040);
                Object rememberedSheen = composer.rememberedValue();
                if (rememberedSheen == empty) {
                    rememberedSheen = new FixedFloatState(-0.5F);
                    composer.updateRememberedValue(rememberedSheen);
                }
                sheen = (FixedFloatState) rememberedSheen;
                composer.end(false);
            }
            Shape shape = Shapes.roundedCorner(20.0F);
            Modifier2 widthModifier = SizeModifiers.fillMaxWidth(Modifier.INSTANCE, 1.0F);
            // The layer block reads both the press scale and the heartbeat, and it is rebuilt when
            // either state object changes.
            boolean invalidScale = composer.changed(pressScale) | composer.changed(heartbeat);
            Object scaleBlock = composer.rememberedValue();
            if (invalidScale || scaleBlock == empty) {
                scaleBlock = new PressScaleBlock(pressScale, heartbeat, (byte) 6);
                composer.updateRememberedValue(scaleBlock);
            }
            // The white border is drawn at 30% alpha when enabled and at 12% when disabled.
            Modifier2 buttonModifier = Borders.border(Ints.graphicsLayer(widthModifier, (Function) scaleBlock), 1.0F,
                    ColorUtil.withAlpha(enabled ? 0.3F : 0.12F, ColorUtil.WHITE), shape);
            GeoPoint padding = new GeoPoint(0.0F, 0.0F, 0.0F, 0.0F);
            ButtonElevation elevation = ButtonDefaults.elevation(10.0F, 3.0F, 0.0F, 0.0F, 12);
            long transparent = ColorUtil.TRANSPARENT;
            long navy = colorNavy;
            // The button itself has transparent colors and zero padding; its visuals come from
            // PremiumButtonContent. dirty >> 9 & 0xe moves onClick's slot (1024/2048) into the
            // button's first slot (2/4), and dirty << 3 & 0x380 moves enabled's slot (16/32) into
            // its third slot (128/256). Example: a changed onClick with an unchanged enabled adds
            // 4 | 128 to the fixed bits.
            Buttons.button(onClick, buttonModifier, enabled, shape,
                    ButtonDefaults.colors(transparent, navy, transparent, ColorUtil.withAlpha(0.7F, navy), composer, 0),
                    elevation, null, padding, interactionSource,
                    ComposableLambdas.composableLambda(-2085930549,
                            new PremiumButtonContent(shape, enabled, processing, animationsEnabled, sheen, label),
                            composer), composer,
                    dirty >> 9 & 0xe | 0x36c00000 | dirty << 3 & 0x380, 64);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new PremiumButtonRestarter(label, enabled, processing, onClick, changed, (byte) 0);
        }
    }

    /**
     * A static full-width row: a priority-update icon on a tinted 32 dp tile, a weighted title and
     * a silver check icon.
     */
    public static final void PriorityUpdatesRow(int changed, Composer composer) {
        composer.startRestartGroup(-1076724106);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            long tint = Coroutines.color(4294286276L);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            Modifier empty = Modifier.INSTANCE;
            Modifier2 rowModifier = SizeModifiers.fillMaxWidth(empty, 1.0F);
            RowPolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.currentCompositionLocalMap();
            Modifier2 materialized = ComposedModifiers.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Updaters.set(NodeSetters.MEASURE_POLICY, composer, rowPolicy);
            Updaters.set(NodeSetters.LOCAL_MAP, composer, localMap);
            Integer hashValue = keyHash;
            Updaters.set(NodeSetters.KEY_HASH, composer, hashValue);
            Updaters.commitKeyHash(composer);
            Updaters.set(NodeSetters.MODIFIER, composer, materialized);
            Icons2.iconPainter(ComposableLambdas.painterResource(R.drawable.outline_priority_update_24, 0, composer),
                    null, Paddings.paddingAll(Backgrounds.background(SizeModifiers.size(empty, 32.0F),
                            ColorUtil.withAlpha(0.12F, tint), Shapes.roundedCorner(10.0F)), 6.0F),
                    tint, composer, 3128, 0);
            Spacers.spacer(composer, SizeModifiers.width(empty, 12.0F));
            String title = Resources2.stringResource(R.string.paywall_priority_updates, composer);
            long white = ColorUtil.WHITE;
            long fontSize = UiValues.sp(14);
            long lineHeight = UiValues.sp(20);
            FontWeight medium = FontWeight.MEDIUM;
            // Weight 1 lets the title take all the space between the icon and the check icon, so
            // long translations wrap instead of pushing the check icon off the row.
            Texts.text(title, new LayoutWeight(1.0F, true), white, fontSize, null, medium, null, 0L, null, lineHeight,
                    0, false, 0, 0, null, null, composer, 1597824, 48, 260008);
            Spacers.spacer(composer, SizeModifiers.width(empty, 8.0F));
            Icons2.iconVector(UiValues.checkIcon(), null, SizeModifiers.size(empty, 18.0F), colorSilver, composer,
                    3504, 0);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new IntRestarter(changed, (byte) 18);
        }
    }

    /**
     * Wraps BannerContent in a surface. Bit 0x40 of defaults sets transparent to false. A
     * transparent banner uses a transparent color and passes 0 in place of 12 for the surface's
     * second float argument; an opaque banner uses colorNavy.
     */
    public static final void BannerBackground(ProductItem item, boolean enabled, boolean processing, boolean compact,
            Action2 onClick, Action2 onToggle, boolean transparent, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(484792985);
        int dirty = changed | (composer.changed(item) ? 4 : 2);
        // enabled is compared only when the caller's slot is empty; the other five parameters are
        // always compared.
        int dirtyAll = ((changed & 0x30) == 0 ? dirty | (composer.changed(enabled) ? 32 : 16) : dirty)
                | (composer.changed(processing) ? 256 : 128) | (composer.changed(compact) ? 2048 : 1024)
                | (composer.changedInstance(onClick) ? 16384 : 8192)
                | (composer.changedInstance(onToggle) ? 131072 : 65536);
        int transparentDefault = defaults & 0x40;
        if (transparentDefault != 0) {
            dirtyAll |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirtyAll |= composer.changed(transparent) ? 1048576 : 524288;
        }
        // Uses the same skip test as PremiumOffer, over seven slots.
        if (composer.shouldExecute(dirtyAll & 1, (0x92493 & dirtyAll) != 599186)) {
            if (transparentDefault != 0) {
                transparent = false;
            }
            Surfaces.surface(null, null, transparent ? ColorUtil.TRANSPARENT : colorNavy, 0L, 0.0F,
                    transparent ? 0.0F : 12.0F, null,
                    ComposableLambdas.composableLambda(677825460,
                            new BannerContent(transparent, item, enabled, onToggle, processing, compact, onClick),
                            composer), composer, 12582912, 91);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new BannerRestarter(item, enabled, processing, compact, onClick, onToggle, transparent,
                    changed, defaults);
        }
    }

    /**
     * Shows a dialog whose content is PurchaseDialogLambda for the item, with onDismiss as the
     * dismiss callback. dirty >> 3 & 0xe moves onDismiss's slot into the dialog's first slot, and
     * 0x180 marks its third slot as unchanged.
     */
    public static final void PurchaseDialog(ProductItem item, Action2 onDismiss, Composer composer, int changed) {
        composer.startRestartGroup(1951235331);
        int dirty = (composer.changed(item) ? 4 : 2) | changed | (composer.changedInstance(onDismiss) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Dialogs.dialog(onDismiss, null,
                    ComposableLambdas.composableLambda(1429082700, new PurchaseDialogLambda(item, onDismiss, (byte) 0),
                            composer), composer, dirty >> 3 & 0xe | 0x180, 2);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The same PurchaseDialogLambda class also serves as the restarter, through its (item,
            // onDismiss, changed) constructor.
            scope.updateScope = new PurchaseDialogLambda(item, onDismiss, changed);
        }
    }

    /**
     * Adds entries to a lazy list scope in a fixed order: the personal section (an optional toggle
     * plus single items), the purchased section (a title plus items), and finally a restore entry
     * that is always added.
     */
    public static final void PurchaseSections(ComposeScope scope, ArrayList personalItems, ArrayList purchasedItems,
            boolean loading, ProductItem bundleItem, boolean expanded, Action2 onToggleExpanded, boolean processing,
            String message, boolean restoring, boolean showPurchasedCheck, Function onBuy, Action2 onRestore,
            boolean alwaysExpanded) {
        personal: {
            // The personal section needs finished loading, a non-empty list and at least one
            // non-bundle item. The search below leaves the labelled block as soon as it runs out
            // of items without finding one.
            if (!loading && !personalItems.isEmpty()) {
                int size = personalItems.size();
                int index = 0;
                int searchIndex = 0;
                Object candidate;
                // Only continue when at least one single (non-bundle) item exists
                do {
                    if (searchIndex >= size) {
                        break personal;
                    }
                    candidate = personalItems.get(searchIndex);
                    searchIndex++;
                } while (((ProductItem) candidate).isBundle);
                // The expand toggle is added only when a bundle exists.
                if (bundleItem != null) {
                    SectionItemContent toggle = new SectionItemContent(alwaysExpanded, onToggleExpanded, expanded,
                            (byte) 0);
                    ComposeScope.item(scope, "individual_toggle", new ComposableLambda(215746449, true, toggle), 2);
                }
                // Singles are listed when expansion is forced, when the user has expanded the
                // section, or when there is no bundle to collapse them under.
                if (alwaysExpanded || expanded || bundleItem == null) {
                    ArrayList singles = new ArrayList<>();
                    int count = personalItems.size();
                    while (index < count) {
                        Object next = personalItems.get(index);
                        index++;
                        if (!((ProductItem) next).isBundle) {
                            singles.add(next);
                        }
                    }
                    // Each row's key and content type are produced per index by functions over
                    // singles; the content lambda receives the processing flag, the message and
                    // onBuy.
                    DefaultFunction keySource = new DefaultFunction((byte) 14);
                    int singlesCount = singles.size();
                    ItemKeyFunction keys = new ItemKeyFunction(keySource, singles, (byte) 9);
                    ItemTypeFunction types = new ItemTypeFunction(singles, (byte) 3);
                    PersonalItemContent content = new PersonalItemContent(singles, processing, message,
                            alwaysExpanded, onBuy);
                    scope.items(singlesCount, keys, types, new ComposableLambda(802480018, true, content));
                }
            }
        }
        // Purchased items get their own title entry and rows, added only when at least one exists.
        if (!purchasedItems.isEmpty()) {
            ComposeScope.item(scope, "purchased_title", PaywallSingletons.PURCHASED_TITLE_CONTENT, 2);
            DefaultFunction keySource = new DefaultFunction((byte) 15);
            int count = purchasedItems.size();
            ItemKeyFunction keys = new ItemKeyFunction(keySource, purchasedItems, (byte) 10);
            ItemTypeFunction types = new ItemTypeFunction(purchasedItems, (byte) 4);
            PurchasedItemContent content = new PurchasedItemContent(purchasedItems, showPurchasedCheck);
            scope.items(count, keys, types, new ComposableLambda(802480018, true, content));
        }
        // The restore entry receives the processing flag, onRestore and the restoring state.
        SectionItemContent restore = new SectionItemContent(processing, onRestore, restoring, (byte) 1);
        ComposeScope.item(scope, "restore", new ComposableLambda(435940167, true, restore), 2);
    }

    /**
     * Returns the window's container size in dp, packed into one long.
     */
    public static final long windowSize(Composer composer) {
        long size = ((TimeSource) composer.consume(ConfigKeys.LOCAL_WINDOW_INFO)).containerSize();
        ConfigStore density = (ConfigStore) composer.consume(ConfigKeys.LOCAL_DENSITY);
        // The container size arrives in pixels as one packed long. Its upper and lower 32-bit
        // halves are converted to dp separately through the density and repacked with Ints.dpSize,
        // upper half first.
        return Ints.dpSize(density.toDp((int) (size >> 32)), density.toDp((int) (size & 0xffffffffL)));
    }

    /**
     * Reads the global animator_duration_scale, treating a missing setting as 1.0. A value of 0 or
     * below, meaning animations are switched off, returns false.
     */
    public static final boolean isAnimationEnabled(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F) > 0.0F;
    }
}
