/*
 * Holds a time value and two settings and turns them into a map keyed 0, 1 and 2. The no-argument
 * constructor gives mode 0, where the two settings are read as Long. The string constructor gives
 * mode 1, where they are Boolean values parsed from the text.
 */
package unnamed;

import java.util.HashMap;

public final class ToggleSettings extends ComposerUpdater {
    public final byte mode;
    public Long timeMillis;
    public Object alertEnabled;
    public Object speedEnabled;

    public ToggleSettings() {
        super((byte) 27);
        this.mode = 0;
    }

    @Override
    public final HashMap toMap() {
        switch (this.mode) {
            case 0: {
                HashMap hashMap = new HashMap();
                hashMap.put(0, this.timeMillis);
                hashMap.put(1, (Long) this.alertEnabled);
                hashMap.put(2, (Long) this.speedEnabled);
                return hashMap;
            }
            default: {
                HashMap hashMap = new HashMap();
                hashMap.put(0, this.timeMillis);
                hashMap.put(1, (Boolean) this.alertEnabled);
                hashMap.put(2, (Boolean) this.speedEnabled);
                return hashMap;
            }
        }
    }

    public ToggleSettings(String str) {
        super((byte) 27);
        this.mode = 1;
        HashMap parseSettings = ComposerUpdater.parseSettings(str);
        // When parsing returns null, all three fields stay null.
        if (parseSettings != null) {
            this.timeMillis = (Long) parseSettings.get(0);
            this.alertEnabled = (Boolean) parseSettings.get(1);
            this.speedEnabled = (Boolean) parseSettings.get(2);
        }
    }
}
