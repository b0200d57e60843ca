/*
 * Shared defaults: a switch function built with byte 10, and a timeout value.
 */
package unnamed;

public abstract class Defaults3 {
    public static final ByteSwitchFunction DEFAULT_CONFIG = new ByteSwitchFunction((byte) 10);
    public static final long DEFAULT_TIMEOUT = xm0.b(0, 0, 0, 0, 15);
}
