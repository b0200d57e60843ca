/*
 * Immutable holder of a name string and a value string, plus a shared default MiscDispatch built
 * with kind 18.
 */
package unnamed;

public final class NameValue {
    public static final MiscDispatch DEFAULT = new MiscDispatch((byte) 18);

    public final String name;

    public final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
