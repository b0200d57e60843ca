/*
 * Creates one shared FunctionWrapper, built once when the class initializes, around a
 * SwitchFunction3.
 */
package unnamed;

public abstract class DefaultHolder {
    public static final FunctionWrapper DEFAULT;

    static {
        SwitchFunction3 supplier = new SwitchFunction3(
                NodeContext.nodeKind,
                (byte) 24
        );
        DEFAULT = new FunctionWrapper(supplier);
    }
}
