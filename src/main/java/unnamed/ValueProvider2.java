package unnamed;

/**
 * Supplies a value on demand through get.
 */
public interface ValueProvider2 {
    Object get();
}
