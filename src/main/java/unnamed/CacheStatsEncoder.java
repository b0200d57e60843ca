/*
 * Encodes a CacheStats object by writing its current and maximum cache sizes, in that order, into
 * an ObjectEncoderContext as two named fields; INSTANCE is a single shared stateless encoder.
 */
package unnamed;

import java.io.IOException;

public final class CacheStatsEncoder implements ObjectEncoder {

    public static final CacheStatsEncoder INSTANCE = new CacheStatsEncoder();

    /**
     * Each descriptor carries a CacheSizeAccessor built with its own number, 1 here and 2 for
     * maxCacheSizeBytes, so the two fields stay distinct beyond their names.
     */
    public static final FieldDescriptor currentCacheSizeBytes =
            new FieldDescriptor("currentCacheSizeBytes",
                    Descriptors.freeze(Descriptors.createMap(CacheSizeSource.class,
                            new CacheSizeAccessor(1))));

    public static final FieldDescriptor maxCacheSizeBytes =
            new FieldDescriptor("maxCacheSizeBytes",
                    Descriptors.freeze(Descriptors.createMap(CacheSizeSource.class,
                            new CacheSizeAccessor(2))));

    @Override
    public final void encode(Object obj, Object ctx) throws IOException {
        // The casts throw ClassCastException if encode is handed anything other than a CacheStats
        // and an ObjectEncoderContext.
        CacheStats cacheStats = (CacheStats) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
        objectEncoderContext.add(currentCacheSizeBytes, cacheStats.currentCacheSizeBytes);
        objectEncoderContext.add(maxCacheSizeBytes, cacheStats.maxCacheSizeBytes);
    }
}
