/*
 * Declares two flags, one boolean built with true and one long built with 200, each under its own
 * key.
 */
package unnamed;

public abstract class UrlFlags {
    public static final Flag SEPARATE_URL_GENERATION_FLAG;
    public static final Flag URL_CACHE_MAX_SIZE_FLAG;

    static {
        SEPARATE_URL_GENERATION_FLAG = Flag.ofBoolean("gads:separate_url_generation:enabled", true);
        URL_CACHE_MAX_SIZE_FLAG = Flag.ofLong(200L, "gads:url_cache:max_size");
    }
}
