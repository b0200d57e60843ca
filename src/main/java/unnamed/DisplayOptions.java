/*
 * Immutable holder of a runtime reference and two flags, enclosed and fullyDisplayed, set once in
 * the constructor and read through public final fields.
 */
package unnamed;

public final class DisplayOptions {

    public final ComposeRuntime runtime;

    public final boolean enclosed;

    public final boolean fullyDisplayed;

    public DisplayOptions(ComposeRuntime composeRuntime, boolean enclosed, boolean fullyDisplayed) {
        super();

        this.runtime = composeRuntime;
        this.enclosed = enclosed;
        this.fullyDisplayed = fullyDisplayed;
    }
}
