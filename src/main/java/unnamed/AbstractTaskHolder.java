/*
 * Abstract callback stub that also implements TaskHolderApi, with default flags of zero.
 */
package unnamed;

public abstract class AbstractTaskHolder extends RemoteCallbackStub implements TaskHolderApi {
    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
    }
}
