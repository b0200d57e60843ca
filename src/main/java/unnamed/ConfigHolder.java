/*
 * Holds one Config reference, fixed at construction, so it can be passed around as a single
 * object.
 */
package unnamed;

public final class ConfigHolder {
    public final Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }
}
