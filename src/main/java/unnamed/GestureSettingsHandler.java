/*
 * Reads string settings from a map and passes them to an me8 listener, with kind choosing which
 * setting is read. Kind 0 turns the "gesture" value into a he8 constant and calls h with true. Any
 * other kind reads "test_mode_enabled" and calls b with the parsed flag. A missing or empty value
 * leads to no listener call at all.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class GestureSettingsHandler implements mx7 {
    public final byte kind;
    public final me8 listener;

    public GestureSettingsHandler(me8 listener, byte kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void a(HashMap settings) {
        switch (this.kind) {
            case 0 -> {
                me8 listener = this.listener;
                String val = (String) settings.get("gesture");
                if (!TextUtils.isEmpty(val)) {
                    // The hashCode switch only narrows the candidates: a hash match that fails
                    // equals falls through to the next case and then out to NONE.
                    switch (val.hashCode()) {
                        case 97520651: {
                            if (val.equals("flick")) {
                                listener.h(he8.FLICK, true);
                                return;
                            }
                        }
                        case 109399814: {
                            if (val.equals("shake")) {
                                listener.h(he8.SHAKE, true);
                                return;
                            }
                        }
                    }
                    // Any other non-empty value, for example "tilt", selects NONE.
                    listener.h(he8.NONE, true);
                }
            }
            default -> {
                me8 listener = this.listener;
                String enabled = (String) settings.get("test_mode_enabled");
                if (!TextUtils.isEmpty(enabled)) {
                    // Only the exact lowercase "true" enables test mode; "TRUE" or "yes" pass
                    // false.
                    boolean isEnabled = "true".equals(enabled);
                    listener.b(isEnabled);
                }
            }
        }
    }
}
