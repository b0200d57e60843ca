/*
 * Wraps a message by passing it unchanged to the base constructor.
 */
package unnamed;

public final class ContentProxy extends ey9 {
    public ContentProxy(jy9 message) {
        super(message);
    }
}
