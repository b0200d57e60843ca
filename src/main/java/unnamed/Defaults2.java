package unnamed;

/**
 * Holds a zero default constant, and builds a Marker when the class is loaded.
 */
public abstract class Defaults2 {

    public static final int DEFAULT_VALUE;

    static  {
        DEFAULT_VALUE = 0;
        // The Marker made here is not stored, so only its construction happens.
        new Marker(0);
    }
}
