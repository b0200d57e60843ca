/*
 * Immutable holder of two strings, name and quote, with no behaviour.
 */
package unnamed;

public final class StringPair {

    public final String name;

    public final String quote;

    public StringPair(java.lang.String name, java.lang.String quote) {
        this.name = name;
        this.quote = quote;
    }
}
