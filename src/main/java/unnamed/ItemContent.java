/*
 * Builds one list row, picked by kind. Kind 0 draws a SettingsSection header for the item at the
 * index. Any other kind draws a SpeedSignItem with a click callback built from style and the sign.
 * Both branches build the same changed-bit value from itemScope and index before deciding whether
 * to build the row.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemContent implements jw1 {

    /**
     * Every value other than 0 takes the speed-sign branch, and items must then be an ArrayList of
     * SpeedSignItem.
     */
    public final byte kind;
    public final List items;
    public final tv1 style;

    public ItemContent(List items, tv1 style, byte kind) {
        this.kind = kind;
        this.items = items;
        this.style = style;
    }

    @Override
    public final Object d(Object o, Object o2, Object o3, Object o4) {
        switch (this.kind) {
            case 0: {
                ek2 itemScope = (ek2) o;
                int index = ((Number) o2).intValue();
                bx1 composer = (bx1) o3;
                int changedFlags = ((Number) o4).intValue();
                int dirty;
                // Example: changedFlags 0 with f false and d true gives 2 | 32 = 34, and 34 & 0x93
                // = 2, not 146, so N's second argument is true.
                if ((changedFlags & 6) == 0) {
                    dirty = changedFlags | (composer.f(itemScope) ? 4 : 2);
                } else {
                    dirty = changedFlags;
                }
                if ((changedFlags & 0x30) == 0) {
                    dirty |= composer.d(index) ? 32 : 16;
                }
                if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
                    // Each element must be a SettingsSection, or the cast throws.
                    SettingsSection section = (SettingsSection) this.items.get(index);
                    composer.V(1686203432);
                    RadarUiComposables.SettingsSectionHeader(section, this.style, composer, 0);
                    composer.p(false);
                } else {
                    composer.Q();
                }
                return bn5.a;
            }
            default: {
                ek2 itemScope = (ek2) o;
                int index = ((Number) o2).intValue();
                bx1 composer = (bx1) o3;
                int changedFlags = ((Number) o4).intValue();
                int dirty;
                if ((changedFlags & 6) == 0) {
                    dirty = changedFlags | (composer.f(itemScope) ? 4 : 2);
                } else {
                    dirty = changedFlags;
                }
                if ((changedFlags & 0x30) == 0) {
                    dirty |= composer.d(index) ? 32 : 16;
                }
                if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
                    // The ArrayList cast throws ClassCastException if the constructor was given
                    // any other List type.
                    SpeedSignItem sign = (SpeedSignItem) ((ArrayList) this.items).get(index);
                    composer.V(329423487);
                    String label = sign.label;
                    int speed = sign.speed;
                    // Both f checks always run because | is used. The jz3 callback is rebuilt only
                    // when style or sign changed or K returns bj0.a, and is then stored with e0.
                    boolean changed = composer.f(this.style) | composer.f(sign);
                    Object onClick = composer.K();
                    if (changed || onClick == bj0.a) {
                        onClick = new jz3(this.style, sign, (byte) 1);
                        composer.e0(onClick);
                    }
                    RadarUtils.renderSpeedSign(label, speed, (rv1) onClick, composer, 0);
                    composer.p(false);
                } else {
                    composer.Q();
                }
                return bn5.a;
            }
        }
    }
}
