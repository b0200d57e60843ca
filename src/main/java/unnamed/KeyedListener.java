/*
 * Immutable pair of a string key and a listener target, each set once.
 */
package unnamed;

public final class KeyedListener
{
    public final KeyedListenerTarget listener;
    public final String key;

    public KeyedListener(String key, KeyedListenerTarget listener) {
        this.listener = listener;
        this.key = key;
    }
}
