/*
 * Shared singleton of an AbstractDefaults subclass that adds no members of its own.
 */
package unnamed;

public final class EmptyInstanceHolder extends AbstractDefaults {
    public static final EmptyInstanceHolder INSTANCE = new EmptyInstanceHolder();
}
