/*
 * Value object pairing a matched string with its Range; equals and hashCode use both fields, and
 * toString prints them.
 */
package unnamed;

public final class MatchGroup {

    public final java.lang.String value;

    public final Range range;

    public MatchGroup(java.lang.String value, Range range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Both fields must be non-null, since equals and hashCode call methods on them.
            return (obj instanceof MatchGroup) && this.value.equals(((MatchGroup) obj).value) && this.range.equals(((MatchGroup) obj).range);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.range.hashCode() + (this.value.hashCode() * 31);
    }

    @Override
    public java.lang.String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }
}
