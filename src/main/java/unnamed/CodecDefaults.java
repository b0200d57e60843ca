/*
 * Holds one shared ContextKey, built from a TaggedFactory with tag 16 and key byte 0.
 */
package unnamed;

public abstract class CodecDefaults {
    public static final ContextKey sharedCodec = new ContextKey(new TaggedFactory((byte) 16), (byte) 0);
}
