package unnamed;

import java.util.List;

/**
 * The answer of AddressFormatter.searchAddresses: the found addresses, and whether the search
 * failed (no geocoder, or the geocoder threw) rather than finding nothing.
 */
public final class GeocodeResult {
    public final List addresses;
    public final boolean failed;

    public GeocodeResult(List addresses, boolean failed) {
        this.addresses = addresses;
        this.failed = failed;
    }
}
