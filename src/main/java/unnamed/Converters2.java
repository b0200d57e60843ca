/*
 * Holds one static ad1 instance, created once when the class is loaded.
 */
package unnamed;

public abstract class Converters2 {
    public static final ad1 DEFAULT_CONVERTER = new ad1(new x1((byte) 28), (byte) 1);
}
