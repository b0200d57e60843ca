/*
 * Abstract base that passes null to the v67 constructor and defines a constant 0.
 */
package unnamed;

public abstract class EmptyBase extends v67 implements z67 {
    public static final int DEFAULT_VALUE;

    protected EmptyBase() {
        super(null);
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
