/*
 * Checked exception that also keeps its message in the public reason field.
 */
package unnamed;

public final class ConfigException extends Exception {
    public final String reason;

    public ConfigException(String message) {
        super(message);
        this.reason = message;
    }
}
