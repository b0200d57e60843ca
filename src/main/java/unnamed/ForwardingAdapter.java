/*
 * Wraps another PairedSource and passes openFirst, openSecond and isSame straight through. It
 * reports its own fixed firstValue and secondValue as the two keys, so it behaves like the
 * delegate under different keys.
 */
package unnamed;

public final class ForwardingAdapter implements PairedSource {
    public final PairedSource delegate;
    public final Object firstValue;
    public final Object secondValue;

    public ForwardingAdapter(PairedSource delegate, Object firstValue, Object secondValue) {
        this.delegate = delegate;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final FirstHandle openFirst(int param1, OpenOptions param2) {
        return delegate.openFirst(param1, param2);
    }

    /**
     * Never asks the delegate, so the delegate's own keys are hidden.
     */
    @Override
    public final Object firstKey() {
        return firstValue;
    }

    @Override
    public final SecondHandle openSecond(int param1, OpenOptions param2) {
        return delegate.openSecond(param1, param2);
    }

    @Override
    public final boolean isSame(Object param1, Object param2) {
        return delegate.isSame(param1, param2);
    }

    @Override
    public final Object secondKey() {
        return secondValue;
    }
}
