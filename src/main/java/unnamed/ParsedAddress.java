package unnamed;

/**
 * An address split for display by AddressFormatter.parseAddress: the name, the details line, and
 * the parts of the details that matched the name and moved into it (empty when none did).
 */
public final class ParsedAddress {
    public final String name;
    public final String details;
    public final String matchedParts;

    public ParsedAddress(String name, String details, String matchedParts) {
        this.name = name;
        this.details = details;
        this.matchedParts = matchedParts;
    }
}
