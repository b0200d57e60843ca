/*
 * Holds an integer code together with a byte array payload, both in final fields.
 */
package unnamed;

public final class ByteChunk {
    public final int code;
    public final byte[] payload;

    public ByteChunk(int code, byte[] payload) {
        this.code = code;
        this.payload = payload;
    }
}
