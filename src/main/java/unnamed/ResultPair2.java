package unnamed;

/**
 * Immutable pairing of a source and a child job.
 */
public final class ResultPair2 {
    public final Source left;
    public final ChildJob right;

    public ResultPair2(Source source, ChildJob childJob) {
        this.left = source;
        this.right = childJob;
    }
}
