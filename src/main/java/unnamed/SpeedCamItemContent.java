/*
 * Draws one clickable row of an option list. drawItem picks the SendPointOption at the given index
 * and remembers a click handler built from the shared preferences, callbacks, location, labels,
 * scope, content and animation holders. It then lays out a full-width row holding a rounded icon,
 * a spacer and the option title. The row node is created or reused through the composer, and its
 * measure policy, locals, key hash and modifier are set before the children draw.
 */
package unnamed;

import android.content.SharedPreferences;

import com.quatedor.radar.speedcam.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class SpeedCamItemContent implements ItemRenderer {

    public final List items;
    public final SharedPreferences preferences;
    public final ClickAction callbacks;
    public final LatLng location;
    public final String[] labels;
    public final CoroutineScope scope;
    public final ContentRenderer content;
    public final StateHolder primaryAnimation;
    public final StateHolder secondaryAnimation;
    public final long durationMillis;

    public SpeedCamItemContent(List items, SharedPreferences preferences, ClickAction callbacks, LatLng location, String[] labels, CoroutineScope scope, ContentRenderer content, StateHolder primaryAnimation, StateHolder secondaryAnimation, long durationMillis) {
        this.items = items;
        this.preferences = preferences;
        this.callbacks = callbacks;
        this.location = location;
        this.labels = labels;
        this.scope = scope;
        this.content = content;
        this.primaryAnimation = primaryAnimation;
        this.secondaryAnimation = secondaryAnimation;
        this.durationMillis = durationMillis;
    }

    @Override
    public final Object drawItem(Object p1, Object p2, Object p3, Object p4) {
        // p2 is the item index and p4 holds the incoming change flags; p1 is used only for change
        // tracking.
        int changed = ((Number) p2).intValue();

        ComposerImpl composer = (ComposerImpl) p3;

        int flag = ((Number) p4).intValue();

        // Bits 1 and 2 record whether p1 changed (4) or not (2), and bits 4 and 5 record whether
        // the index changed (32) or not (16); each is asked only when the caller left those bits
        // clear.
        if ((flag & 6) == 0) {
            flag |= (composer.changed((CoroutineScopeTask) p1) ? 4 : 2);
        }
        if ((flag & 0x30) == 0) {
            flag |= (composer.changed(changed) ? 32 : 16);
        }
        // The second argument is false only when flag masked with 0x93 equals 146, that is with
        // 0x80, 0x10 and 0x2 set and bit 0 clear.
        if (composer.N(flag & 1, (flag & 0x93) != 146)) {

            SendPointOption item = (SendPointOption) this.items.get(changed);

            composer.startReplaceGroup(-838312674);

            Modifier fullWidth = Spacing.fillWidth(Theme2.companion, 1.0f);
            SharedPreferences preferences = this.preferences;
            LatLng location = this.location;
            // The non-short-circuit | makes every changed call run, whatever the earlier results
            // are.
            boolean invalid = composer.changed(item) | composer.changedInstance(preferences) | composer.changed(this.callbacks)
                    | composer.changedInstance(location);
            // The index counts as changed when its bits read 32, or when flag & 0x70 xor 0x30 is
            // above 32 and the composer reports a change; for bits 16 the xor gives 32, so no
            // rebuild is driven by the index.
            invalid = ((flag & 0x70 ^ 0x30) > 32 && composer.changed(changed) || (flag & 0x30) == 32) | invalid
                    | composer.changedInstance(this.labels) | composer.changedInstance(this.scope) | composer.changed(this.content);

            // The click handler is remembered and only rebuilt when one of its inputs changed
            Object onClick = composer.rememberedValue();
            // ComposerDefaults.empty is what rememberedValue returns when nothing has been stored
            // yet, so the first composition always builds the handler.
            if (invalid || onClick == ComposerDefaults.empty) {
                onClick = new ItemClickHandler(item, preferences, this.callbacks, location, changed, this.labels,
                        this.primaryAnimation, this.content, this.scope, this.secondaryAnimation);
                composer.updateRememberedValue(onClick);
            }

            // The click area spans the full width and is applied before the 20 and 12 padding, so
            // that padding sits inside the clickable region.
            Modifier rowModifier = Paddings.padding(
                    Clickables.clickable(fullWidth, false, null, null, (ClickAction) onClick, 15),
                    20.0f,
                    12.0f
            );
            VerticalAlignment alignment = Alignments.centerVertically;
            LayoutPolicy rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.start, alignment, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer, rowModifier);
            composer.startReusableNode();
            // A new node is created while the composer is inserting content; otherwise the
            // existing node is reused, and the setters below then apply to it.
            if (composer.inserting) {
                composer.createNode(NodeFactories.layoutNode);
            } else {
                composer.useNode();
            }
            Updaters.set(NodeSetters.measurePolicy, composer, rowPolicy);
            Updaters.set(NodeSetters.localMap, composer, localMap);
            Integer boxedHash = keyHash;
            Updaters.set(NodeSetters.keyHash, composer, boxedHash);
            Updaters.applyPending(composer);
            Updaters.set(NodeSetters.modifier, composer, materialized);

            // Only the option whose icon is the eye drawable gets a TintFilter built from 5 and
            // durationMillis; every other icon passes null.
            boolean isVideoOption = (item.iconRes == R.drawable.ic_remove_red_eye_black_24dp);

            TintFilter primaryColor = isVideoOption ? new TintFilter(
                    5,
                    this.durationMillis
            ) : null;

            Card.card(
                    ComposableLambdas.painterResource(item.iconRes, 0, composer),
                    null,
                    ContextSwitcher.clip(
                            Spacing.size(Theme2.companion, 28.0f),
                            Shapes.rounded(6.0f)
                    ),
                    null,
                    null,
                    0.0f,
                    primaryColor,
                    composer,
                    56,
                    56
            );

            ValueLookup.spacer(composer, Spacing.size(Theme2.companion, 16.0f));
            // The title color is the primary entry of the current LocalColors value.
            TextComponents.text(item.title, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 2, 0, null, ((ThemeValues) composer.consume(LocalColors.key)).primary, composer, 0, 24960, 110590);
            // Closes the row node, then the replace group
            composer.end(true);
            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
