/*
 * Immutable holder pairing one left result with one right result.
 */
package unnamed;

public final class ResultPair {
    public final LeftResult left;
    public final RightResult right;

    public ResultPair(LeftResult left, RightResult right) {
        this.left = left;
        this.right = right;
    }

}
