package unnamed;

/**
 * A country the app has a radar database for: its display name, the app's id for it and its ISO
 * code.
 */
public final class CountryInfo {
    public final String name;
    public final String id;
    public final String isoCode;

    public CountryInfo(String name, String id, String isoCode) {
        this.name = name;
        this.id = id;
        this.isoCode = isoCode;
    }
}
