/*
 * Immutable holder for two int values set once at construction.
 */
package unnamed;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int i, int j) {
        this.first = i;
        this.second = j;
    }
}
