package unnamed;

public abstract class Base64Alphabets {
    public static final byte[] standardAlphabet;

    static {
        // Sixty-four characters, so index i gives the output character for the 6-bit value i.
        standardAlphabet = TextBytes.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        // The URL-safe alphabet is encoded as well, but the result is not kept.
        TextBytes.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
