/*
 * Loading the class sets defaults on CoroutineBuilders and Sizing; DEFAULT_FLAGS is 0.
 */
package unnamed;

public abstract class UiConstants {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        CoroutineBuilders.setDefault(4284900966L);
        Sizing.setDefault(3, 0.0f);
    }
}
