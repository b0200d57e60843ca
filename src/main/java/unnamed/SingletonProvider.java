/*
 * A shared Provider4 whose get returns the ProvidedObject placed in a LazyHolder when the instance
 * is built; every get on one instance reads the same holder.
 */
package unnamed;

public final class SingletonProvider implements Provider4 {
    public static final SingletonProvider INSTANCE = new SingletonProvider();

    public final LazyHolder provider;

    public SingletonProvider() {
        ProvidedObject creator = new ProvidedObject();
        this.provider = new LazyHolder(creator);
    }

    @Override
    public final Object get() {
        return (ProvidedObject) this.provider.value;
    }
}
