/*
 * Passes its byte tag unchanged to the AlertFilter constructor.
 */
package unnamed;

public final class ByteTagged extends AlertFilter {
    public ByteTagged(byte tag) {
        super(tag);
    }
}
