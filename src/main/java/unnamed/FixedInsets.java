/*
 * BufferReader that returns its fixed value from readLength and zero from every other read.
 * Equality, hash and string form depend only on that value.
 */
package unnamed;

public final class FixedInsets implements BufferReader {
    public final int inset;

    public FixedInsets(int inset) {
        this.inset = inset;
    }

    @Override
    public final int readLength(ConfigStore configStore) {
        return this.inset;
    }

    @Override
    public final int readFlags(ConfigStore configStore, LayoutOrientation direction) {
        return 0;
    }

    @Override
    public final int peekFlags(ConfigStore configStore) {
        return 0;
    }

    @Override
    public final int readSample(ConfigStore configStore, LayoutOrientation direction) {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof FixedInsets && this.inset == ((FixedInsets) other).inset;
    }

    @Override
    public final int hashCode() {
        // Equals the usual 31-based hash of four ints (0, inset, 0, 0): ((0*31+inset)*31+0)*31+0 =
        // inset*961, so inset 2 gives 1922.
        return this.inset * 961;
    }

    @Override
    public final String toString() {
        // The value is reported as the top side, and the other three sides are always 0.
        int top = this.inset;
        return Descriptors.concat("Insets(left=0, top=", top, ", right=0, bottom=0)");
    }

}
