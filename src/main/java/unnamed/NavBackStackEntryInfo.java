/*
 * Value wrapper around a back-stack entry that may be null, with equality, hashing and text form
 * based only on that entry.
 */
package unnamed;

public final class NavBackStackEntryInfo extends DetailsRegistry {
    public final BackStackEntry visibleEntry;

    public NavBackStackEntryInfo(BackStackEntry visibleEntry) {
        this.visibleEntry = visibleEntry;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class is required, so an object of any other class never equals this one even
        // if it holds the same entry.
        if (obj != null && NavBackStackEntryInfo.class == obj.getClass()) {
            return Objects2.areEqual(this.visibleEntry, ((NavBackStackEntryInfo) obj).visibleEntry);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        BackStackEntry entry = this.visibleEntry;
        if (entry != null) {
            return entry.hashCode();
        }
        // A null entry hashes to 0.
        return 0;
    }

    @Override
    public final String toString() {
        return "NavBackStackEntryInfo(visibleEntry=" + this.visibleEntry + ")";
    }
}
