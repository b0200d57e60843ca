package unnamed;

/**
 * String helpers for names and addresses built from a prefix and a value.
 */
public final class Descriptors {
    private Descriptors() {
    }

    /** prefix followed by value, e.g. ("db_file", "12") gives "db_file12". */
    public static String concat(String prefix, String value) {
        return prefix + value;
    }

    /** A StringBuilder holding prefix and value, for callers that append more. */
    public static StringBuilder buildUrlPrefix(String prefix, String value) {
        return new StringBuilder(prefix).append(value);
    }
}
