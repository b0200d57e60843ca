package unnamed;

public final class ThreadNode {
    public volatile ThreadNode next;

    public volatile Thread owner;

    public static final ThreadNode SENTINEL = new ThreadNode(0);

    public ThreadNode() {
        ThreadUtil.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }

    // Creates a node that is not bound to any thread; used for the sentinel.
    public ThreadNode(int unused) {}
}
