/*
 * Checks whether a given level may use a feature, based on PlatformGate.
 */
package unnamed;

public abstract class FeatureGate {
    public FeatureGate() {
    }

    public static boolean isFeatureAllowed(int level) {
        // Level 1 passes only while PlatformGate is disabled; any other level also passes when its
        // value is true.
        if (level - 1 != 0) {
            return !PlatformGate.isEnabled() || PlatformGate.getValue().booleanValue();
        }
        return !PlatformGate.isEnabled();
    }

    public FeatureGate(int mode) {
    }
}
