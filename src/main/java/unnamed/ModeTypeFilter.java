/*
 * Narrows a SessionIdentifier constructed with the fixed code 11: when mode is 1, both the primary
 * and the secondary type lookups yield an empty set, and any other mode defers to the parent's
 * lookups unchanged.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class ModeTypeFilter extends SessionIdentifier {
    public final byte mode;

    public ModeTypeFilter(ProviderContext endpointUrls, TypeConfig databaseProvider, byte mode) {
        super(endpointUrls, databaseProvider, (byte) 11);
        this.mode = mode;
    }

    @Override
    public Set getPrimaryTypes(TypeRequest request) {
        switch (this.mode) {
            case 1:
                return Collections.emptySet();
            default:
                return super.getPrimaryTypes(request);
        }
    }

    @Override
    public Set getSecondaryTypes(TypeRequest request) {
        switch (this.mode) {
            case 1:
                return Collections.emptySet();
            default:
                return super.getSecondaryTypes(request);
        }
    }
}
