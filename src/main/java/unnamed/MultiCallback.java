package unnamed;

/**
 * A single callback class that dispatches on kind. In the build it is only the type of
 * ReverseGeocoder's reporter, which nothing in the build calls; its constructors and branches stay
 * in MultiCallback.rest.java.
 */
public final class MultiCallback {
}
