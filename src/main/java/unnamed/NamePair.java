/*
 * Holds a name string and a value string, both set once by the constructor.
 */
package unnamed;

public final class NamePair {
    public final String name;
    public final String value;

    public NamePair(String name, String value) {
        super();
        this.name = name;
        this.value = value;
    }

}
