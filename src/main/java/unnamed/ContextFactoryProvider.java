/*
 * Singleton provider: it builds one ContextFactory when constructed and stores it in a LazyHolder,
 * and get casts the holder's value back to ContextFactory.
 */
package unnamed;

public final class ContextFactoryProvider implements Provider4 {

    public static final ContextFactoryProvider INSTANCE = new ContextFactoryProvider();

    public final LazyHolder holder;

    public ContextFactoryProvider() {
        ContextFactory factory = new ContextFactory();
        this.holder = new LazyHolder(factory);
    }

    @Override
    public final Object get() {
        return (ContextFactory) this.holder.value;
    }
}
