/*
 * Singleton Provider4 that wraps one DefaultOptionsHolder in a LazyHolder when constructed, and
 * whose get returns that holder's stored value cast back.
 */
package unnamed;

public final class LazyWpProvider implements Provider4 {
    public static final LazyWpProvider INSTANCE = new LazyWpProvider();
    public final LazyHolder wrapper;

    public LazyWpProvider() {
        final DefaultOptionsHolder options = new DefaultOptionsHolder();
        wrapper = new LazyHolder(options);
    }

    @Override
    public final Object get() {
        return (DefaultOptionsHolder) wrapper.value;
    }
}
