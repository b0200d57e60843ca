/*
 * Factory that, on each get, asks the delegate Supplier for a fresh Set and wraps it in one of
 * many wrapper types picked by mode. The delegate result must be a Set, or the cast fails. mode is
 * fixed at construction, so one supplier always yields the same wrapper type, but each call builds
 * a new wrapper around a new delegate result.
 */
package unnamed;

import java.util.Set;

public final class CollectionSupplier implements Factory {
    /**
     * Selects the wrapper: values 0 to 24 map to distinct types, and any other value, including
     * negatives, gives FallbackSetWrapper. Example: mode 3 yields an ImmutableSetWrapper.
     */
    public final byte mode;
    public final Supplier delegate;

    public CollectionSupplier(Supplier supplier, byte b) {
        this.mode = b;
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                return new SynchronizedSet((Set) this.delegate.get());
            case 1:
                return new UnmodifiableSet((Set) this.delegate.get());
            case 2: {
                // Modes 2 and 10 are the only ones that change the wrapper after building it,
                // clearing its enabled flag before it is returned.
                FlaggedSet flaggedSet = new FlaggedSet((Set) this.delegate.get());
                flaggedSet.enabled = false;
                return flaggedSet;
            }
            case 3:
                return new ImmutableSetWrapper((Set) this.delegate.get());
            case 4:
                return new AdPresenter((Set) this.delegate.get());
            case 5:
                return new SortedSetWrapper((Set) this.delegate.get());
            case 6:
                return new NavigableSetWrapper((Set) this.delegate.get());
            case 7:
                return new SortedSetView((Set) this.delegate.get());
            case 8:
                return new NavigableSetView((Set) this.delegate.get());
            case 9:
                return new CheckedSetWrapper((Set) this.delegate.get());
            case 10: {
                FlaggedCheckedSet flaggedCheckedSet = new FlaggedCheckedSet((Set) this.delegate.get());
                flaggedCheckedSet.enabled = false;
                return flaggedCheckedSet;
            }
            case 11:
                return new ForwardingSetWrapper((Set) this.delegate.get());
            case 12:
                return new ResettableSetWrapper((Set) this.delegate.get());
            case 13:
                return new ProcessedSetWrapper((Set) this.delegate.get());
            case 14:
                return new FilteredSetWrapper((Set) this.delegate.get());
            case 15:
                return new TransformedSetWrapper((Set) this.delegate.get());
            case 16:
                return new ObservableSetWrapper((Set) this.delegate.get());
            case 17:
                return new CountingSetWrapper((Set) this.delegate.get());
            case 18:
                return new ScheduledSetWrapper((Set) this.delegate.get());
            case 19:
                return new LoggingSetWrapper((Set) this.delegate.get());
            case 20:
                return new CachingSetWrapper((Set) this.delegate.get());
            case 21:
                return new BoundedSetWrapper((Set) this.delegate.get());
            case 22:
                return new DelegatingSetWrapper((Set) this.delegate.get());
            case 23:
                return new OrderedSetWrapper((Set) this.delegate.get());
            case 24:
                return new IndexedSetWrapper((Set) this.delegate.get());
            default:
                return new FallbackSetWrapper((Set) this.delegate.get());
        }
    }
}
