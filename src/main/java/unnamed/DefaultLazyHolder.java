/*
 * Exposes one shared LazyValue, built by LazyFactory from an InitializerTask.
 */
package unnamed;

public interface DefaultLazyHolder {
    LazyValue DEFAULT = LazyFactory.create(new InitializerTask((byte) 21));

}
