/*
 * Mutable settings holder: enabled and visible start true, and the rest start at zero or false.
 */
package unnamed;

public final class SettingsState {
    public int retryCount;
    public boolean pending;
    public boolean loaded;
    public boolean failed;
    public boolean enabled = true;
    public boolean visible = true;
}
