/*
 * Creates one shared set of four components through the static instance when the class is first
 * initialized. The codec and parser are each built with the byte 18, and the cache and logger with
 * no arguments; all four fields are final.
 */
package unnamed;

public final class Dependencies {

    public static final Dependencies instance = new Dependencies();
    public final CodecComponent codec;
    public final ParserComponent parser;
    public final CacheComponent cache;
    public final LoggerComponent logger;

    public Dependencies() {
        CodecComponent codec = new CodecComponent((byte) 18);
        ParserComponent parser = new ParserComponent((byte) 18);
        CacheComponent cache = new CacheComponent();
        LoggerComponent logger = new LoggerComponent();
        this.codec = codec;
        this.parser = parser;
        this.cache = cache;
        this.logger = logger;
    }
}
