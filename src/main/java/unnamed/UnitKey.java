/*
 * Stateless key: every UnitKey equals every other, and all share one class-derived hash from
 * Objects.hash.
 */
package unnamed;

import java.util.Objects;

public final class UnitKey implements Decoder {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof UnitKey;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(UnitKey.class);
    }
}
