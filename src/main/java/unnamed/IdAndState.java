/*
 * Pairs a string id with a yy5 state, and equality and hashing both use both parts.
 */
package unnamed;

public final class IdAndState {
    public String id;
    public yy5 state;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof IdAndState)) {
            return false;
        }
        IdAndState other = (IdAndState) object;
        // The id is compared through dc2.m, but the state is compared by reference.
        if (!dc2.m(this.id, other.id)) {
            return false;
        }
        return this.state == other.state;
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced here, so a null id or state throws NullPointerException
        // instead of hashing.
        return this.id.hashCode() * 31 + this.state.hashCode();
    }

    @Override
    public final String toString() {
        return "IdAndState(id=" + this.id + ", state=" + this.state + ")";
    }
}
