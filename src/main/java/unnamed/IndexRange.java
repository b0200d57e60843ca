/*
 * Holds a start index, a positive size and a RangeSource, and checks both numbers when it is
 * built.
 */
package unnamed;

public final class IndexRange {
    public final RangeSource source;
    public final int startIndex;
    public final int size;

    public IndexRange(int startIndex, int size, RangeSource source) {
        this.startIndex = startIndex;
        this.size = size;
        this.source = source;
        int startIndex2 = this.startIndex;
        // The fields are assigned before the checks run. For example, startIndex 0 with size 1
        // passes, while size 0 reaches Checks.fail.
        if (startIndex2 < 0) {
            Checks.fail("startIndex should be >= 0");
        }
        if (this.size <= 0) {
            Checks.fail("size should be > 0");
        }
    }
}
