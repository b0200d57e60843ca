/*
 * Re-exports three StyleValue constants as static fields of this holder.
 */
package unnamed;

public abstract class ShapeDefaults {
    public static final StyleValue DEFAULT_STYLE = StyleValue.DEFAULT;
    public static final StyleValue ALT_STYLE = StyleValue.ALTERNATE;
    public static final StyleValue THIRD_STYLE = StyleValue.THIRD;
}
