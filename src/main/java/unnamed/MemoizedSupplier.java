/*
 * Supplier that computes the delegate's value on the first get and caches it. It then swaps the
 * delegate for a shared sentinel, so later calls return the cached value without locking.
 */
package unnamed;

public final class MemoizedSupplier implements ValueSupplier {
    public static final Sentinel SENTINEL = new Sentinel((byte) 9);
    public volatile ValueSupplier delegate;
    public Object value;

    @Override // unnamed.ValueSupplier
    public final Object get() {
        ValueSupplier valueSupplier = this.delegate;
        Sentinel sentinel = SENTINEL;
        // The volatile read skips the lock once the value is cached. The second check inside the
        // lock stops two threads from both calling the delegate.
        if (valueSupplier != sentinel) {
            synchronized (this) {
                if (this.delegate != sentinel) {
                    Object result = this.delegate.get();
                    this.value = result;
                    // The value is written before this volatile write, so any thread that sees the
                    // sentinel also sees the value. The delegate also becomes collectable.
                    this.delegate = sentinel;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object obj = this.delegate;
        // Once the value is cached, the text shows it in place of the delegate.
        if (obj == SENTINEL) {
            obj = "<supplier that returned " + String.valueOf(this.value) + ">";
        }
        return "Suppliers.memoize(" + String.valueOf(obj) + ")";
    }
}
