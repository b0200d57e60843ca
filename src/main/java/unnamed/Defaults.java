/*
 * Holds one shared MiscDispatch instance, built with the byte argument 23.
 */
package unnamed;

public final class Defaults {

    public static final MiscDispatch DEFAULT_VALUE = new MiscDispatch((byte) 23);
}
